/*
 * A themed dialog with no title bar that holds an address wheel picker and OK and Cancel buttons.
 * The caller fills the wheel through setAddressAdapter and reads the choice back from
 * getAddressWheel, because the dialog keeps no selection of its own. The constructor must call
 * setContentView before initViews so that the id lookups find the layout's views. Both buttons
 * lead to onClick, which notifies the ConfirmCancelListener and then closes the dialog.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.view.ItemSource;
import com.dorrorel.dinner_distribution.view.WheelView;
import com.dorrorel.view.UyButton;
import com.dorrorel.view.UySyllabelTextView;

public class AddressSelectDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private UySyllabelTextView label;
    private WheelView addressWheel;
    private RelativeLayout contentLayout;
    private UyButton okButton ;
    private UyButton cancelButton;

    private Window window = null;
    private final Context context;
    private int unusedNumber;
    private boolean enabled = true;
    ConfirmCancelListener callback;

    public AddressSelectDialog(Context context, int theme, ConfirmCancelListener callback) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_address_select);
        this.callback = callback;
        initViews();
        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }

    @Override
    public void onClick(View v) {
        // With no listener, any click routed here just closes the dialog. With a listener, a click
        // from a view other than the two buttons does nothing.
        if (callback != null) {
            if (v == okButton) {
                callback.onConfirm();
                this.dismiss();
            } else if (v == cancelButton) {
                callback.onCancel();
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * A failed lookup or cast is caught and printed, so every field after the failing line stays
     * unset, including the button listeners.
     */
    private void initViews(){
        try {
            contentLayout = (RelativeLayout)findViewById(R.id.dialogcontext);
            cancelButton = (UyButton)findViewById(R.id.cancel_button);
            okButton = (UyButton)findViewById(R.id.ok_button);
            addressWheel = (WheelView) findViewById(R.id.wheelView_address);
            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
        }
        catch(Exception e) {
            System.out.println("initControl error:" + e);
        }
    }

    /**
     * Appends the view as the last child of the dialogcontext layout, after the children the
     * layout already has.
     */
    public void addContentView(View view) {
        contentLayout.addView(view);
    }

    public void setAddressAdapter(ItemSource adapter)
    {
        addressWheel.setAdapter(adapter);
    }

    /**
     * Exposes the wheel itself, because selection state lives there and not in this dialog.
     */
    public WheelView getAddressWheel()
    {
        return addressWheel;
    }
}
