/*
 * Lists orders from a MyOrderListResponse using the new_orders_item row layout. Each row shows the
 * booking time, store name, store address, order address and a button labeled with the
 * distribution string. Rows are reused through a holder kept in the view's tag. The response is
 * held by reference, and getCount falls back to zero rows when any level of it is missing.
 */
package com.dorrorel.dinner_distribution.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.MyOrderListResponse;
import com.dorrorel.view.UyButton;

public class NewOrderAdapter extends BaseAdapter {

    private Context context;
    private MyOrderListResponse data;

    public NewOrderAdapter(Context context, MyOrderListResponse response) {
        this.context = context;
        this.data = response;
    }

    @Override
    public int getCount() {
        try {
            // Returns 0 when the response, its data or its item list is missing, because the
            // resulting exception is caught.
            return data.getData().getItems().size();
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
        // Inflate and look up views only for a new row; a recycled row returns its holder from the
        // tag.
        NewOrderViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_orders_item, null);
            holder = new NewOrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewOrderViewHolder) convertView.getTag();
        }

        // Button text is set again on every bind, so every row, recycled or not, shows the same
        // label.
        holder.sendButton.setText(context.getResources().getString(R.string.distribution));
        MyOrderListResponse.MyOrderListData.MyOrderItem item = data.getData().getItems().get(position);
        holder.timeView.setText(item.getBooking_time());
        // Every row gets this same distance text; the item's own fields are not read for it.
        holder.distanceView.setText("0.8km");
        holder.canteenAddressView.setText(item.getStore_address());
        // The order address is shown on its own, without the label, street or building parts that
        // the other order adapters in this package add.
        holder.orderAddressView.setText(item.getOrder_address());
        holder.canteenNameView.setText(item.getStore_name());


        return convertView;
    }

    /**
     * Holds the six child views of a new-order row so each bind skips findViewById.
     */
    class NewOrderViewHolder {

        TextView timeView;
        TextView distanceView;
        TextView canteenNameView;
        TextView canteenAddressView;
        TextView orderAddressView;
        UyButton sendButton;

        public NewOrderViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            canteenNameView = (TextView) view.findViewById(R.id.tv_canteen_name);
            canteenAddressView = (TextView) view.findViewById(R.id.tv_canteen_adress);
            orderAddressView = (TextView) view.findViewById(R.id.tv_order_adress);
            sendButton = (UyButton) view.findViewById(R.id.bt_my_send);
        }
    }

}
