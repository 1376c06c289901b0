/*
 * Shows each string of an array as a centered, full-size text view in base_color with 10 dp text.
 * A new view is created for every position.
 */
package com.dorrorel.dinner_distribution.index.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.dorrorel.view.UyTextView;

public class StringArrayAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count is the array length, so there is one row for each string.
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the index rather than the string at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view parameter is not reused; each call creates a new text view.
        UyTextView uyTextView = new UyTextView(context);
        uyTextView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        uyTextView.setText(items[i]);
        uyTextView.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels and sets the size in pixel units, so the text is 10 dp on any
        // screen density.
        uyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil2.dpToPx(10.0F));
        uyTextView.setTextColor(context.getResources().getColor(R.color.base_color));
        return uyTextView;
    }
}
