/*
 * Feeds an expandable side menu from a list of MessageBody groups. Each group's header string
 * becomes a group row, and each entry of its body list becomes a child row showing that entry's
 * name. Both kinds of row are built as new UyTextView instances on every call, ignoring
 * convertView. They use full-width layout params with right-aligned, vertically centered text.
 * Counts fall back to zero when the list or a body list is missing, and child rows are selectable.
 */
package com.dorrorel.dinner_distribution.index.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model2.MessageBody;
import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.dorrorel.view.UyTextView;

import java.util.List;

public class SideBarAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference; group and child positions index straight into it.
     */
    private List<MessageBody> groups;

    public SideBarAdapter(Context context, List<MessageBody> groups) {
        this.context = context;
        this.groups = groups;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the body entry itself, the same object whose name getChildView displays.
        return groups.get(groupPosition).getBodyString().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Sum of the two positions, e.g. group 1 with child 2 gives 3. With hasStableIds false,
        // these ids are not treated as stable.
        return groupPosition + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        AbsListView.LayoutParams lp = null;
        float p = context.getResources().getDimension(R.dimen.side_bar_child_text_size);
        // The text size comes from 14 dp converted to pixels and then to sp; the int cast in
        // setTextSize drops any fraction.
        p = DensityUtil2.dpToPx(14, context);

        float childDimen = DensityUtil2.pxToSp((int) p, context);

        // A new view on every call; nothing is cached, so each expansion rebuilds its children.
        UyTextView textView = new UyTextView(context);
        textView.setText(groups.get(groupPosition).getBodyString().get(childPosition).getName());
        lp = new AbsListView.LayoutParams(ExpandableListView.LayoutParams.MATCH_PARENT,
                ExpandableListView.LayoutParams.MATCH_PARENT);

        textView.setLayoutParams(lp);
        textView.setTextSize((int) childDimen);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setBackgroundColor(context.getResources().getColor(R.color.expand_item_color));
        // Child rows get 16 dp of side padding and 20 dp of vertical padding, taller than the 5 dp
        // used for group headers.
        textView.setPadding(DensityUtil2.dpToPxSystem(16), DensityUtil2.dpToPxSystem(20), DensityUtil2.dpToPxSystem(16), DensityUtil2.dpToPxSystem(20));

        textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        return textView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // A null body list or an invalid group index reports no children instead of throwing.
            return groups.get(groupPosition).getBodyString().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the header string itself, which is also what getGroupView displays.
        return groups.get(groupPosition).getHeaderStr();
    }

    @Override
    public int getGroupCount() {
        try {
            // A null group list is caught and reported as no groups.
            return groups.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AbsListView.LayoutParams lp = null;
        float p = context.getResources().getDimension(R.dimen.side_bar_head_text_size);
        // Headers use the same 14 dp to pixel to sp conversion as children, so both end up the
        // same size.
        p = DensityUtil2.dpToPx(14, context);

        float headDimen = DensityUtil2.pxToSp((int) p, context);
        UyTextView textView = new UyTextView(context);
        textView.setText(groups.get(groupPosition).getHeaderStr());
        lp = new AbsListView.LayoutParams(ExpandableListView.LayoutParams.MATCH_PARENT,
                ExpandableListView.LayoutParams.MATCH_PARENT);

        textView.setLayoutParams(lp);
        textView.setTextSize((int) headDimen);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setBackgroundColor(context.getResources().getColor(R.color.expand_item_color));
        textView.setPadding(DensityUtil2.dpToPxSystem(16), DensityUtil2.dpToPxSystem(5), DensityUtil2.dpToPxSystem(16), DensityUtil2.dpToPxSystem(5));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        return textView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list deliver child click events.
        return true;

    }
}
