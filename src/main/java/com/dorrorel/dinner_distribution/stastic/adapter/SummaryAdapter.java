/*
 * Fills a fixed five-row summary list: an overall row, cash and online rows for succeeded orders,
 * then failed and returned rows. The constructor takes the succeeded, failed and returned
 * PaymentSummary objects from the response once, and getView chooses what to show by exact
 * position. Missing data shows "0" for both count and money. Every row sets all three texts, so a
 * recycled view never keeps stale figures.
 */
package com.dorrorel.dinner_distribution.stastic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;
import com.dorrorel.dinner_distribution.model.PaymentSummary;
import com.dorrorel.dinner_distribution.tools.StringUtils;

import java.util.List;
import java.util.Map;

public class SummaryAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> dataList;
    private String allText;
    private String cashText;
    private String onlineText;
    private String failedText;
    private String backedText;
    /**
     * Each stays null when the response carries no data or lacks that outcome, and getView checks
     * each before use.
     */
    PaymentSummary succeedItem;
    PaymentSummary failedItem;
    PaymentSummary backItem;

    private OrderSummaryResponse statisticsData;
    private OrderSummaryResponse.OrderSummaryData summary;

    /**
     * statisticsData must be non-null, since getData() is called on it here. The three items are
     * read only once here, so the rows reflect the response as it was at construction.
     */
    public SummaryAdapter(Context context, List<Map<String, String>> dataList, OrderSummaryResponse statisticsData) {
        this.context = context;
        this.dataList = dataList;
        this.statisticsData = statisticsData;
        allText = context.getResources().getString(R.string.fragment_order_home_all);
        cashText = context.getResources().getString(R.string.cash);
        onlineText = context.getResources().getString(R.string.pay_by_net);
        failedText = context.getResources().getString(R.string.failed);
        backedText = context.getResources().getString(R.string.backed);

        summary = (statisticsData.getData());
        if (summary != null) {
            succeedItem = summary.getSucceed();
            failedItem = summary.getFailed();
            backItem = summary.getBack();
        }

    }

    @Override
    public int getCount() {
        // One row per case in getView's switch (0 to 4). A larger count would return views for
        // positions beyond 4 without setting any new text.
        return 5;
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
        View view = null;
        ViewHolder holder = null;
        // Only the default single view type is used, so any recycled view can serve any row. The
        // tag holds that view's ViewHolder.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_stastics_lv_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Rows 1 and 2 show succeeded orders only, while rows 3 and 4 show failed and returned
        // counts with a fixed zero money value.
        switch (position) {
            case 0:
                holder.typeView.setText(allText);
                // Unlike the other rows, this one reads getData() directly, and shows "0" when the
                // summary is null. It shows the summary's own totals rather than a sum of the three items.
                if (summary != null) {
                    holder.countView.setText(statisticsData.getData().getTotal_count() + "");
                    holder.moneyView.setText(StringUtils.formatDecimal(statisticsData.getData().getTotal_price() + ""));
                } else {
                    holder.countView.setText("0");
                    holder.moneyView.setText("0");
                }
                break;
            case 1:
                holder.typeView.setText(cashText);
                if (succeedItem != null) {
                    // A zero count also shows "0" for money, whatever price the item holds.
                    if (succeedItem.getCash_order_count() != 0) {
                        holder.countView.setText(succeedItem.getCash_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(succeedItem.getCash_order_price() + ""));
                    } else {
                        holder.countView.setText("0");
                        holder.moneyView.setText("0");
                    }
                } else {
                    holder.countView.setText("0");
                    holder.moneyView.setText("0");
                }
                break;
            case 2:
                holder.typeView.setText(onlineText);
                if (succeedItem != null) {
                    if (succeedItem.getOnline_order_count() != 0) {
                        holder.countView.setText(succeedItem.getOnline_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(succeedItem.getOnline_pay_price() + ""));
                    } else {
                        holder.countView.setText("0");
                        holder.moneyView.setText("0");
                    }
                } else {
                    holder.countView.setText("0");
                    holder.moneyView.setText("0");
                }
                break;
            case 3:
                holder.typeView.setText(failedText);
                if (failedItem != null) {
                    // Sums the online and cash counts: online 2 and cash 3 shows 5. Skipping zero
                    // addends leaves the sum unchanged.
                    int online_order_count = 0;
                    if (failedItem.getOnline_order_count() != 0) {
                        online_order_count += failedItem.getOnline_order_count();
                    }
                    if (failedItem.getCash_order_count() != 0) {
                        online_order_count += failedItem.getCash_order_count();
                    }
                    holder.countView.setText(online_order_count + "");
                    // The money column for failed orders is always the formatted text of 0.0f,
                    // never a price taken from the item.
                    holder.moneyView.setText(StringUtils.formatDecimal(0.0f + ""));
                } else {
                    holder.countView.setText("0");
                    holder.moneyView.setText("0");
                }
                break;
            case 4:
                holder.typeView.setText(backedText);
                if (backItem != null) {
                    int online_order_count = 0;
                    if (backItem.getOnline_order_count() != 0) {
                        online_order_count += backItem.getOnline_order_count();
                    }
                    if (backItem.getCash_order_count() != 0) {
                        online_order_count += backItem.getCash_order_count();
                    }
                    holder.countView.setText(online_order_count + "");
                    // As with failed orders, returned rows show a count only, with money fixed at
                    // zero.
                    holder.moneyView.setText(StringUtils.formatDecimal(0.0f + ""));
                } else {
                    holder.countView.setText("0");
                    holder.moneyView.setText("0");
                }
                break;
        }
        return view;
    }

    /**
     * Holds the three text views of one inflated row so getView can skip findViewById when the
     * view is reused.
     */
    public final class ViewHolder {
        private TextView typeView;
        private TextView countView;
        private TextView moneyView;

        public ViewHolder(View view) {
            typeView = (TextView) view.findViewById(R.id.tv_type);
            countView = (TextView) view.findViewById(R.id.tv_count);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
