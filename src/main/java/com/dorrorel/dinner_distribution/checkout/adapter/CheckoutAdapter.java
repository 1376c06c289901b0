/*
 * Binds a list of checkout order items to rows showing the order id, the first five characters of
 * the time, the formatted price and a state icon. Rows are recycled: a ViewHolder caches each
 * row's four child views and is stored as the row's tag, so only newly inflated rows call
 * findViewById. getItem and getItemId both return the position itself rather than an item object.
 */
package com.dorrorel.dinner_distribution.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.CheckoutResponse;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.StringUtils;

import java.util.List;

/**
 * 验证Adapter
 */

public class CheckoutAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CheckoutResponse.CheckoutData.OrderItem> items;

    public CheckoutAdapter(Context context, List<CheckoutResponse.CheckoutData.OrderItem> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty, producing zero rows.
        return items != null ? items.size() : 0;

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
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, then the holder is attached as the tag so later reuse
            // can skip the lookups.
            convertView = inflater.inflate(R.layout.activity_checkout_lv_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // substring(0, 5) requires the time to have at least five characters; for example,
        // "12:30:45" would display as "12:30".
        DebugLog.logEvent(items.get(position).getOrder_id() + "---" + items.get(position).getTime().substring(0, 5));
        holder.idView.setText(items.get(position).getOrder_id());
        holder.timeView.setText(items.get(position).getTime().substring(0, 5));
        // The order price is turned into a string by concatenation before being formatted, in the
        // same way as the total in the activity.
        holder.priceView.setText(StringUtils.formatDecimal("" + items.get(position).getOrder_price()));

        // State 3 sets the success icon and state 2 sets the fail icon. Any other state clears the
        // image a recycled row may still hold.
        if (items.get(position).getState() == 3) {//success
            holder.stateView.setImageDrawable(context.getResources().getDrawable(R.drawable.successcheck));
        } else if (items.get(position).getState() == 2) {//fail
            holder.stateView.setImageDrawable(context.getResources().getDrawable(R.drawable.failcheck));
        } else {
            holder.stateView.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Holds the four child views of one inflated row for reuse in getView.
     */
    public final class ViewHolder {
        private TextView priceView;
        private TextView timeView;
        private TextView idView;
        private ImageView stateView;

        public ViewHolder(View view) {
            priceView = (TextView) view.findViewById(R.id.check_cash);
            timeView = (TextView) view.findViewById(R.id.check_time);
            idView = (TextView) view.findViewById(R.id.check_id);
            stateView = (ImageView) view.findViewById(R.id.check_state);
        }
    }
}
