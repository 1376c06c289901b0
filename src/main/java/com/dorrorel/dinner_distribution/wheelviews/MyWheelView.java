/*
 * Shows a list of strings on the platform NumberPicker, using each list index as the picker value.
 * The listener is told the new index and its string on every change.
 */
package com.dorrorel.dinner_distribution.wheelviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel of strings on the platform NumberPicker; the listener hears every change of selection.
 */
public class MyWheelView extends NumberPicker {

    private List<String> items;
    private int offset;

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rows shown on each side of the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items, int gravity) {
        this.items = items;
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list gives the range 0..0 with the labels cleared.
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
    }

    public void setSeletion(int index) {
        setValue(index);
    }

    public void setOnWheelViewListener(final OnWheelSelectListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The value is used as an index into items, so setItems must have run before the
                // first change.
                listener.onSelect(newVal, items.get(newVal));
            }
        });
    }

    /**
     * Its onSelect does nothing; callers subclass it and override onSelect.
     */
    public static class OnWheelSelectListener {
        public void onSelect(int selectedIndex, String item) {
        }
    }
}
