/*
 * Lays children out in a fixed grid built once at construction: rowCount horizontal rows, each
 * split into columnCount equal-width centered cells. The counts come from the HorizontalGridView
 * attributes, with defaults of 5 columns and 2 rows. Each addView call places the child in the
 * next cell, filling rows left to right, tags it with its cell index and makes a tap on it report
 * that index to the IntListener.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.AppSession;
import com.dorrorel.dinner_distribution.callback.IntListener;

public class HorizontalGridView extends LinearLayout {

    private int currentColumn = 0;
    private int currentRow = 0;

    private int columnCount = 5;
    private int rowCount = 2;

    private LinearLayout containerLayout;
    private Context context;

    private IntListener onClickItemListener;

    public HorizontalGridView(Context context) {
        super(context);
        init(context, null);

    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);

    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        this.context = context;

        LayoutInflater.from(context).inflate(
                R.layout.grid_root_layout, this, true);

        containerLayout = (LinearLayout) findViewById(R.id.root_linear);

        // Attributes are read by position: index 0 is the column count and index 1 the row count.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HorizontalGridView);

        columnCount = a.getInteger(0, 5);
        rowCount = a.getInteger(1, 2);
        a.recycle();

        for (int i = 0; i < rowCount; i++) {

            LinearLayout rowLayout = new LinearLayout(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Raw pixel margins of 30 on the left, top and right, giving a gap above every row.
            params.setMargins(30, 30, 30, 0);

            rowLayout.setLayoutParams(params);

            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < columnCount; j++) {

                LinearLayout columnLayout = new LinearLayout(context);


                // Zero width with weight 1 gives every cell an equal share of the row width.
                columnLayout
                        .setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

                columnLayout.setGravity(Gravity.CENTER);

                rowLayout.addView(columnLayout);
            }

            containerLayout.addView(rowLayout);

        }

        currentRow = 0;
        currentColumn = 0;
    }

    /**
     * Placement moves a cursor: once currentColumn reaches columnCount, the cursor moves to column
     * 0 of the next row. With 5 columns, the sixth child finds currentColumn 5, moves to row 1
     * column 0 and gets tag 1*5+0 = 5. A failed cell lookup throws inside the try, is printed and
     * leaves the child unattached, yet the child is still tagged and given the click listener.
     */
    @Override
    public void addView(View child) {

        if (currentRow <= rowCount) {
            if (currentColumn < columnCount) {

                if (AppSession.getInstance().getDeviceInfo().getLanguage().equals("ug")) {
                    try {
                        ((LinearLayout) ((LinearLayout) containerLayout
                                .getChildAt(currentRow)).getChildAt(currentColumn))
                                .addView(child);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ((LinearLayout) ((LinearLayout) containerLayout
                                .getChildAt(currentRow)).getChildAt(currentColumn))
                                .addView(child);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                currentColumn = 0;
                currentRow++;
                try {
                    ((LinearLayout) ((LinearLayout) containerLayout
                            .getChildAt(currentRow)).getChildAt(currentColumn))
                            .addView(child);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        child.setTag(currentRow * columnCount + currentColumn);
        // Replaces any click listener the child already had; the tag read back here is the index
        // set just above.
        child.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onIntValue((Integer)v.getTag());
                }
            }
        });
        currentColumn++;
    }

    public void setOnClickItemListener(IntListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Only updates the field checked by addView; the rows built in init are not rebuilt.
     */
    public void setVerticalSize(int size) {
        rowCount = size;
    }
}
