/*
 * Renders a fixed twenty-row order statistics list as four stacked cards, one each for all,
 * succeeded, failed and returned orders. Each card has five rows: a header, a colour band, a total
 * row, a cash row and an online row. The constructor resolves labels once and takes the succeeded,
 * failed and returned PaymentSummary objects out of the response. getView then picks a row's kind
 * from position modulo five and its card from the exact position, and fills the count and money
 * text from those three objects. The "all" card is recomputed on every getView call as succeeded
 * plus failed only, so returned figures are not added into it.
 */
package com.dorrorel.dinner_distribution.stastic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;
import com.dorrorel.dinner_distribution.model.PaymentSummary;
import com.dorrorel.dinner_distribution.tools.StringUtils;

import java.util.List;
import java.util.Map;

public class StatisticsAdapter extends BaseAdapter {

    /**
     * Per-outcome summaries taken from the response in the constructor. Each stays null when the
     * response has no data or lacks that outcome, and getView then leaves that card's figures
     * blank.
     */
    PaymentSummary succeedItem;
    PaymentSummary failedItem;
    PaymentSummary backItem;
    private Context context;
    private List<Map<String, String>> dataList;
    private String allText;
    private String cashText;
    private String onlineText;
    private String failedText;
    private String backedText;

    /**
     * Kept as passed in. The constructor calls getData() on it, so it must be non-null when the
     * adapter is built.
     */
    private OrderSummaryResponse statisticsData;

    private String allDistriText;
    private String successText;
    private String failText;
    private String returnText;


    /**
     * Resolves every label string up front so getView only looks up colours and drawables. Data is
     * read only here and there is no setter, so a new response needs a new adapter.
     */
    public StatisticsAdapter(Context context, List<Map<String, String>> dataList, OrderSummaryResponse statisticsData) {
        this.context = context;
        this.dataList = dataList;
        this.statisticsData = statisticsData;
        allText = context.getResources().getString(R.string.fragment_order_home_all);
        cashText = context.getResources().getString(R.string.cash);
        onlineText = context.getResources().getString(R.string.pay_by_net);
        failedText = context.getResources().getString(R.string.failed);
        backedText = context.getResources().getString(R.string.backed);

        allDistriText = context.getResources().getString(R.string.all_distri_orders);
        successText = context.getResources().getString(R.string.success_distri_orders);
        failText = context.getResources().getString(R.string.fail_distri_orders);
        returnText = context.getResources().getString(R.string.return_distri_orders);

        // A null data object leaves all three items null rather than failing, and every later read
        // checks them for null.
        summary = (statisticsData.getData());
        if (summary != null) {
            succeedItem = summary.getSucceed();
            failedItem = summary.getFailed();
            backItem = summary.getBack();
        }

    }

