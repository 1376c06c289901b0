/*
 * Shows orders from a MyOrderListResponse in the new_orders_item layout, and also binds a time
 * badge, a completed badge and a serial number. getView fills one reused row inside a single try
 * block. If an exception is thrown there, it is printed and the row is returned with only the
 * fields set before the failure updated. Each row has one button that stores its position in its
 * tag and shares a SendOrderClickListener, which passes the position to the subclass's
 * onButtonClick. The button color and the completed badge depend on order_state.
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
import com.dorrorel.dinner_distribution.util.FontUtil;
import com.dorrorel.view.UyButton;

public class SendOrderAdapter extends BaseAdapter {

    private Context context;
    private MyOrderListResponse data;
    private SendOrderClickListener clickListener;

    public SendOrderAdapter(Context context, MyOrderListResponse response, SendOrderClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;

        this.data = response;
    }

    @Override
    public int getCount() {
        try {
            // Any null along the response chain is caught and gives zero rows.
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
        SendOrderViewHolder holder = null;
        // A new row is inflated once with its holder; recycled rows take the holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_orders_item, null);
            holder = new SendOrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SendOrderViewHolder) convertView.getTag();
        }

        // Any exception, such as an out-of-range position or a null in the chain, is caught.
        // Fields bound before it keep their new values, and later ones keep whatever the view
        // showed before.
        try {
            MyOrderListResponse.MyOrderListData.MyOrderItem item = data.getData().getItems().get(position);
            holder.timeView.setText(item.getBooking_time());
            // Distance always gets the km suffix, including a zero distance.
            holder.distanceView.setText(item.getDistance() + "km");
            holder.canteenAddressView.setText(item.getStore_address());
            // The address line is the send_address label, street, building and order address,
            // joined with single spaces.
            holder.orderAddressView.setText(context.getResources().getString(R.string.send_address) + " " + item.getStreet_name() + " " + item.getBuilding_name() +
                    " " + item.getOrder_address());
            // The FontUtil typeface is applied on every bind, so recycled rows keep the same font
            // for the store name.
            holder.canteenNameView.setTypeface(FontUtil.getTypeface(context));
            holder.canteenNameView.setText(item.getStore_name());
            // The position tag is rewritten each bind, so a recycled button reports its current
            // row.
            holder.button.setTag(position);
            holder.button.setOnClickListener(clickListener);
            // States 4 and 5 get the green background and every other state gets gray. Both
            // branches set it, so a recycled row never keeps its old color.
            if (item.getOrder_state() == 4 || item.getOrder_state() == 5)
                holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_shape_bg));
            else
                holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_shape_bg));

            // Only state 5 shows the completed badge; the else branch clears it on recycled rows.
            if (item.getOrder_state() == 5) {
                holder.completedView.setVisibility(View.VISIBLE);
            } else {
                holder.completedView.setVisibility(View.INVISIBLE);
            }

            holder.serialNoView.setText(data.getData().getItems().get(position).getSerial_number() + "");
            // A positive dif_time shows the minutes with the kaldi string on white, e.g. 12 shows
            // "12". Zero or negative values are negated and shown with the delay string on red,
            // e.g. -3 shows "3".
            if (data.getData().getItems().get(position).getDif_time() > 0) {
                holder.currentTimeView.setText(data.getData().getItems().get(position).getDif_time() + " " + context.getResources().getString(R.string.minute) + " " + context.getResources().getString(R.string.kaldi));
                holder.currentTimeView.setBackground(context.getResources().getDrawable(R.drawable.white));
                holder.currentTimeView.setTextColor(context.getResources().getColor(R.color.base_color));
            } else {
                holder.currentTimeView.setText(-(data.getData().getItems().get(position).getDif_time()) + " " + context.getResources().getString(R.string.minute) + " " + context.getResources().getString(R.string.delay));
                holder.currentTimeView.setBackground(context.getResources().getDrawable(R.drawable.red_shape_smol_bg));
                holder.currentTimeView.setTextColor(context.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class SendOrderViewHolder {
        TextView timeView;
        TextView distanceView;
        TextView canteenNameView;
        TextView canteenAddressView;
        TextView orderAddressView;
        UyButton button;
        TextView currentTimeView;
        TextView completedView;
        TextView serialNoView;

        public SendOrderViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            canteenNameView = (TextView) view.findViewById(R.id.tv_canteen_name);
            canteenAddressView = (TextView) view.findViewById(R.id.tv_canteen_adress);
            orderAddressView = (TextView) view.findViewById(R.id.tv_order_adress);
            button = (UyButton) view.findViewById(R.id.bt_my_send);
            currentTimeView = (TextView) view.findViewById(R.id.tv_current_time);
            completedView = (TextView) view.findViewById(R.id.tv_completed);
            serialNoView = (TextView) view.findViewById(R.id.tv_serial_no);
        }
    }

    /**
     * Subclasses implement onButtonClick. onClick needs the Integer tag written in getView, and a
     * view without one would throw when unboxed.
     */
    public static abstract class SendOrderClickListener implements View.OnClickListener {
        public abstract void onButtonClick(int position, View view);

        @Override
        public void onClick(View v) {
            onButtonClick((Integer) v.getTag(), v);
        }
    }

}
