/*
 * A one-button dialog that displays a price string and, when the buy button is pressed, runs the
 * ActionCallback and closes. The price is stored before initViews because initViews writes it into
 * the price view.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.callback.ActionCallback;
import com.dorrorel.dinner_distribution.tools.DebugLog;

public class BuyDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private String message;
    private TextView priceView;
    private String price;
    private Button buyButton;
    private Window window = null;
    private Context context;

    ActionCallback callback;

    public BuyDialog(Context context, int theme, String price, ActionCallback callback) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_money);
        this.price = price;
        initViews();
        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }

    /**
     * Only the buy button has this listener. The callback is called without a null check, so the
     * constructor must receive a non-null one.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            DebugLog.logEvent("confirm");
            callback.onAction();
            this.dismiss();
        }
    }

    private void initViews(){
        try {
            titleView = (TextView)findViewById(R.id.title);
            priceView = (TextView)findViewById(R.id.price);
            priceView.setText(price);
            buyButton = (Button)findViewById(R.id.btn_buy);
            buyButton.setOnClickListener(this);
        }
        catch(Exception e) {
            System.out.println("initControl error:" + e);
        }
    }

    /**
     * Finds the title view by id again instead of using the field set in initViews, and writes the
     * text into the layout rather than the hidden window title.
     */
    public void setTitle(String title)
    {
        TextView titleView = (TextView)findViewById(R.id.title);
        titleView.setText(title);
    }
}
