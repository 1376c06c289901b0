/*
 * Lets the user pick a day and a time from two MyWheelView wheels filled from the given arrays,
 * with OK and Cancel buttons that report to a ConfirmCancelListener. The language stored under
 * "lang" in SystemConfig, default "ug", decides the second argument passed to each wheel's
 * setItems. Only the time wheel's listener updates selectedTime, which starts as times[0]. The day
 * wheel's choice is only logged.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.dorrorel.dinner_distribution.wheelviews.MyWheelView;
import com.dorrorel.view.UySyllabelTextView;

import java.util.Arrays;

public class TimeSelectDialog extends Dialog implements View.OnClickListener {

    private MyWheelView timeWheel;
    private MyWheelView dayWheel;
    private TextView titleView;
    private UySyllabelTextView label;
    private RelativeLayout contentLayout;
    private Button okButton ;
    private Button cancelButton;
    private Window window = null;
    private final Context context;
    private String[] times, days;
    private boolean enabled = true;
    SystemConfig config;
    ConfirmCancelListener callback;
    private String selectedTime;
    private String language;

    public TimeSelectDialog(Context context, int theme, String[] times, String[] days, ConfirmCancelListener callback) {
        super(context, theme);
        this.context = context;

        this.times = times;
        this.days = days;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_select);
        this.callback = callback;
        // times must hold at least one element, or this line throws before any view is built.
        this.selectedTime = times[0];
        config = new SystemConfig(context);
        // Read before initViews, because initViews branches on it.
        language = config.getString( "lang", "ug" );
        DebugLog.logEvent(language + "lang");
        initViews();
        window = this.getWindow();
    }

    private void initViews(){
        try {
            contentLayout = (RelativeLayout)findViewById(R.id.dialogcontext);
            cancelButton = (Button)findViewById(R.id.cancel_button);
            okButton = (Button)findViewById(R.id.ok_button);
            dayWheel= (MyWheelView) findViewById(R.id.wheelView_day);
            timeWheel = (MyWheelView) findViewById(R.id.wheelView_time);
            dayWheel.setOffset(4);
            DebugLog.logEvent("uuuuuuuu"+language==null? "langgggg null" : language);
            // Only "ug" and "zh" fill the wheels. The day wheel gets 3 for "ug" and 5 for "zh",
            // and the time wheel gets the reverse. Any other stored language leaves both wheels
            // without items from this method.
            if (language.equals("ug")) {
                DebugLog.logEvent("uggggg+ day");
                dayWheel.setItems(Arrays.asList(days), 3);
            }else if (language.equals("zh")){
                DebugLog.logEvent("zhhhhhhhh + day");
                dayWheel.setItems(Arrays.asList(days), 5);
            }
            dayWheel.setSeletion(0);
            dayWheel.setOnWheelViewListener(new MyWheelView.OnWheelSelectListener() {
                @Override
                public void onSelect(int selectedIndex, String item) {
                    // The day listener only logs, so no day is kept in this dialog's state.
                    DebugLog.logDetail("time select dialog[Dialog]" + "selectedIndex: " + selectedIndex + ", item: " + item);
                }
            });

            timeWheel.setOffset(4);
            if (language.equals("ug")) {
                DebugLog.logEvent("uggggg+ time");
                timeWheel.setItems(Arrays.asList(times), 5);
            }else if (language.equals("zh")){
                DebugLog.logEvent("zh+ time");
                timeWheel.setItems(Arrays.asList(times), 3);
            }
            // Starts on the first entry, which matches the initial selectedTime of times[0].
            timeWheel.setSeletion(0);
            timeWheel.setOnWheelViewListener(new MyWheelView.OnWheelSelectListener() {
                @Override
                public void onSelect(int selectedIndex, String item) {
                    DebugLog.logDetail("time select dialog[Dialog]" + "selectedIndex: " + selectedIndex + ", item: " + item);
                    // Writes the same value twice, once directly and once through the setter.
                    selectedTime = item;
                    setSelectedTime(item);
                }
            });

            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
        }
        catch(Exception e) {
            System.out.println("initControl error:" + e);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener, any click routed here only closes the dialog.
        if (callback != null) {
            if (v == okButton) {
                DebugLog.logEvent("yes btn");
                callback.onConfirm();
                this.dismiss();
            } else if (v == cancelButton) {
                DebugLog.logEvent("no btn");
                callback.onCancel();
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }

    public void addContentView(View view) {
        contentLayout.addView(view);
    }

    /**
     * Returns the last time the wheel reported, or times[0] if it never reported one.
     */
    public String getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }
}
