/*
 * A full-screen drop-down popup that lets the user pick one of three filter options, each a row
 * holding a check box. The constructor inflates the layout, wires the three rows to this window's
 * own click handler and pre-checks the row matching the given position. Picking a row leaves only
 * that box checked, reports its code (1, 2 or 3) to the listener, and closes the popup. toggle
 * opens or closes it below an anchor view.
 */
package com.dorrorel.dinner_distribution.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;

public class OrderPopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    CheckBox automaticCheckBox;
    RelativeLayout automaticLayout;
    RelativeLayout nearMeLayout;
    CheckBox nearMeCheckBox;
    RelativeLayout storageLayout;
    CheckBox storageCheckBox;
    private FilterClickListener listener;

    /**
     * Position 1, 2 and 3 pre-check the automatic, near-me and storage rows; any other value
     * leaves all three unchecked.
     */
    public OrderPopupWindow(Activity context, int position, FilterClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.view_order, null);
        // The listener may be null; onClick checks it before each call.
        this.listener = listener;
        automaticLayout = (RelativeLayout) contentView.findViewById(R.id.relativeLayout_automatic);
        automaticCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox_automatic);
        // Only the three row layouts get this class as their click listener, so onClick only ever
        // receives their ids.
        automaticLayout.setOnClickListener(this);

        nearMeLayout = (RelativeLayout) contentView.findViewById(R.id.relativeLayout_nearme);
        nearMeCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox_nearme);
        nearMeLayout.setOnClickListener(this);

        storageLayout = (RelativeLayout) contentView.findViewById(R.id.relativeLayout_storage);
        storageCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox_storage);
        storageLayout.setOnClickListener(this);

        // 根据当前选项勾选对应的CheckBox
        switch (position){
            case 1:
                automaticCheckBox.setChecked(true);
                break;
            case 2:
                nearMeCheckBox.setChecked(true);
                break;
            case 3:
                storageCheckBox.setChecked(true);
                break;
        }

        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹窗的宽

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹窗的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹窗可获得焦点
        this.setFocusable(true);

        // Together with setFocusable(true), a touch outside the popup's content closes the window.
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();

        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹窗的透明背景
        this.setBackgroundDrawable(dw);

        // 设置PopupWindow弹窗动画
        this.setAnimationStyle(R.style.AnimationPreview);
    }

    /**
     * Opens the popup anchored below v if it is hidden, otherwise closes it, so the same button
     * both opens and closes it.
     */
    public void toggle(View v) {
        if (!isShowing()) {
            this.showAsDropDown(v);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case checks only its own box and clears the other two, so at most one stays
        // checked, and it reports the same code the constructor uses for that row.
        switch (view.getId()){
            case R.id.relativeLayout_automatic:
                automaticCheckBox.setChecked(true);
                nearMeCheckBox.setChecked(false);
                storageCheckBox.setChecked(false);

                if(listener != null){
                    listener.onFilterClick(1);
                }
                break;
            case R.id.relativeLayout_nearme:
                automaticCheckBox.setChecked(false);
                nearMeCheckBox.setChecked(true);
                storageCheckBox.setChecked(false);

                if(listener != null){
                    listener.onFilterClick(2);
                }
                break;

            case R.id.relativeLayout_storage:
                automaticCheckBox.setChecked(false);
                nearMeCheckBox.setChecked(false);
                storageCheckBox.setChecked(true);

                if(listener != null){
                    listener.onFilterClick(3);
                }
                break;
        }
        // Runs after every click, so choosing an option always closes the popup, even when no
        // listener is set.
        dismiss();
    }
}
