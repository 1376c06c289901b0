/*
 * Binds a list of finished order records to list rows, one complete_orders_item row per record.
 * Each row is inflated once and then reused, with its child views kept in a holder stored in the
 * view's tag, so lookups happen only on first inflation. The status string given to the
 * constructor decides whether rows also show a failure section with its reason. The record list is
 * held by reference, and getCount reports zero rows when it is null.
 */
package com.dorrorel.dinner_distribution.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.OrderRecord;

import java.util.List;

public class CompleteOrderAdapter extends BaseAdapter {

    private Context context;
    private String mode;
    /**
     * May be null; getCount then reports zero rows, so getView is never asked for a position.
     */
    private List<OrderRecord> items;
    /**
     * Compared only against "fail"; null or any other value leaves the failure views as the layout
     * defines them.
     */
    String status;

    public CompleteOrderAdapter(Context context, String mode, List<OrderRecord> items, String status) {
        this.context = context;
        this.mode = mode;
        this.items = items;
        this.status = status;
    }

    @Override
    public int getCount() {
        try {
            // The try also turns any runtime failure of size() into an empty list instead of a
            // crash.
            return items == null ? 0 : items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the OrderRecord, so callers that need the record must
        // index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CompleteOrderViewHolder holder = null;
        // A fresh row is inflated and its holder built; a recycled row reuses the holder saved in
        // its tag, which needs every convertView to come from this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.complete_orders_item, null);
            holder = new CompleteOrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompleteOrderViewHolder) convertView.getTag();
        }


        int i = position % 2;
        // The completed badge is hidden for every record, whatever the record holds.
        holder.completedView.setVisibility(View.INVISIBLE);
        // Appending "" turns the serial number into text, e.g. 42 becomes "42". A bare int passed
        // to setText would be taken as a string resource id.
        holder.serialNoView.setText(items.get(position).getSerial_number() + "");
        holder.timeView.setText(items.get(position).getBooking_time());
        // Distance text is shown only for a nonzero distance, e.g. 1.5 shows as "1.5km".
        if (items.get(position).getDistance() != 0) {
            holder.distanceView.setText(items.get(position).getDistance() + "km");
        } else {
            holder.distanceView.setText("");
        }
        holder.canteenAddressView.setText(items.get(position).getStore_address());
        // The localized send_order_adress label and one space go before the order address.
        holder.orderAddressView.setText(context.getResources().getString(R.string.send_order_adress) + " " + items.get(position).getOrder_address());
        holder.canteenNameView.setText(items.get(position).getStore_name());

        // Status is checked for null before equals, so a missing status skips the failure section.
        if (status != null && status.equals("fail")) {
            holder.failView.setVisibility(View.VISIBLE);
            holder.failLayout.setVisibility(View.VISIBLE);
            holder.failReasonView.setText(items.get(position).getFial_reason());
        }

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    class CompleteOrderViewHolder {

        TextView timeView;
        TextView distanceView;
        TextView canteenNameView;
        TextView canteenAddressView;
        TextView orderAddressView;
        TextView failReasonView;
        LinearLayout failLayout;
        View failView;
        TextView completedView;
        TextView serialNoView;

        public CompleteOrderViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            canteenNameView = (TextView) view.findViewById(R.id.tv_canteen_name);
            canteenAddressView = (TextView) view.findViewById(R.id.tv_canteen_adress);
            orderAddressView = (TextView) view.findViewById(R.id.tv_order_adress);
            failReasonView = (TextView) view.findViewById(R.id.tv_fail_reason);
            failLayout = (LinearLayout) view.findViewById(R.id.linear_fail);
            failView = view.findViewById(R.id.view_fail);
            completedView = (TextView) view.findViewById(R.id.tv_completed);
            serialNoView = (TextView) view.findViewById(R.id.tv_serial_no);
        }
    }

}
