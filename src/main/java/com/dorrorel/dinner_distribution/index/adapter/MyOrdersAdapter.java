/*
 * Shows orders from an OrderListResponse as rows with two action buttons, a serial number and a
 * time badge. getView reads each item through data.getData().getItems(), then sets labels, button
 * text, colors and visibility from the item's order_state. It writes the row position into both
 * buttons' tags. Both buttons share one MyOrderClickListener, whose onClick reads that tag back
 * and passes the position and the clicked view to the subclass's onButtonClick, so the caller
 * tells the two buttons apart by the view. The response is held by reference, and getCount treats
 * any missing level of it as zero rows.
 */
package com.dorrorel.dinner_distribution.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.OrderListResponse;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.view.UyButton;

public class MyOrdersAdapter extends BaseAdapter {

    private Context context;
    /**
     * Navigated on every call. getView assumes data, getData() and getItems() are non-null once
     * getCount has reported rows.
     */
    private OrderListResponse data;
    private MyOrderClickListener clickListener;

    public MyOrdersAdapter(Context context, OrderListResponse response, MyOrderClickListener clickListener) {
        this.context = context;
        this.data = response;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        try {
            // A null anywhere along data.getData().getItems() throws inside the try and yields
            // zero rows, so an unloaded response shows an empty list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyOrderViewHolder holder = null;
        // Inflate and build the holder only for a new row; recycled rows get theirs back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_orders_item, null);
            holder = new MyOrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyOrderViewHolder) convertView.getTag();
        }
        // Read once into item for the label fields; later lines reach the same element again
        // through the full chain.
        OrderListResponse.OrderListData.OrderItem item = data.getData().getItems().get(position);
        holder.timeView.setText(item.getBooking_time());
        if (item.getDistance() != 0) {
            holder.distanceView.setText(item.getDistance() + "km");
        } else {
            holder.distanceView.setText("");
        }
        holder.canteenAddressView.setText(item.getStore_address());
        // The send_order_adress label is joined directly to the street, then the building and
        // order address follow, each after a space, e.g. street "S", building "B", address "A"
        // give the label followed by "S B A".
        holder.orderAddressView.setText(context.getResources().getString(R.string.send_order_adress) + item.getStreet_name() + " " + item.getBuilding_name()
                + " " + item.getOrder_address());
        holder.canteenNameView.setText(item.getStore_name());

        // States 4 and 5 show the taken-food label on green with return visible; 6 shows sending
        // on yellow with the fail button; 3 shows confirming on gray with return visible; 8 shows
        // canceled on red with return hidden.
        if (item.getOrder_state() == 4 || item.getOrder_state() == 5) {
            holder.sendButton.setText(context.getResources().getString(R.string.taked_foods));
            holder.sendButton.setBackground(context.getResources().getDrawable(R.drawable.green_shape_bg));
            holder.returnButton.setText(context.getResources().getString(R.string.order_return));
            holder.returnButton.setVisibility(View.VISIBLE);
        } else if (item.getOrder_state() == 6) {
            holder.sendButton.setText(context.getResources().getString(R.string.order_sending));
            holder.returnButton.setText(context.getResources().getString(R.string.order_fail));
            holder.sendButton.setBackground(context.getResources().getDrawable(R.drawable.yellow_shape_bg));
            holder.returnButton.setVisibility(View.VISIBLE);
        } else if (item.getOrder_state() == 3) {
            holder.sendButton.setText(context.getResources().getString(R.string.order_confirming));
            holder.returnButton.setText(context.getResources().getString(R.string.order_return));
            holder.sendButton.setBackground(context.getResources().getDrawable(R.drawable.gray_shape_bg));
            holder.returnButton.setVisibility(View.VISIBLE);
        } else if (item.getOrder_state() == 8) {
            holder.sendButton.setText(context.getResources().getString(R.string.order_canceled));
            holder.returnButton.setVisibility(View.GONE);
            holder.sendButton.setBackground(context.getResources().getDrawable(R.drawable.red_shape_bg));
        }

        // Only state 5 shows the completed badge. The else branch hides it, which also clears a
        // badge left over from a recycled row.
        if (item.getOrder_state() == 5) {
            holder.completedView.setVisibility(View.VISIBLE);
        } else {
            holder.completedView.setVisibility(View.INVISIBLE);
        }

        // Appending "" turns the number into text instead of a resource id.
        holder.serialNoView.setText(data.getData().getItems().get(position).getSerial_number() + "");
        // Both tags must be rewritten on each bind, because a recycled row's buttons still carry
        // the previous position and MyOrderClickListener reads it back from the tag.
        holder.sendButton.setTag(position);
        holder.returnButton.setTag(position);
        // One shared listener instance serves every row and both buttons.
        holder.sendButton.setOnClickListener(clickListener);
        holder.returnButton.setOnClickListener(clickListener);

        // A positive dif_time shows the minutes followed by the minute and kaldi strings on a
        // white badge in base color. Zero or negative values are negated and shown with the delay
        // string on a red badge, e.g. -7 shows "7", then minute, then delay, and 0 shows "0" in
        // the delay style.
        if (data.getData().getItems().get(position).getDif_time()>0) {
            holder.currentTimeView.setText(data.getData().getItems().get(position).getDif_time() + " " +context.getResources().getString(R.string.minute)+  " " + context.getResources().getString(R.string.kaldi));
            holder.currentTimeView.setBackground(context.getResources().getDrawable(R.drawable.white));
            holder.currentTimeView.setTextColor(context.getResources().getColor(R.color.base_color));
        } else {
            holder.currentTimeView.setText(-(data.getData().getItems().get(position).getDif_time()) + " " +context.getResources().getString(R.string.minute)+ " " + context.getResources().getString(R.string.delay));
            holder.currentTimeView.setBackground(context.getResources().getDrawable(R.drawable.red_shape_smol_bg));
            holder.currentTimeView.setTextColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    /**
     * Caches the row's child views, including both action buttons, so lookups happen once per
     * inflated row.
     */
    class MyOrderViewHolder {
        TextView timeView;
        TextView distanceView;
        TextView canteenNameView;
        TextView canteenAddressView;
        TextView orderAddressView;
        UyButton sendButton;
        UyButton returnButton;
        TextView currentTimeView;
        TextView completedView;
        TextView serialNoView;

        public MyOrderViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            canteenNameView = (TextView) view.findViewById(R.id.tv_canteen_name);
            canteenAddressView = (TextView) view.findViewById(R.id.tv_canteen_adress);
            orderAddressView = (TextView) view.findViewById(R.id.tv_order_adress);
            sendButton = (UyButton) view.findViewById(R.id.bt_my_send);
            returnButton = (UyButton) view.findViewById(R.id.bt_return);
            currentTimeView = (TextView) view.findViewById(R.id.tv_current_time);
            completedView = (TextView) view.findViewById(R.id.tv_completed);
            serialNoView = (TextView) view.findViewById(R.id.tv_serial_no);
        }
    }


    /**
     * Subclasses implement onButtonClick. onClick expects the clicked view to carry the Integer
     * tag set in getView; a view tagged otherwise would throw when cast or unboxed.
     */
    public static abstract class MyOrderClickListener implements View.OnClickListener {
        public abstract void onButtonClick(int position, View view);

        @Override
        public void onClick(View v) {
            // Logs the raw tag before dispatch, e.g. "3tag position" for row 3.
            DebugLog.logEvent(v.getTag() + "tag position");
            onButtonClick((Integer) v.getTag(), v);
        }
    }

}
