/*
 * Lists the people from an OrderDetailResponse2, one row per entry with a name, a count in
 * parentheses and a distribution button. Each row's button carries its position as a tag and
 * shares one PersonClickListener. That listener's onClick turns the tag back into a position for
 * the subclass's onButtonClick. getCount reads data.getData().size() and reports zero rows when
 * the response or its list is missing.
 */
package com.dorrorel.dinner_distribution.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse2;
import com.dorrorel.view.UyButton;

public class PersonListAdapter extends BaseAdapter {

    private OrderDetailResponse2 data;
    private Context context;
    private PersonClickListener clickListener;

    public PersonListAdapter(Context context, OrderDetailResponse2 response, PersonClickListener clickListener) {
        this.context = context;
        this.data = response;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        try {
            // Any null in the chain is caught and counts as an empty list.
            return data.getData().size();
        } catch (Exception e) {
            return 0;
        }
    }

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
        PersonViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.person_list_item, null);
            holder = new PersonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        // The tag is rewritten on each bind, so a recycled button reports its current row and not
        // the one it was first built for.
        holder.button.setTag(position);
        holder.nameView.setText(data.getData().get(position).getName());
        // Count is wrapped in parentheses, e.g. 3 becomes "(3)".
        holder.countView.setText("(" + data.getData().get(position).getCount() + ")");
        holder.button.setOnClickListener(clickListener);

        return convertView;
    }

    class PersonViewHolder {

        UyButton button;
        TextView nameView;
        TextView countView;

        public PersonViewHolder(View view) {
            button = (UyButton) view.findViewById(R.id.btn_distribution);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            countView = (TextView) view.findViewById(R.id.tv_count);
        }
    }

    /**
     * onClick relies on the Integer tag set in getView; a view without one would throw when
     * unboxed.
     */
    public static abstract class PersonClickListener implements View.OnClickListener {
        public abstract void onButtonClick(int position, View view);

        @Override
        public void onClick(View v) {
            onButtonClick((Integer) v.getTag(), v);
        }
    }

}
