/*
 * Feeds a ListView with the details of one delivery order: a fixed block of info rows, one row per
 * ordered food, then a description row and an empty bottom row. The constructor first appends a
 * lunch-box-fee pseudo food (number -1) when there is a fee, then counts the rows, so the food
 * list and the row count agree. getItemViewType maps each position to one of seven layouts.
 * getView inflates or reuses a row through OrderDetailViewHolder and fills it from the
 * OrderDetailResponse3 data, resetting the click, underline and colour state that recycled rows
 * carry. Tapping a phone number opens the dialer, tapping an address starts GPSNaviActivity with
 * coordinates, and the two action buttons forward to the caller's OrderActionListener unless
 * hideActions was set before binding.
 */
package com.dorrorel.dinner_distribution.orders.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.callback.ActionCallback;
import com.dorrorel.dinner_distribution.callback.StringListener;
import com.dorrorel.dinner_distribution.gps.GPSNaviActivity;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse3;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.StringUtils;
import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Row positions are fixed: 0–14 are header rows, 15 onward are foods, and the last two rows follow
 * the foods, so every position check below depends on itemCount.
 */
public class OrderDetailAdapter extends BaseAdapter{

	/**
	 * Fetched and configured in initLabels together with imageOptions.
	 */
	private ImageLoader imageLoader;
	private Context context;
	private GPSNaviActivity naviActivity;
	LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	private OrderDetailResponse3 orderData;
	private OrderActionListener clickListener;
	private ActionCallback orderBean;
	private int mode;
    private StringListener listener;
	private boolean hideActions;
    ArrayList<Integer> positions;
    private HashMap<String, Object> extraData;

    private String chargeModeLabel;
    private String sendTimeLabel;
    private String orderNoLabel;
    private String restaurantNameLabel;
    private String restaurantAddressLabel;
    private String restaurantPhoneLabel;
    private String userNameLabel;
    private String userPhoneLabel;
    private String userAddressLabel;
    private String userDetailAddressLabel;
    private String allPriceLabel;
    private String finishTimeLabel;
    private String leftTimeLabel;
    private String leftHourLabel;
    private String payYuanUnit;
    private String failTimeLabel;
    private String returnTimeLabel;
    private String descriptionLabel;
    private String takenFoodsLabel;
    private String orderReturnLabel;
    private String sendMoneyLabel;//送餐费
    private String payByNetLabel;//网上支付
    private String mealLabel;//菜品
    private String lunchBoxFeeLabel;//餐盒费

    /**
     * Link colour for the two phone rows; the address links use Color.RED instead.
     */
    private int baseColor;

    private ArrayList<String> stringList;
	
	/**
	 * The order of steps matters: context must be set before addLunchBoxFee reads string
	 * resources, and addLunchBoxFee must run before foodCount is taken so the fee row is counted.
	 */
	public OrderDetailAdapter(Context context, OrderDetailResponse3 data, OrderActionListener clickListener, int mode) {
		this.context = context;
		naviActivity = new GPSNaviActivity();
		inflater = LayoutInflater.from(context);
		orderData = data;
		this.clickListener = clickListener;
		this.mode = mode;

        // Mutates the caller's food list in place by appending to it, so the same response object
        // gains one extra entry each time an adapter is built from it.
        addLunchBoxFee();

		// Captured once here; only the row at position 12 reads this copy, while the other state
		// checks call bean.getState() at bind time.
		orderState = data.getData().getState();

		if(data != null) {
			// Example: two foods plus a lunch box fee give foodCount 3 and itemCount 20.
			foodCount = data.getData().getFoods().size();
		}
		// rows before and after the food rows
		itemCount = foodCount + 17;
        initLabels();
	}

