/*
 * Turns the items of an order history response into rows built from new_orders_item, reusing
 * recycled rows through a ViewHolder stored in the view's tag. Each row shows times, distance,
 * addresses and serial number. The row's order state decides the send button's color, its click
 * handler and a completed marker. The button label depends on the isDistribution flag. Clicks
 * reach ItemButtonClickListener, which reads the row position back from the button's tag.
 */
package com.dorrorel.dinner_distribution.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.OrderHistoryResponse;
import com.dorrorel.view.UyButton;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private boolean isDistribution;
    private OrderHistoryResponse data;
    private ItemButtonClickListener clickListener;

    public OrderListAdapter(
            Context context, OrderHistoryResponse data, ItemButtonClickListener emitter, boolean isDistribution) {

        this.context = context;
        this.clickListener = emitter;
        this.isDistribution = isDistribution;
        this.data = data;

    }


    @Override
    public int getCount() {
        // Any exception while reaching the item list, such as missing data, reports zero rows
        // instead of failing.
        try{
            return data.getData().getItems().size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the order item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // Inflates and looks up the child views only when there is no recycled view; otherwise it
        // reuses the holder stored in the tag.
        if (view == null) {

            view = LayoutInflater.from(context).inflate(
                    R.layout.new_orders_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        OrderHistoryResponse.OrderHistoryData.OrderHistoryItem item = data.getData().getItems().get(position);

        viewHolder.timeText.setText(item.getBooking_time()+"");
        viewHolder.distanceText.setText(item.getDistance()+"km");
        viewHolder.canteenAddressText.setText(item.getStore_address());
        viewHolder.orderAddressText.setText(context.getResources().getString(R.string.send_address)+" "+item.getStreet_name()
                +" "+item.getBuilding_name()+" "+item.getOrder_address());
        viewHolder.canteenNameText.setText(item.getStore_name());

        // A positive dif_time shows the remaining minutes on a white background. Otherwise the
        // value is negated and shown as a delay in red; for example, -7 shows "7" followed by the
        // delay text. A value of 0 falls into the delay branch.
        if(item.getDif_time()>0){
            viewHolder.currentTimeText.setText(item.getDif_time()+"" +" "+context.getResources().getString(R.string.minute) + " "+context.getResources().getString(R.string.kaldi));
            viewHolder.currentTimeText.setBackground(context.getResources().getDrawable(R.drawable.white));
            viewHolder.currentTimeText.setTextColor(context.getResources().getColor(R.color.base_color));
        }else{
            viewHolder.currentTimeText.setText(-(item.getDif_time())+"" +" "+context.getResources().getString(R.string.minute) + " "+context.getResources().getString(R.string.delay));
            viewHolder.currentTimeText.setBackground(context.getResources().getDrawable(R.drawable.red_shape_smol_bg));
            viewHolder.currentTimeText.setTextColor(context.getResources().getColor(R.color.white));
        }
        // The button carries its row position so that ItemButtonClickListener can report which row
        // was tapped.
        viewHolder.sendButton.setTag(position);

        // Order states 4 and 5 get the green background and the click handler. Every other state
        // gets the gray background.
        if(item.getOrder_state()==4||item.getOrder_state()==5){
            viewHolder.sendButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_shape_bg));
            viewHolder.sendButton.setOnClickListener(clickListener);
        }else{
            viewHolder.sendButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_shape_bg));
        }

        // Only state 5 shows the completed label. INVISIBLE keeps its space in the layout.
        if(item.getOrder_state() == 5){
            viewHolder.completedText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.completedText.setVisibility(View.INVISIBLE);
        }

        viewHolder.serialNoText.setText(item.getSerial_number()+"");
        if(isDistribution){
            viewHolder.sendButton.setText(context.getResources().getString(R.string.distribution));
        }else{
            viewHolder.sendButton.setText(context.getResources().getString(R.string.by_my_send));

        }


        return view;
    }

    class ViewHolder {
        TextView timeText;
        TextView distanceText;
        TextView currentTimeText;
        TextView canteenNameText;
        TextView canteenAddressText;
        TextView orderAddressText;
        TextView completedText;
        TextView serialNoText;
        UyButton sendButton;

        public ViewHolder(View view) {
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            this.distanceText = (TextView) view.findViewById(R.id.tv_distance);
            this.canteenNameText = (TextView) view.findViewById(R.id.tv_canteen_name);
            this.canteenAddressText = (TextView) view.findViewById(R.id.tv_canteen_adress);
            this.orderAddressText = (TextView) view.findViewById(R.id.tv_order_adress);
            this.sendButton = (UyButton) view.findViewById(R.id.bt_my_send);
            this.currentTimeText =  (TextView) view.findViewById(R.id.tv_current_time);
            this.completedText =  (TextView) view.findViewById(R.id.tv_completed);
            this.serialNoText =  (TextView) view.findViewById(R.id.tv_serial_no);
        }

    }
    /**
     * onClick casts the tag to Integer, so it relies on getView having stored the row position on
     * the button.
     */
    public abstract static class ItemButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onItemButtonClick((Integer) v.getTag(), v);
        }

        public abstract void onItemButtonClick(int position, View v);
    }

}
