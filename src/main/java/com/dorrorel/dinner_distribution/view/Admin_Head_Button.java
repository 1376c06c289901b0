/*
 * A two-button header where the street and order buttons act as a toggle pair. The attribute
 * constructor inflates one layout, wires each click to report 0 (street) or 1 (order) to the
 * listener, and restyles both buttons. The String constructor inflates a different layout and sets
 * filterMode. It finds the same buttons but attaches no click handlers.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.view.UyButton;

public class Admin_Head_Button extends RelativeLayout {

    UyButton streetButton, orderButton;

    private FilterClickListener filterClickListener;
    private boolean filterMode;

    public Admin_Head_Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public Admin_Head_Button(Context context, String mode){
        super(context);
        initFilterView(context, mode);
    }

    public void setiFilterClick(FilterClickListener listener) {
        filterClickListener = listener;
    }

    public FilterClickListener getiFilterClick(){
        return filterClickListener;
    }

    /**
     * 设置按钮选择状态
     * @param which
     */
    public void setCheckedButton(int which){
        // 0 highlights the street button and 1 the order button; any other value leaves both
        // styles unchanged.
        if(which == 0){
            streetButton.setTextColor(getResources().getColor(R.color.white));
            streetButton.setBackgroundResource(R.drawable.admin_street_select);
            orderButton.setTextColor(getResources().getColor(R.color.base_color));
            orderButton.setBackgroundResource(R.drawable.admin_order_select);
        }else if(which == 1){
            streetButton.setTextColor(getResources().getColor(R.color.base_color));
            streetButton.setBackgroundResource(R.drawable.admin_street_normal);
            orderButton.setTextColor(getResources().getColor(R.color.white));
            orderButton.setBackgroundResource(R.drawable.admin_order_normal);
        }
    }

    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_admin_head_buttons, this, true);
        // 订单显示
        orderButton = (UyButton) findViewById(R.id.axhana_button);
        orderButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the buttons are restyled.
                if (filterClickListener != null) {
                    filterClickListener.onFilterClick(1);
                }
                setCheckedButton(1);
            }
        });
        // 按照街道分配
        streetButton = (UyButton) findViewById(R.id.tamak_button);
        streetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterClickListener != null) {
                    filterClickListener.onFilterClick(0);
                }
                setCheckedButton(0);
            }
        });
        // 默认为订单展示
        setCheckedButton(1);
    }

    private void initFilterView(Context context, String resultMode) {
        LayoutInflater.from(context).inflate(R.layout.home_filter_button_view, this, true);
        // 订单显示
        orderButton = (UyButton) findViewById(R.id.axhana_button);
        // 按照街道分配
        streetButton = (UyButton) findViewById(R.id.tamak_button);
        // Marks this instance as built through the String constructor.
        filterMode = true;
    }
}