    /**
     * Appends a pseudo food carrying the fee as its price and number -1; getView and the count
     * loop recognise that -1 marker to treat the entry as a fee rather than a dish.
     */
    private void addLunchBoxFee(){
        // Fees below 0.01 count as no fee, so no extra row is added and the food rows hold only
        // real dishes.
        if(orderData.getData().getLunch_box_fee() < 0.01f){
            return;
        }
        List<OrderDetailResponse3.OrderDetailData.OrderFood> orderFoods = orderData.getData().getFoods();
        OrderDetailResponse3.OrderDetailData.OrderFood food = new OrderDetailResponse3.OrderDetailData.OrderFood();
        food.setFood_name(context.getResources().getString(R.string.lunch_box_fee));
        food.setFood_price(""+orderData.getData().getLunch_box_fee());
        // The -1 marker is what later hides the quantity, blanks the count and formats the price
        // for this row.
        food.setNumber(-1);
        orderFoods.add(food);
    }

    /**
     * Resolves every label string once per adapter so getView only concatenates them, and it also
     * sets up the image loader and the empty helper lists.
     */
    private void initLabels(){
        chargeModeLabel = context.getResources().getString(R.string.activity_order_detail_chargemode);
        sendTimeLabel = context.getResources().getString(R.string.activity_order_detail_sendtime);
        orderNoLabel = context.getResources().getString(R.string.detail_order_no);
        restaurantNameLabel = context.getResources().getString(R.string.resturant_name);
        restaurantAddressLabel = context.getResources().getString(R.string.detail_resturant_address);
        restaurantPhoneLabel = context.getResources().getString(R.string.detail_resturant_phone);
        userNameLabel = context.getResources().getString(R.string.detail_user_name);
        userPhoneLabel = context.getResources().getString(R.string.detail_user_phone);
        userAddressLabel = context.getResources().getString(R.string.detail_user_address);
        userDetailAddressLabel = context.getResources().getString(R.string.user_detail_address);
        allPriceLabel = context.getResources().getString(R.string.detail_all_price);
        finishTimeLabel = context.getResources().getString(R.string.detail_finish_time);
        descriptionLabel = context.getResources().getString(R.string.detail_description);
        failTimeLabel = context.getResources().getString(R.string.fail_time);
        returnTimeLabel = context.getResources().getString(R.string.return_time);
        payYuanUnit = context.getResources().getString(R.string.pay_yuan);
        leftTimeLabel = context.getResources().getString(R.string.detail_left_time);
        leftHourLabel = context.getResources().getString(R.string.detail_left_hour);
        baseColor = context.getResources().getColor(R.color.base_color);
        takenFoodsLabel = context.getResources().getString(R.string.taked_foods);
        orderReturnLabel = context.getResources().getString(R.string.order_return);
        sendMoneyLabel = context.getResources().getString(R.string.send_money);
        payByNetLabel = context.getResources().getString(R.string.pay_by_net);
        mealLabel = context.getResources().getString(R.string.meal);
        lunchBoxFeeLabel = context.getResources().getString(R.string.lunch_box_fee);

        imageLoader = ImageLoader.getInstance();
        // A missing URI, a failed load and the loading state all show the same distribution icon;
        // images are cached in memory and stretched to the exact target size, and the Handler is
        // bound to the thread that builds the adapter.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_distribution)
                .showImageForEmptyUri(R.drawable.icon_distribution)
                .showImageOnFail(R.drawable.icon_distribution)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .handler(new Handler())
                .build();

        stringList = new ArrayList<>();
        positions = new ArrayList<>();
    }

	
	/**
	 * Number of entries in the food list after the optional fee row has been appended.
	 */
	private int foodCount ;
	/**
	 * Total rows: 15 header rows, then foodCount food rows, then the description row and the
	 * bottom row.
	 */
	private int itemCount ;
	/**
	 * getItemViewType and getView work with the literal numbers 0 to 6 rather than these
	 * constants.
	 */
	final private static int TYPE_MIN = 1;
	final private static int TYPE_MAX = 6;
	final private int TYPE_INFO = 0;
	final private int TYPE_MORE = 2;
    private final int TYPE_SENDING = 3;
    private final int TYPE_MONEY = 4;
    private final int TYPE_MEAL_PRICE = 5;
	
