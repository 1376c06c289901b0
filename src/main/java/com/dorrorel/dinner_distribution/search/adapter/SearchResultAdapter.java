/*
 * Feeds an expandable list from a list of groups, where each group is a list of entries and each
 * entry is a map whose values are joined into one line of text. A group's header shows its first
 * entry. Below the entries comes one extra toggle row whose text depends on the group size. The
 * adapter keeps no copy of the groups: when the owner changes a group's size, the next redraw
 * shows the new rows and the matching toggle text.
 */
package com.dorrorel.dinner_distribution.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the result groups of SearchResultFragment. Each group lists its entries and one more row
 * after the last entry (child position == group size) that grows a one-entry group or shrinks a
 * longer one; the fragment's child click listener does the change.
 */
public class SearchResultAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<List<HashMap<Integer, String>>> groups;

    public SearchResultAdapter(Context context, List<List<HashMap<Integer, String>>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The extra child is the toggle row; for example a group of 3 entries has 4 children, and
        // child 3 is the toggle.
        return groups.get(groupPosition).size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The toggle row has no entry behind it, so it yields null.
        if (childPosition < groups.get(groupPosition).size()) {
            return groups.get(groupPosition).get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header shows entry 0, so every group must hold at least one entry; an empty group
        // throws IndexOutOfBoundsException here.
        View row = textRow(convertView, parent);
        ((TextView) row.findViewById(R.id.text1)).setText(joinValues(groups.get(groupPosition).get(0)));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = textRow(convertView, parent);
        TextView textView = (TextView) row.findViewById(R.id.text1);
        List<HashMap<Integer, String>> group = groups.get(groupPosition);
        // Entry rows come first; the row at position group.size() is the toggle.
        if (childPosition < group.size()) {
            textView.setText(joinValues(group.get(childPosition)));
        } else if (group.size() == 1) {
            textView.setText(R.string.search_show_more);
        } else {
            textView.setText(R.string.search_show_less);
        }
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Header and child rows inflate the same layout with the same text1 view, so a recycled view
     * of either kind can be reused for the other.
     */
    private View textRow(View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }
        return LayoutInflater.from(context).inflate(R.layout.custum_text_view, parent, false);
    }

    private String joinValues(HashMap<Integer, String> item) {
        // Values are joined with single spaces in the map's iteration order.
        return TextUtils.join(" ", item.values());
    }
}
