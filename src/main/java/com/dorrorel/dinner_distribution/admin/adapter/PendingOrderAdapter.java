package com.dorrorel.dinner_distribution.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.OrderPageResponse;
import com.dorrorel.view.UyButton;

/**
 * Binds OrderPageResponse items to rows, and the send button is enabled only for order states 4
 * and 5.
 */
public class PendingOrderAdapter extends BaseAdapter {

	private SendClickListener clickListener;
	private Context context;
	private OrderPageResponse data;

	public PendingOrderAdapter(Context context,
							   OrderPageResponse data,
							   SendClickListener clickListener) {

		this.context = context;
		this.clickListener = clickListener;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Any failure reaching the item list, such as null data, counts as an empty list.
		try {
			return data.getData().getItems().size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the order item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.admin_new_orders_item, null);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// Every field below is set on each bind because recycled rows still hold the previous
		// order's values.
		OrderPageResponse.OrderPage.OrderPageItem item = data.getData().getItems().get(position);
		// Zaman ataması yapılıyor.
		holder.time.setText(item.getBooking_time());
		// Mesafe ataması yapılıyor.
		holder.distance.setText(item.getDistance() + "km");
		// Kantin adresi ataması yapılıyor.
		holder.canteenAddress.setText(item.getStore_address());
		// Sipariş adresi ataması yapılıyor.
		holder.orderAddress.setText(context.getResources().getString(R.string.send_address) + " " +
				item.getStreet_name() + " " + item.getBuilding_name() + " " + item.getOrder_address());
		// Kantin adı ataması yapılıyor.
		holder.canteenName.setText(item.getStore_name());
		// Butonun sırası etiket olarak atanıyor.
		holder.sendButton.setTag(Integer.valueOf(position));
		// Butonun durumu kontrol ediliyor.
		if (item.getOrder_state() == 4 || item.getOrder_state() == 5) {
			// Gönder butonu aktifleştiriliyor.
			holder.sendButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_shape_bg));
			// Gönder butonuna click dinleyicisi atanıyor.
			holder.sendButton.setOnClickListener(clickListener);
		} else {
			// The gray background must be reset here, or a recycled row from a state 4 or 5 order
			// would stay green.
			holder.sendButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_shape_bg));
			// Yeniden kullanılan view 'dan kalan dinleyici kaldırılıyor.
			holder.sendButton.setOnClickListener(null);
		}
		holder.sendButton.setText(context.getResources().getString(R.string.distribution));

		// Seri numarasını set ediyoruz.
		holder.serialNo.setText(item.getSerial_number() + "");

		// Durumu kontrol ediliyor
		if (item.getOrder_state() == 5) {
			// Sipariş tamamlanmış ise bu view 'ı görünür yapıyoruz.
			holder.completedLabel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the row the same size whether or not the label
			// shows.
			holder.completedLabel.setVisibility(View.INVISIBLE);
		}

		// Gecikme süresini kontrol ediyoruz.
		if (data.getData().getItems().get(position).getDif_time() > 0) {
			// A positive dif_time is shown as minutes left, so 12 becomes "12" followed by the
			// minute and kaldi strings.
			holder.currentTime.setText(data.getData().getItems().get(position).getDif_time() + " " +
					context.getResources().getString(R.string.minute) + " " +
					context.getResources().getString(R.string.kaldi));

			// Background and text color are set in both branches because a recycled row may carry
			// the other style.
			holder.currentTime.setBackground(context.getResources().getDrawable(R.drawable.white));
			holder.currentTime.setTextColor(context.getResources().getColor(R.color.base_color));
		} else {
			// A zero or negative dif_time is negated and shown as a delay, so -7 shows 7 and 0
			// shows 0.
			holder.currentTime.setText((-data.getData().getItems().get(position).getDif_time()) + " " +
					context.getResources().getString(R.string.minute) + " " +
					context.getResources().getString(R.string.delay));
			holder.currentTime.setBackground(context.getResources().getDrawable(R.drawable.red_shape_smol_bg));
			holder.currentTime.setTextColor(context.getResources().getColor(R.color.white));
		}

		return convertView;
	}

	/**
	 * View Holder
	 */
	class OrderViewHolder {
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
		// Sipariş tamamlandı view 'ı.
		TextView completedLabel;
		// Sipariş seri numarası view 'ı.
		TextView serialNo;
		// Dağıtımı yaptım butonu.
		UyButton sendButton;
		// Gecikme vuru.
		TextView currentTime;

		public OrderViewHolder(View containerView) {
			time = (TextView) containerView.findViewById(R.id.tv_time);
			distance = (TextView) containerView.findViewById(R.id.tv_distance);
		    canteenName = (TextView) containerView.findViewById(R.id.tv_canteen_name);
			canteenAddress = (TextView) containerView.findViewById(R.id.tv_canteen_adress);
			orderAddress = (TextView) containerView.findViewById(R.id.tv_order_adress);
			sendButton = (UyButton) containerView.findViewById(R.id.bt_my_send);
			currentTime = (TextView) containerView.findViewById(R.id.tv_current_time);
			completedLabel = (TextView) containerView.findViewById(R.id.tv_completed);
			serialNo = (TextView) containerView.findViewById(R.id.tv_serial_no);
		}
	}

	/**
	 * Özel onClick dinleyicisi.
	 */
	public static abstract class SendClickListener implements View.OnClickListener{

	    /**
		 * Onclick metodu.
		 * @param view tıklanan button.
		 */
		@Override
		public void onClick(View view) {
			// The tag must be an Integer position set by getView, and a view with no tag throws
			// when it is unboxed.
			onSendClick((Integer) view.getTag(), view);
		}

		public abstract void onSendClick(int position, View view);
	}
}