	/**
	 * Server-side order state read at construction; states 0, 2, 3, 4, 5, 6, 7, 8 and 10 are told
	 * apart in getView.
	 */
	private int orderState;
	/**
	 * Logs and returns the row total fixed in the constructor; it does not change if the food list
	 * changes afterwards.
	 */
	@Override
	public int getCount() {
        DebugLog.logEvent("count"+itemCount);
		return itemCount;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Must cover every value getItemViewType returns (0 through 6) because ListView keeps a
	 * separate recycle pool per type index.
	 */
	@Override
	public int getViewTypeCount() {
		return 7;
	}
	/**
	 * Maps positions to layouts: 0 info, 1 label with a longer or linked value, 2 amount due, 3
	 * action buttons, 4 meal totals, 5 one food, 6 bottom.
	 */
	@Override
	public int getItemViewType(int position) {
		
		// Info rows: 0, 1, 3–6, 9 and 12; position 2 is left out because it is the
		// restaurant-address row of type 1.
		if (position < 2 || (position > 2 && position <= 6) || position == 9 || position == 12) {
			return 0;
		}
		else if (position == 2 || position == 7 || position == 8 || position == 10) {
			return 1;
		} else if (position == 11) {
			return 2;
		} else if (position == 13) {
			return 3;
		} else if (position == 14) {
			return 4;
		} else if(position > 14 && position < itemCount - 2) {
			return 5;
		} else if(position == itemCount - 2) {
			return 0;
		} else if (position == itemCount - 1) {
			return 6;
		}
		// Every position from 0 to itemCount-1 is matched above, so this fallback only answers for
		// positions beyond the count.
		return super.getItemViewType(position);
	}
	
	/**
	 * Inflates a layout only when ListView offers no recycled view, then binds data on every call;
	 * the binding must undo anything another position of the same type left on a reused view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
        OrderDetailViewHolder holder = null;
        View view = null;
        
		if (convertView == null) {
			switch (type) {
			 	case 0:
                    view = inflater.inflate(R.layout.detail_info_lv_item, null);
                    holder = new OrderDetailViewHolder(view);
                    // Saves the layout's default text colours so a reused row can drop the link
                    // colour set by setLinkStyle.
                    holder.detailValueColors = holder.detailValue.getTextColors();
			 		break;
			 	case 1:
                    view = inflater.inflate(R.layout.detail_info_more_lv_item, null);
                    holder = new OrderDetailViewHolder(view);
                    holder.detailTextColors = holder.detailText.getTextColors();
			 		break;
			    case 2:
                    view = inflater.inflate(R.layout.detail_money_info_lv_item, null);
                    holder = new OrderDetailViewHolder(view);
			    	break;
			    case 3:
                    view = inflater.inflate(R.layout.detail_sending_lv_item, null);
                    holder = new OrderDetailViewHolder(view);
			    	break;
			    case 4:
                    view = inflater.inflate(R.layout.detail_meal_all_price_item, null);
                    holder = new OrderDetailViewHolder(view);
                    break;
			    case 5:
			    	view = inflater.inflate(R.layout.detail_meal_info_item, null);
                    holder = new OrderDetailViewHolder(view);
			    	break;
			    case 6:
                    view = inflater.inflate(R.layout.detail_bottom_item, null);
                    holder = new OrderDetailViewHolder(view);
			    	break;
		    }
            // The holder travels with the view so that a recycled convertView can be bound without
            // new findViewById lookups.
            view.setTag(holder);
		} else {
			holder = (OrderDetailViewHolder) convertView.getTag();
			view = convertView;
		}
		
		// Binding runs for both fresh and recycled views.
		switch (type) {
        	case 0: {
        		final OrderDetailResponse3.OrderDetailData bean = orderData.getData();
                // Reset step: clears the countdown badge, click handler, underline and link colour
                // that positions 0, 4 or 6 may have left on this view.
                holder.timeValue.setVisibility(View.GONE);
                holder.detailValue.setOnClickListener(null);
                holder.detailValue.setClickable(false);
                holder.detailValue.setPaintFlags(holder.detailValue.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                holder.detailValue.setTextColor(holder.detailValueColors);
                if(position == 0) {
                    holder.nameLabel.setText(orderNoLabel);
                    holder.detailValue.setTextSize(DensityUtil2.px2sp(DensityUtil2.sp2px(context, 11)));
                    holder.detailValue.setText(bean.getOrder_id());

                    // A countdown badge appears only in states 4, 5 and 6.
                    if(bean.getState() == 4 || bean.getState() == 5 || bean.getState() == 6){
                        holder.timeValue.setVisibility(View.VISIBLE);
                        long progressNum = 0;
                        // minutes left until the booking time
                        try {
                            // Positive means minutes still left before booking time, measured
                            // against the response's own time rather than the device clock.
                            progressNum = minutesBetween(orderData.getData().getBooking_time(), orderData.getTime());
                            DebugLog.logEvent(progressNum+"left time");
                            // Example: booking 12:30 and response time 12:05 give 25, shown with
                            // the left-time label; booking 12:00 and time 12:10 give -10, shown as
                            // 10 minutes with the delay text and a red-shape background.
                            if(progressNum > 0) {
                                holder.timeValue.setText(progressNum + leftTimeLabel+" "+context.getResources().getString(R.string.kaldi));
                            } else {
                                holder.timeValue.setText((-progressNum) + context.getResources().getString(R.string.minute)+" "+context.getResources().getString(R.string.delay));
                            }
                            holder.timeValue.setTextSize(DensityUtil2.px2sp(DensityUtil2.sp2px(context, 10)));
                            if(progressNum < 0){
                                holder.timeValue.setBackgroundResource(R.drawable.quit_shape);
                                holder.timeValue.setPadding(5,0,5,0);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    holder.topDivider.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                } else if(position == 1) {
                    holder.nameLabel.setText(restaurantNameLabel);
                	holder.detailValue.setText(bean.getStore_name());

                } else if(position == 3) {
                    holder.nameLabel.setText(sendTimeLabel);
                    // Expects a timestamp starting "yyyy-MM-dd HH:mm"; characters 11–15 are
                    // hour:minute and 0–9 the date, so the row shows the time first. A string
                    // shorter than 16 characters throws StringIndexOutOfBoundsException.
                    holder.detailValue.setText(bean.getBooking_time().substring(11, 16)+" "+bean.getBooking_time().substring(0, 10));

                } else if(position == 4) {
                    holder.nameLabel.setText(restaurantPhoneLabel);
                    // Only a non-null number becomes a tappable link; callPhone is reached only
                    // from these handlers.
                    if(bean.getStore_phone() != null) {
                        holder.detailValue.setText(bean.getStore_phone());
                        setLinkStyle(holder.detailValue, baseColor);
                        holder.detailValue.setClickable(true);
                        // The listener closes over bean, so it dials whatever number the order
                        // holds at tap time.
                        holder.detailValue.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                callPhone(bean.getStore_phone());
                            }
                        });
                    }
                } else if(position == 5) {
                    holder.nameLabel.setText(userNameLabel);
                	holder.detailValue.setText(bean.getName());

                } else if(position == 6) {
                    holder.nameLabel.setText(userPhoneLabel);
                    // Same link treatment as the restaurant phone at position 4, applied to the
                    // customer's mobile number.
                    if (bean.getMobile() != null) {
                        holder.detailValue.setText(bean.getMobile());
                        setLinkStyle(holder.detailValue, baseColor);
                        holder.detailValue.setClickable(true);
                        holder.detailValue.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                callPhone(bean.getMobile());
                            }
                        });
                    }
                } else if(position == 9) {
                    holder.nameLabel.setText(chargeModeLabel);
                	holder.detailValue.setText(bean.getPay_type());

                } else if(position == 12) {
                    // The label depends on state: 10 shows the fail time, 4 and 5 the return time,
                    // and anything else the finish time. The value is filled in for 10, 4 and 5
                    // here, and for 7 below. Other states start with an empty value.
                    if(bean.getState() == 10){
                        holder.nameLabel.setText(failTimeLabel);
                        // The time part runs from index 11 to the end, so any seconds stay in,
                        // followed by two spaces and the date.
                        if(bean.getDelivery_end_time()==null){
                            holder.detailValue.setText("");
                        }else {
                            String temp = bean.getDelivery_end_time().substring(11,bean.getDelivery_end_time().length())+"  "+
                                    bean.getDelivery_end_time().substring(0,10);
                            holder.detailValue.setText(temp);
                        }
                    } else if(bean.getState() == 4 || bean.getState() == 5) {
                        holder.nameLabel.setText(returnTimeLabel);
                        if(bean.getDelivery_end_time()==null){
                            holder.detailValue.setText("");
                        }else {
                            String temp = bean.getDelivery_end_time().substring(11,bean.getDelivery_end_time().length())+"  "+
                                    bean.getDelivery_end_time().substring(0,10);
                            holder.detailValue.setText(temp);
                        }
                    } else {
                        holder.nameLabel.setText(finishTimeLabel);
                        holder.detailValue.setText("");
                    }
                    holder.timeValue.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.GONE);
                    // State 7 keeps the finish-time label from the else branch above but fills in
                    // the end time and shows the bottom divider.
                    if(orderState == 7){
                        holder.bottomDivider.setVisibility(View.VISIBLE);
                        if(bean.getDelivery_end_time()==null){
                            holder.detailValue.setText("");
                        }else {
                            String temp = bean.getDelivery_end_time().substring(11,bean.getDelivery_end_time().length())+"  "+
                                    bean.getDelivery_end_time().substring(0,10);
                            holder.detailValue.setText(temp);
                        }
                    }
                } else if(position == itemCount - 2) {
                    holder.nameLabel.setText(descriptionLabel);
                	holder.detailValue.setText(bean.getDescription());

                }
        		break;
        	}
        	// Type 1 rows hold a label (moreName) plus two value views, detailText and
        	// moreDetailName; positions 2 and 8 use detailText, 7 uses moreDetailName and 10 puts
        	// everything into the label.
        	case 1: {
        		final OrderDetailResponse3.OrderDetailData bean = orderData.getData();
                // Resets both value views and their click handlers because any of positions 2, 7,
                // 8 and 10 may reuse this view.
                holder.detailText.setText("");
                holder.detailText.setOnClickListener(null);
                holder.detailText.setClickable(false);
                holder.detailText.setPaintFlags(holder.detailText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                holder.detailText.setTextColor(holder.detailTextColors);
                holder.moreDetailName.setText("");
                holder.moreDetailName.setOnClickListener(null);
                holder.moreDetailName.setClickable(false);
                if(position == 2) {
                    holder.moreName.setText(restaurantAddressLabel);
                    holder.detailText.setText(bean.getStore_address());
                    setLinkStyle(holder.detailText, Color.RED);
                    holder.detailText.setClickable(true);
                    holder.detailText.setFocusable(true);
                    // Starts GPSNaviActivity with the restaurant's coordinates as the "lat" and
                    // "lng" extras.
                    holder.detailText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DebugLog.logEvent("setOnClickListener"+bean.getStore_lat()+"---"+bean.getStore_lng());
                            Intent intent = new Intent(context, GPSNaviActivity.class);
                            intent.putExtra("lat", bean.getStore_lat());
                            intent.putExtra("lng", bean.getStore_lng());
                            context.startActivity(intent);
                        }
                    });
                } else if(position == 7) {
                    holder.moreName.setText(userAddressLabel);
                    // Made visible here because position 10 sets the same view to GONE when it
                    // reuses this layout.
                    holder.moreDetailName.setVisibility(View.VISIBLE);
                    holder.moreDetailName.setText(bean.getBuilding_address());
                    setLinkStyle(holder.moreDetailName, Color.RED);
                    holder.moreDetailName.setClickable(true);
                    holder.moreDetailName.setFocusable(true);
                    // Same navigation launch as position 2, but with the building's coordinates.
                    holder.moreDetailName.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DebugLog.logEvent("setOnClickListener"+bean.getBuilding_lat()+"---"+bean.getBuilding_lng());
                            Intent intent = new Intent(context, GPSNaviActivity.class);
                            intent.putExtra("lat", bean.getBuilding_lat());
                            intent.putExtra("lng", bean.getBuilding_lng());
                            context.startActivity(intent);
                        }
                    });
                } else if(position == 8) {
                    holder.moreName.setText(userDetailAddressLabel);
                    holder.detailText.setText(bean.getOrder_address());
                } else if(position == 10) {
                    // Breakdown in parentheses: meal price plus delivery fee, and a lunch-box part
                    // only when the fee exceeds 0.01; that fee is appended without formatDecimal,
                    // unlike the other two amounts.
                    String priceDetail = "("+mealLabel+StringUtils.formatDecimal(""+bean.getPrice())+payYuanUnit
                            +" + "+sendMoneyLabel+StringUtils.formatDecimal(""+bean.getShipment())+payYuanUnit
                            +(bean.getLunch_box_fee() > 0.01f ? " + "+lunchBoxFeeLabel+bean.getLunch_box_fee()+payYuanUnit : "")
                            +")";
                    String priceText = bean.getConsume_type() == 0 ? ""+priceDetail : priceDetail;
                    holder.moreDetailName.setVisibility(View.GONE);
                    // The total is price + shipment + lunch_box_fee, formatted and followed by the
                    // breakdown, all in the label view.
                    holder.moreName.setText(StringUtils.formatDecimal(allPriceLabel)+" "
                            +StringUtils.formatDecimal(""+(bean.getPrice()+bean.getShipment()+bean.getLunch_box_fee()))+" "+priceText);
                }
        		break;
        	}
			case 3:
                // Read from the data at bind time, not from the orderState copy.
                int state = orderData.getData().getState();

                // hideActions hides the whole button bar whatever the state and leaves the buttons
                // without listeners.
                if(hideActions){
                    holder.sendingLayout.setVisibility(View.INVISIBLE);
                    holder.failButton.setVisibility(View.GONE);
                    holder.sendButton.setVisibility(View.GONE);
                    holder.sendingLayout.setPadding(0,0,0,0);
                } else {
                    // States 0, 2, 10, 8 (canceled) and 7 show no actions. States 4 and 5 offer
                    // taken and return, 6 offers sending plus fail, and 3 offers receiving plus
                    // return.
                    if(state == 0 || state == 2 || state==10 || state == 8){
                        holder.sendingLayout.setVisibility(View.INVISIBLE);
                        holder.failButton.setVisibility(View.GONE);
                        holder.sendButton.setVisibility(View.GONE);
                        holder.sendingLayout.setPadding(0,0,0,0);
                    } else if(state==7){
                        holder.sendingLayout.setVisibility(View.INVISIBLE);
                        holder.failButton.setVisibility(View.GONE);
                        holder.sendButton.setVisibility(View.GONE);
                        holder.sendingLayout.setPadding(0,0,0,0);
                    } else if(state == 4 || state == 5){
                        // Taken-food and return labels; failButton's visibility is not set in this
                        // branch.
                        holder.sendButton.setText(takenFoodsLabel);
                        holder.failButton.setText(orderReturnLabel);
                        holder.sendButton.setBackground(context.getResources().getDrawable(R.drawable.quit_shape_blue));
                        holder.sendingLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Remaining states, 3 and 6, show the bar; the button texts and the fail
                        // button's visibility come from the two checks below.
                        holder.sendingLayout.setVisibility(View.VISIBLE);
                        if(state == 6){
                            holder.sendButton.setText(context.getResources().getString(R.string.order_sending));
                            holder.failButton.setVisibility(View.VISIBLE);
                            holder.failButton.setText(context.getResources().getString(R.string.order_fail));
                        }
                        if(state == 3){
                            holder.sendButton.setText(context.getResources().getString(R.string.fragment_order_home_receiving));
                            holder.failButton.setVisibility(View.VISIBLE);
                            holder.failButton.setText(orderReturnLabel);
                            holder.sendButton.setBackgroundResource(R.drawable.gray_shape_bg);
                        }
                    }
                    // Both buttons share one listener; OrderActionListener receives the clicked
                    // view in onAction, which is how the caller tells them apart.
                    holder.sendButton.setOnClickListener(clickListener);
                    holder.failButton.setOnClickListener(clickListener);
                }
			 break;
			case 2:
                // Consume types 0 and 3 show price + shipment + lunch box fee as the amount due;
                // any other type shows 0.
                if(orderData.getData().getConsume_type() == 0 || orderData.getData().getConsume_type() ==3) {
                    holder.allCount.setText(StringUtils.formatDecimal(orderData.getData().getPrice() + orderData.getData().getShipment() +orderData.getData().getLunch_box_fee()+"")+payYuanUnit);
                } else {
                    holder.allCount.setText(0+payYuanUnit);
                }
			 	break;
			case 4:
                // Meal price only, without delivery or lunch box fee, shown as the raw number plus
                // the currency unit.
                holder.allPrice.setText(orderData.getData().getPrice()+payYuanUnit);
                // Sums quantities over real dishes only; the -1 fee row is skipped so it neither
                // lowers nor raises the count.
                int num = 0;
                for (int i1 = 0; i1 < orderData.getData().getFoods().size(); i1++) {
                    if (orderData.getData().getFoods().get(i1).getNumber() != -1) {
                        num = num+orderData.getData().getFoods().get(i1).getNumber();
                    }
                }
                holder.allNum.setText(num+"");
			 	break;
			case 5:
                // Food rows start at position 15, so position 16 maps to foods index 1.
                position = position - 15;
                List<OrderDetailResponse3.OrderDetailData.OrderFood> orderFoods = orderData.getData().getFoods();
                holder.mealName.setText(orderFoods.get(position).getFood_name());
                holder.mealCount.setText(orderFoods.get(position).getNumber()+"");
                holder.mealPrice.setText(orderFoods.get(position).getFood_price()+"");
                holder.multiText.setVisibility(View.VISIBLE);
                // The lunch-box pseudo food: no multiplier sign, no count, and the price passed
                // through formatDecimal.
                if(orderFoods.get(position).getNumber() == -1){
                    holder.multiText.setVisibility(View.INVISIBLE);
                    holder.mealCount.setText("");
                    holder.mealPrice.setText(StringUtils.formatDecimal(orderFoods.get(position).getFood_price()));
                }
			 	break;
			
		   // The bottom row's layout carries no data to bind.
		   case 6:
			 	break;
			
			default:
				break;
		}
			
		return view;
	}
	/**
	 * getView reads this flag whenever it binds row 13, so a change shows only after that row is
	 * bound again.
	 */
	public boolean getHideActions() {
		return hideActions;
	}
	public void setHideActions(boolean hideActions) {
		this.hideActions = hideActions;
	}
	/**
	 * One holder class serves all seven layouts. findViewById returns null for ids missing from
	 * the inflated layout, so each getView case touches only the fields its own layout provides.
	 */
	public final class OrderDetailViewHolder {
		private TextView mealName;
		private TextView mealCount;
		private TextView mealPrice;

        private TextView nameLabel;
		private TextView detailValue;
		private TextView timeValue;
		private View dividerView;
        private View topDivider;
        private View bottomDivider;
        private TextView allCount;
        private TextView allPrice;
        private TextView allNum;
        private Button sendButton;
        private Button failButton;
        private LinearLayout sendingLayout;
        private TextView moreName;
        private TextView moreDetailName;
        private TextView detailText;
        private TextView multiText;
        /**
         * Default colours of detailValue and detailText, captured at inflation and restored in the
         * reset steps of getView.
         */
        private ColorStateList detailValueColors;
        private ColorStateList detailTextColors;
		public OrderDetailViewHolder(View view){
			mealName = (TextView) view.findViewById(R.id.meal_name);
			mealCount = (TextView) view.findViewById(R.id.meal_count);
			mealPrice = (TextView) view.findViewById(R.id.meal_price);

            nameLabel = (TextView) view.findViewById(R.id.name);
			detailValue = (TextView) view.findViewById(R.id.activity_order_detail_name);
			timeValue = (TextView) view.findViewById(R.id.activity_order_detail_time);
			dividerView = view.findViewById(R.id.view);
            topDivider = view.findViewById(R.id.view_top);
            bottomDivider = view.findViewById(R.id.view_bottom);
            allCount = (TextView) view.findViewById(R.id.all_count);
            allPrice = (TextView) view.findViewById(R.id.meal_all_price);
            allNum = (TextView) view.findViewById(R.id.meal_all_num);
            sendButton = (Button) view.findViewById(R.id.btn_send);
            failButton = (Button) view.findViewById(R.id.btn_fail);
            sendingLayout = (LinearLayout) view.findViewById(R.id.linear_sending);
            moreName = (TextView) view.findViewById(R.id.more_name);
            moreDetailName = (TextView) view.findViewById(R.id.more_detail_name);
            detailText = (TextView) view.findViewById(R.id.detail);
            multiText = (TextView) view.findViewById(R.id.multi);
		}
	}
	
	/**
	 * Turns a plain click into an onAction(View) call; the adapter attaches one instance to both
	 * action buttons.
	 */
	public abstract static class OrderActionListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			onAction(v);
		}
		public abstract void onAction(View v);
	}
	/**
	 * setFlags replaces the whole flag set with just the underline, which is why anti-aliasing is
	 * switched back on right after; getView later clears only the underline bit and restores the
	 * saved colours.
	 */
	private void setLinkStyle(TextView detail, int color) {
		detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		detail.getPaint().setAntiAlias(true);
		detail.setTextColor(color);
	}
	/**
	 * ACTION_DIAL opens the dialer with the number filled in and lets the user place the call; it
	 * does not call by itself.
	 */
	private void callPhone(String phone) {
        DebugLog.logEvent("tel"+phone);
        if (!phone.substring(0).equals("0") && phone.length() < 11) {
            TextUtils.isEmpty("");
        }
        Uri uri = Uri.parse("tel:" + phone);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(it);
	}

    public void setListener(StringListener listener){
        this.listener = listener;
    }

    /**
     * Returns begin minus end in whole minutes; a positive result means begin is later than end.
     */
    private long minutesBetween(String begin, String end) throws ParseException {
        // DateFormat.parse reads only a leading match, so timestamps with trailing seconds still
        // parse and their seconds are ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1 = simpleDateFormat.parse(begin);
            Date d2 = simpleDateFormat.parse(end);
            // Integer division truncates toward zero, so 90 seconds gives 1 and -90 seconds gives
            // -1.
            return (d1.getTime() - d2.getTime()) / (60000);
        } catch (Exception e) {

        }
        // Reached when either string fails to parse; getView then shows the zero under its delay
        // text, because 0 is not greater than 0.
        return 0;
    }
}