    /**
     * Row kinds match each row's offset within a card, except that the total row at offset two is
     * VIEW_TYPE_SUMMARY (3) and the cash row at offset three is VIEW_TYPE_CASH (2).
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_COLOR = 1;
    private static final int VIEW_TYPE_CASH = 2;
    private static final int VIEW_TYPE_SUMMARY = 3;
    private static final int VIEW_TYPE_ONLINE = 4;
    private OrderSummaryResponse.OrderSummaryData summary;

    @Override
    public int getCount() {
        // Four cards of five rows each. The position checks in getView (0, 5, 10, 15 and so on)
        // assume exactly this count, so adding a card means changing both.
        return 20;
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
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 4), so the list keeps a separate
        // recycle pool per row kind and a convertView always comes from a row of the same kind.
        return 5;
    }

    // Four blocks (all, succeeded, failed, returned) of five rows: header, colour band, total, cash, online.
    @Override
    public int getItemViewType(int position) {
        // For example, position 13 gives 13 % 5 = 3, a cash row, and 13 falls in the third card,
        // failed orders.
        int check = position % 5;
        if (check == 0) {
            return VIEW_TYPE_HEADER;
        } else if (check == 1) {
            return VIEW_TYPE_COLOR;
        } else if (check == 3) {
            return VIEW_TYPE_CASH;
        } else if (check == 4) {
            return VIEW_TYPE_ONLINE;
        } else {
            return VIEW_TYPE_SUMMARY;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // Every row uses the same layout, and the holder stored in the tag lets a recycled view
        // skip the findViewById lookups. Inflating with a null parent drops the layout root's own
        // layout parameters.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_stastics_new_lv_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        int viewType = getItemViewType(position);

        // Totals for the "all" card, rebuilt on each call from the succeeded and failed items
        // only. With succeeded cash 3, online 2 and failed cash 1, online 0, the all card shows
        // cash 4, online 2 and total 6.
        int totalCashOrderCount = 0;
        int total_online_order_count = 0;
        double total_online_pay_price = 0.0;
        double total_cash_order_price = 0.0;
        if (succeedItem != null) {
            total_online_order_count += succeedItem.getOnline_order_count();
            total_online_pay_price += succeedItem.getOnline_pay_price();
            totalCashOrderCount += succeedItem.getCash_order_count();
            total_cash_order_price += succeedItem.getCash_order_price();
        }
        if (failedItem != null) {
            total_online_order_count += failedItem.getOnline_order_count();
            total_online_pay_price += failedItem.getOnline_pay_price();
            totalCashOrderCount += failedItem.getCash_order_count();
            total_cash_order_price += failedItem.getCash_order_price();
        }
        // Each branch sets the top spacer, the bottom line and the type/money pair itself, because
        // a recycled view keeps whatever visibility its last row left.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder.topView.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
                setPairVisibility(false, holder.typeView, holder.moneyView);

                // Header text goes in countView, with typeView and moneyView hidden. The
                // top-rounded background opens the card.
                if (position == 0) {
                    holder.countView.setText(allDistriText);
                    holder.countView.setTextColor(context.getResources().getColor(R.color.all_text_color));
                    holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.top_corners_all_bg));
                } else if (position == 5) {
                    holder.countView.setText(successText);
                    holder.countView.setTextColor(context.getResources().getColor(R.color.success_text_color));
                    holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.top_corners_success_bg));
                } else if (position == 10) {
                    holder.countView.setText(failText);
                    holder.countView.setTextColor(context.getResources().getColor(R.color.fail_text_color));
                    holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.top_corners_fail_bg));
                } else if (position == 15) {
                    holder.countView.setText(returnText);
                    holder.countView.setTextColor(context.getResources().getColor(R.color.color_pay_choose_title));
                    holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.top_corners_back_bg));
                }
                break;
            case VIEW_TYPE_COLOR:
                holder.topView.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
                setPairVisibility(true, holder.typeView, holder.moneyView);
                // Only positions 1, 6, 11 and 16 give this view type within the 20 rows, and each
                // gets its card's band colour.
                if (position == 1) {
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.all_bg_color));
                } else if (position == 6) {
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.success_bg_color));
                } else if (position == 11) {
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.fail_bg_color));
                } else if (position == 16) {
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.back_bg_color));
                }
                break;
            case VIEW_TYPE_SUMMARY:
                // The total row shows the divider line under it, separating it from the card's
                // cash and online rows.
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.linear_newaddress_bg));
                holder.topView.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                setPairVisibility(true, holder.typeView, holder.moneyView);
                holder.typeView.setText(allText);
                // Cleared first so that a card whose item is null shows blank rather than figures
                // left from a recycled row.
                holder.countView.setText("");
                holder.moneyView.setText("");
                if (position == 2) {
                    // The two counts are added as numbers before the empty string turns the sum
                    // into text, because + is evaluated left to right.
                    holder.countView.setText(total_online_order_count + totalCashOrderCount + "");
                    holder.moneyView.setText(StringUtils.formatDecimal(total_online_pay_price + total_cash_order_price + ""));
                } else if (position == 7) {
                    if (succeedItem != null) {
                        // The per-card total is that outcome's cash plus online, for both count
                        // and money. The "all" card above uses the precomputed totals instead.
                        holder.countView.setText(succeedItem.getCash_order_count() + succeedItem.getOnline_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(succeedItem.getCash_order_price() + succeedItem.getOnline_pay_price() + ""));
                    }
                } else if (position == 12) {
                    if (failedItem != null) {
                        holder.countView.setText(failedItem.getOnline_order_count() + failedItem.getCash_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(failedItem.getOnline_pay_price() + failedItem.getCash_order_price() + ""));
                    }
                } else if (position == 17) {
                    if (backItem != null) {
                        holder.countView.setText(backItem.getOnline_order_count() + backItem.getCash_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(backItem.getOnline_pay_price() + backItem.getCash_order_price() + ""));
                    }
                }
                break;
            case VIEW_TYPE_CASH:
                // The cash row uses the plain middle background, with the label from cashText and
                // the figures from the matching card's cash fields.
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.linear_newaddress_bg));
                setPairVisibility(true, holder.typeView, holder.moneyView);
                holder.topView.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.typeView.setText(cashText);
                holder.countView.setText("");
                holder.moneyView.setText("");
                if (position == 3) {
                    holder.countView.setText(totalCashOrderCount + "");
                    holder.moneyView.setText(StringUtils.formatDecimal(total_cash_order_price + ""));
                } else if (position == 8) {
                    if (succeedItem != null) {
                        holder.countView.setText(succeedItem.getCash_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(succeedItem.getCash_order_price() + ""));
                    }
                } else if (position == 13) {
                    if (failedItem != null) {
                        holder.countView.setText(failedItem.getCash_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(failedItem.getCash_order_price() + ""));
                    }
                } else if (position == 18) {
                    if (backItem != null) {
                        holder.countView.setText(backItem.getCash_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(backItem.getCash_order_price() + ""));
                    }
                }
                break;
            case VIEW_TYPE_ONLINE:
                // The online row is the last of each card, so it takes the bottom-rounded
                // background that closes the card the header opened.
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.bottom_corners_bg));
                setPairVisibility(true, holder.typeView, holder.moneyView);
                holder.topView.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.typeView.setText(onlineText);
                holder.countView.setText("");
                holder.moneyView.setText("");
                if (position == 4) {
                    holder.countView.setText(total_online_order_count + "");
                    holder.moneyView.setText(StringUtils.formatDecimal(total_online_pay_price + ""));

                } else if (position == 9) {
                    if (succeedItem != null) {
                        holder.countView.setText(succeedItem.getOnline_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(succeedItem.getOnline_pay_price() + ""));
                    }
                } else if (position == 14) {
                    if (failedItem != null) {
                        holder.countView.setText(failedItem.getOnline_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(failedItem.getOnline_pay_price() + ""));
                    }
                } else if (position == 19) {
                    // Returned orders show their own online figures here, though they are left out
                    // of the "all" totals.
                    if (backItem != null) {
                        holder.countView.setText(backItem.getOnline_order_count() + "");
                        holder.moneyView.setText(StringUtils.formatDecimal(backItem.getOnline_pay_price() + ""));
                    }
                }
                break;
        }
        return view;
    }

    /**
     * Shows or hides typeView and moneyView together. Hiding uses GONE, so they take no space in
     * the row.
     */
    private void setPairVisibility(boolean wantedVisible, TextView typeView, TextView moneyView) {
        if (wantedVisible) {
            typeView.setVisibility(View.VISIBLE);
            moneyView.setVisibility(View.VISIBLE);
        } else {
            typeView.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's child views once per inflated layout. rowLayout receives the card
     * backgrounds, while topView and bottomLine are toggled per row kind.
     */
    public final class ViewHolder {
        private TextView typeView;
        private TextView countView;
        private TextView moneyView;
        private LinearLayout rowLayout;
        private View topView;
        private View bottomLine;

        public ViewHolder(View view) {
            typeView = (TextView) view.findViewById(R.id.tv_type);
            countView = (TextView) view.findViewById(R.id.tv_count);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
            rowLayout = (LinearLayout) view.findViewById(R.id.linear);
            topView = view.findViewById(R.id.top_view);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }
}
