/*
 * Lays out the labels left to right, wrapping into rows, and keeps the list of selected positions
 * in step with the selected look of each label. A tap first updates the selection according to the
 * select type and only then calls the listener, so the listener already sees the new state through
 * getSelectLabels. Measuring and layout use the same wrap rule, so every row placed by onLayout
 * matches the height that onMeasure reported.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表: one TextView per label, laid out in rows that wrap at the view's width. A tap selects
 * the label (the selected one is drawn on base_color) and tells the OnLabelClickListener.
 */
public class LabelsView extends ViewGroup {

    /**
     * NONE: taps select nothing; SINGLE: one selected, a second tap clears it; SINGLE_IRREVOCABLY:
     * one selected and it stays selected; MULTI: any number.
     */
    public enum SelectType {
        NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI
    }

    public interface OnLabelClickListener {
        /**
         * @param label the tapped label view; data is its text; position its index
         */
        void onLabelClick(TextView label, Object data, int position);
    }

    private SelectType selectType = SelectType.NONE;
    private OnLabelClickListener labelClickListener;
    /**
     * Positions are kept in the order they were selected; select keeps each position at most once.
     */
    private final List<Integer> selects = new ArrayList<>();
    /**
     * The same 8 dp gap is used between labels in a row and between rows.
     */
    private int spacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // Switching to NONE also clears the current selection, so no label stays highlighted when
        // taps can no longer change it.
        if (selectType == SelectType.NONE) {
            clearSelects();
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    /**
     * Replaces every label. The selection is cleared; setSelects sets it again.
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        // Positions refer to the old children, so they are dropped together with them.
        selects.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final TextView label = new TextView(getContext());
            // Final copies let each click listener report its own label's position and text.
            final int position = i;
            final String text = labels.get(i);
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setPadding(dp(10), dp(5), dp(10), dp(5));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the listener is called.
                    onLabelTapped(position);
                    if (labelClickListener != null) {
                        labelClickListener.onLabelClick(label, text, position);
                    }
                }
            });
            addView(label);
            // New labels start with the unselected colors.
            showSelected(label, false);
        }
    }

    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            labels.add(((TextView) getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /**
     * Selects the labels at these positions (only the first one unless the type is MULTI); out of
     * range positions are skipped.
     */
    public void setSelects(int... positions) {
        // Any earlier selection is cleared first, so the call sets the whole selection, not an
        // addition to it.
        clearSelects();
        if (selectType == SelectType.NONE || positions == null) {
            return;
        }
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                select(position, true);
                // For example, positions (5, 1, 2) with 3 labels and type SINGLE skip 5 as out of
                // range and select only 1.
                if (selectType != SelectType.MULTI) {
                    break;
                }
            }
        }
    }

    public List<Integer> getSelectLabels() {
        // Callers get a copy, so changing it does not affect the selection.
        return new ArrayList<>(selects);
    }

    public void clearSelects() {
        // Going through select for every child both empties the list and resets every label's
        // colors.
        for (int i = 0; i < getChildCount(); i++) {
            select(i, false);
        }
    }

    private void onLabelTapped(int position) {
        boolean selected = selects.contains(position);
        switch (selectType) {
            case SINGLE:
                clearSelects();
                // SINGLE: tapping the selected label clears everything; tapping another moves the
                // selection to it.
                select(position, !selected);
                break;
            case SINGLE_IRREVOCABLY:
                // SINGLE_IRREVOCABLY: a tap on the already selected label changes nothing, so one
                // label always stays selected.
                if (!selected) {
                    clearSelects();
                    select(position, true);
                }
                break;
            case MULTI:
                select(position, !selected);
                break;
            default:
                break;
        }
    }

    private void select(int position, boolean selected) {
        // Integer.valueOf makes this remove the value, not the element at that index; remove(int)
        // would remove by index instead.
        selects.remove(Integer.valueOf(position));
        if (selected) {
            selects.add(position);
        }
        showSelected((TextView) getChildAt(position), selected);
    }

    private void showSelected(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setBackgroundColor(getResources().getColor(selected ? R.color.base_color : R.color.line_color));
        label.setTextColor(getResources().getColor(selected ? R.color.white : R.color.base_text_color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows wrap at this width: with 200 px, 16 px spacing and labels 80, 80 and 50 wide, the
        // first row holds 80 + 16 + 80 = 176, and 176 + 16 + 50 = 242 > 200 moves the third label
        // to a new row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width nothing wraps, and all labels go into one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A label that starts a row is never wrapped, so a label wider than the view still
            // gets a row of its own.
            if (lineWidth > 0 && !unbounded && lineWidth + spacing + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing is added only between labels, never before the first label of a row.
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added here, since the loop adds a row's height only when the
        // next row starts.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        usedWidth += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Here x already includes the spacing after the previous label, so this test matches
            // the one in onMeasure and the rows come out the same.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                // The next row starts below the tallest label of the row just finished.
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
