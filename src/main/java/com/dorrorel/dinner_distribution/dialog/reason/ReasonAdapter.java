/*
 * Binds a list of cancel reasons to checkbox rows, each showing the reason text and checked
 * according to the reason's cur_select flag. Rows are recycled through a ViewHolder stored in the
 * view tag.
 */
package com.dorrorel.dinner_distribution.dialog.reason;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model2.CancelReason;

import java.util.List;

public class ReasonAdapter extends BaseAdapter {
    private Context context;
    private List<CancelReason> reasons;

    public ReasonAdapter(Context context, List<CancelReason> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        // A null list throws here and is reported as zero rows.
        try {
            return reasons.size();
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Returns the position itself, not the CancelReason, so a lookup must go to the reason list by
     * index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.checkbox_text_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text, colour and checked state are set on every bind because a recycled row still
        // carries the values of the reason it last showed.
        holder.reasonText.setText(reasons.get(position).getReason_string());
        holder.reasonText.setTextColor(context.getResources().getColor(R.color.black));
        holder.checkBox.setChecked(reasons.get(position).isCur_select());
        return convertView;
    }

    /**
     * Caches the two child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        CheckBox checkBox;
        TextView reasonText;

        public ViewHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            reasonText = (TextView) view.findViewById(R.id.tv_reason_string);
        }
    }
}
