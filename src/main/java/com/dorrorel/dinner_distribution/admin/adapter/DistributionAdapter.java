/*
 * Turns the items of an OrderDispatchResponse into list rows showing booking time, distance,
 * canteen name and address, order address, serial number and a badge of minutes left or minutes
 * late. The adapter keeps the response it was built with, getView reads items by position straight
 * from it, and getCount treats any failure reaching the item list as zero rows. Rows are recycled
 * through a DistributionViewHolder stored as the view's tag, so the bound fields are set again on
 * every call.
 */
package com.dorrorel.dinner_distribution.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.OrderDispatchResponse;

public class DistributionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only the reference is stored; the adapter shows whatever items this response holds when the
     * list asks.
     */
    private OrderDispatchResponse data;

    public DistributionAdapter(Context context,
                               OrderDispatchResponse data) {

        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Any exception, such as null data or items, yields 0 rows instead of a crash. For
        // example, a response passed in as null shows an empty list.
        try {
            return data.getData().getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the order, so callers who need the order must read data
        // by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistributionViewHolder holder;
        if (convertView == null) {
            // The item layout is inflated with a null parent, so the layout params of its root are
            // not taken from the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.distributions_new_orders_item, null);
            holder = new DistributionViewHolder(convertView);
            // Storing the holder in the tag lets recycled views skip findViewById on later binds.
            convertView.setTag(holder);
        } else {
            holder = (DistributionViewHolder) convertView.getTag();
        }

        // The ListView only asks for positions below getCount, so this index is in range as long
        // as data is unchanged.
        OrderDispatchResponse.DispatchData.DispatchOrder order = data.getData().getItems().get(position);
        // Zaman ataması yapılıyor.
        holder.time.setText(order.getBooking_time());
        // Mesafe ataması yapılıyor.
        holder.distance.setText(order.getDistance() + "km");
        // Kantin adresi ataması yapılıyor.
        holder.canteenAddress.setText(order.getStore_address());
        // Sipariş adresi ataması yapılıyor.
        holder.orderAddress.setText(order.getOrder_address());
        // Kantin adı ataması yapılıyor.
        holder.canteenName.setText(order.getStore_name());
        // Seri numarasını set ediyoruz.
        holder.serialNo.setText(data.getData().getItems().get(position).getSerial_number() + "");

        // Gecikme süresini kontrol ediyoruz.
        if (data.getData().getItems().get(position).getDif_time() > 0) {
            // A positive dif_time reads as minutes remaining. For example, 12 gives "12", then the
            // minute string, then the kaldi string, shown as base-colour text on a white
            // background.
            holder.currentTime.setText(data.getData().getItems().get(position).getDif_time() + " " +
                    context.getResources().getString(R.string.minute) + " " +
                    context.getResources().getString(R.string.kaldi));
            // Background and text colour are set in both branches, so a recycled row never keeps
            // the previous row's badge style.
            holder.currentTime.setBackground(context.getResources().getDrawable(R.drawable.white));
            holder.currentTime.setTextColor(context.getResources().getColor(R.color.base_color));
        } else {
            // Zero and negative values are treated as lateness and negated for display. For
            // example, -7 shows "7" and 0 shows "0", each followed by the minute and delay strings
            // on the red badge.
            holder.currentTime.setText((-data.getData().getItems().get(position).getDif_time()) + " " +
                    context.getResources().getString(R.string.minute) + " " +
                    context.getResources().getString(R.string.delay));
            holder.currentTime.setBackground(context.getResources().getDrawable(R.drawable.red_shape_smol_bg));
            holder.currentTime.setTextColor(context.getResources().getColor(R.color.white));
        }

        // The recycled or newly inflated row is returned with all bound fields refreshed.
        return convertView;
    }

    /**
     * View Holder
     */
    class DistributionViewHolder {
        // Zaman view 'ı.
        TextView time;
        // Uzaklık view 'ı.
        TextView distance;
        // Kantin ismi view 'ı.
        TextView canteenName;
        // Kantin adresi view 'ı.
        TextView canteenAddress;
        // Sipariş adresi view 'ı.
        TextView orderAddress;
        // Gecikme vuru.
        TextView currentTime;
        // Sipariş tamamlandı yazı view 'ı.
        TextView completed;
        // Sipariş seri numarası view 'ı.
        TextView serialNo;

        /**
         * Each view is looked up once per inflated row. getView never sets completed, so it keeps
         * whatever state the layout defines.
         */
        public DistributionViewHolder(View containerView) {
            time = (TextView) containerView.findViewById(R.id.tv_time);
            distance = (TextView) containerView.findViewById(R.id.tv_distance);
            canteenName = (TextView) containerView.findViewById(R.id.tv_canteen_name);
            canteenAddress = (TextView) containerView.findViewById(R.id.tv_canteen_adress);
            orderAddress = (TextView) containerView.findViewById(R.id.tv_order_adress);
            currentTime = (TextView) containerView.findViewById(R.id.tv_current_time);
            completed = (TextView) containerView.findViewById(R.id.tv_completed);
            serialNo = (TextView) containerView.findViewById(R.id.tv_serial_no);
        }
    }

}
