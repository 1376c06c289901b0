/*
 * Shows a list of CancelReason items as a single-choice reason picker with one confirm button.
 * Tapping a row marks only that item as selected, stores its 1-based position in the public
 * selectedIndex, and refreshes the ReasonAdapter. The confirm button then calls the listener's
 * onConfirm, and selectedIndex is public so the chosen reason can be read afterwards. The items
 * list is stored without copying and shared with the adapter, so the selection flags change in the
 * list the caller passed in. The last constructor builds its views through initOrderBackViews,
 * which sets the button label to the order-back string and leaves the title text as the layout
 * provides.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.dialog.reason.ReasonAdapter;
import com.dorrorel.dinner_distribution.model2.CancelReason;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.view.UyButton;

import java.util.List;

public class BackOrderDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private ListView listView;
    private UyButton okButton ;
    private Window window = null;
    private final Context context;

    // 1-based position of the chosen reason
    public int selectedIndex=1;
    private List<CancelReason> items;
    private ReasonAdapter adapter;
    ConfirmCancelListener callback;

    /**
     * Uses the default dialog theme and sets no window animation. initViews also sets the title to
     * the back-reason string.
     */
    public BackOrderDialog(Context context, List<CancelReason> items,int mode, ConfirmCancelListener callback) {
        super(context);
        this.context = context;
        this.items=items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.back_order_dialog_view);
        this.callback = callback;
        initViews();
        window = this.getWindow();
    }

    @Override
    public void onClick(View v) {
        // In both init paths only the OK button is given this listener, so this check filters for
        // clicks from it.
        if (v.getId() == R.id.ok_button) {
            // Row taps and the catch block both set selectedIndex to at least 1, so it is 0 only
            // if outside code assigned 0. In that case it is reset to the first reason and the
            // listener is notified, but the dialog stays open.
            if (selectedIndex != 0) {
                callback.onConfirm();
                this.dismiss();
            }else {
                selectedIndex = 1;
                callback.onConfirm();
            }
            DebugLog.logError("ok_button current=" + selectedIndex);
        }
    }

    private void initViews(){
        contentLayout = (LinearLayout)findViewById(R.id.content_layout);
        overlay = findViewById(R.id.overlay);
        listView = (ListView)findViewById(R.id.list_view);
        adapter = new ReasonAdapter(context, items);
        listView.setAdapter(adapter);

        okButton = (UyButton)findViewById(R.id.ok_button);
        titleView=(TextView)findViewById(R.id.tv_dialog_title);

        // Each row tap applies this same red background again, so the button looks the same before
        // and after a selection.
        okButton.setBackground(context.getResources().getDrawable(R.drawable.red_shape_no_line_bg));
        titleView.setText(context.getResources().getString(R.string.back_reason));
        okButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every item's flag before setting the tapped one, so exactly one reason is
                // marked. For example, tapping the third row (position 2) marks items[2] and sets
                // selectedIndex to 3.
                try {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setCur_select(false);
                    }
                    items.get(position).setCur_select(true);
                    selectedIndex=position+1;
                    okButton.setBackground(context.getResources().getDrawable(R.drawable.red_shape_no_line_bg));
                    adapter.notifyDataSetChanged();
                }
                catch (Exception e)
                {
                    // Any exception during the update falls back to the first reason, index 1.
                    selectedIndex=1;
                }
            }
        });
    }

    /**
     * Writes to the layout's tv_dialog_title view rather than the window title, which
     * FEATURE_NO_TITLE hides.
     */
    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    /**
     * Same as the four-argument constructor, but it also stores mode.
     */
    public BackOrderDialog(Context context, List<CancelReason> items, int mode, int mm, ConfirmCancelListener callback) {
        super(context);
        this.context = context;
        this.items=items;
        this.mode=mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.back_order_dialog_view);
        this.callback = callback;
        initViews();
        window = this.getWindow();
    }

    public void setButtonText(String text) {
        okButton.setText(text);
    }

    /**
     * Both init paths look these up. setBackgroundAndShow needs contentLayout and overlay to be
     * set.
     */
    LinearLayout contentLayout;
    ImageView leftIcon;
    ImageView rightIcon;
    View overlay;
    private int mode;
    /**
     * Repeats initViews' lookups and row handling, but labels the button with the order-back
     * string and leaves the title text unchanged.
     */
    private void initOrderBackViews(boolean isCancelable){
        contentLayout = (LinearLayout)findViewById(R.id.content_layout);
        overlay = findViewById(R.id.overlay);
        listView = (ListView)findViewById(R.id.list_view);
        adapter = new ReasonAdapter(context, items);
        listView.setAdapter(adapter);

        okButton = (UyButton)findViewById(R.id.ok_button);
        titleView=(TextView)findViewById(R.id.tv_dialog_title);
        okButton.setBackground(context.getResources().getDrawable(R.drawable.red_shape_no_line_bg));
        okButton.setText(context.getResources().getString(R.string.order_back));
        okButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setCur_select(false);
                    }
                    items.get(position).setCur_select(true);
                    selectedIndex=position+1;
                    okButton.setBackground(context.getResources().getDrawable(R.drawable.red_shape_no_line_bg));
                    adapter.notifyDataSetChanged();
                }
                catch (Exception e)
                {
                    selectedIndex=1;
                }
            }
        });
    }

    /**
     * Builds its views through initOrderBackViews. Calling setButtonText or setTitle afterwards
     * still overrides the button label and the title.
     */
    public BackOrderDialog(Context context, List<CancelReason> items, int mode, int mm,boolean isCancelable, ConfirmCancelListener callback) {
        super(context);
        this.context = context;
        this.items=items;
        this.mode=mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.back_order_dialog_view);
        this.callback = callback;
        initOrderBackViews(isCancelable);
        window = this.getWindow();
    }
    /**
     * Replaces the content background and makes the overlay visible. It does not call show(), so
     * that call is still needed.
     */
    public void setBackgroundAndShow( Drawable dra )
    {
        DebugLog.logEvent("hello collectionDialog");
        contentLayout.setBackgroundDrawable(dra);
        overlay.setVisibility(View.VISIBLE);
    }
}
