/*
 * Shows a dialog with no title and one wheel picker over a list of strings, and tracks the chosen
 * item and its index as the wheel settles. The constructor stores mode and items before calling
 * initControls, which reads both to build the wheel and buttons. OK runs the callback and then
 * closes the dialog. Cancel only closes it, as does any button when no callback is given.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.callback.ActionCallback;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.wheelviews.MyWheelView;
import com.dorrorel.view.UySyllabelTextView;

import java.util.List;

public class SingleWheelDialog  extends Dialog implements View.OnClickListener{
    private boolean visible = true;
    private Window window = null;
    private final Context context;
    String mode;
    ActionCallback listener;
    private MyWheelView wheelView,leftWheel;
    private Button cancelButton;
    private Button okButton;
    private TextView hintView;
    private UySyllabelTextView titleView;
    private String label;
    private String selected;
    /**
     * Starts at 0 to match the wheel's initial selection; only wheel events change it after that.
     */
    private int index=0;
    private List<String> items;
    private RelativeLayout container;

    public SingleWheelDialog(Context context, int theme, String mode,List<String> itemList, ActionCallback listener) {
        super(context, theme);
        this.context = context;
        this.mode=mode;
        this.items=itemList;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_wheel);
        this.listener = listener;
        initControls();
        window = getWindow();

    }
    private void initControls() {
        try {

            container = (RelativeLayout) findViewById(R.id.dialogcontext);
            cancelButton = (Button) findViewById(R.id.cancel_button);
            okButton = (Button) findViewById(R.id.ok_button);
            // With mode "single" the cancel button is made INVISIBLE, not GONE, so it still takes
            // its space in the layout; a null mode throws here and skips the rest of setup.
            if(mode.equals("single"))
            {
                cancelButton.setVisibility(View.INVISIBLE);
            }
            wheelView = (MyWheelView) findViewById(R.id.wheelView);
            wheelView.setOffset(4);
            wheelView.setItems(items, Gravity.CENTER);
            wheelView.setSeletion(0);
            // Seeds the selection with the first item so getSelected returns it before the user
            // scrolls; an empty or null list throws here, which also skips wiring the buttons.
            setSelected(items.get(0));
            wheelView.setOnWheelViewListener(new MyWheelView.OnWheelSelectListener() {


                @Override
                public void onSelect(int selectedIndex, String item) {
                    DebugLog.logEvent(selectedIndex+"selected index");
                    selected = item;
                    setSelected(item);
                    setIndex(selectedIndex);
                }
            });
            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
        } catch (Exception e) {
            System.out.println("initControl error:" +e);
        }
    }

    public String getSelected() {
        return selected;
    }
    /**
     * When a callback exists, onAction runs before dismiss, so it can still read getSelected and
     * getIndex for the last wheel position.
     */
    public void onClick(View v) {
        if (listener != null) {
            if (v == okButton) {
                // 确认键
                DebugLog.logEvent("yes btn");
                listener.onAction();
                this.dismiss();
            } else if (v == cancelButton) {
                // 取消键
                DebugLog.logEvent("no btn");
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Adds a caller-supplied view to the RelativeLayout looked up in initControls; where it sits
     * depends on the layout params the caller gives it.
     */
    public void addView(View v) {
        container.addView(v);
    }
}
