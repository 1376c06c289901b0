/*
 * Shows a mixed list of review rows in a RecyclerView. getItemViewType takes each row's type from
 * its ReviewSummary, onCreateViewHolder inflates a layout for that type, and onBindViewHolder
 * fills the holder from the matching bean on the same ReviewSummary. Positions past the items
 * become the footer, and so does the whole list when items is null or empty; the footer's text and
 * spinner follow the state field set through setState. The labels row is the only one that reports
 * back: a tap stores the chosen index and forwards that label's type to the CommentActionListener.
 * The items list is held by reference, not copied.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.CommentListBean;
import com.dorrorel.dinner_distribution.model.ReviewSummary;
import com.dorrorel.dinner_distribution.view.LabelsView;
import com.dorrorel.dinner_distribution.view.StarBar;
import com.dorrorel.view.UyTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the comment screen. Each ReviewSummary supplies its own row type, and one footer row
 * always follows the items to show loading or end-of-list state.
 */
public class CommentListAdapter extends RecyclerView.Adapter {
    /**
     * Row type codes. ReviewSummary.getType() must return one of these, because both
     * onCreateViewHolder and onBindViewHolder dispatch on them.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_LABELS = 2;
    public static final int TYPE_UNUSED = 3;
    public static final int TYPE_REPLY = 4;
    public static final int TYPE_FOOTER = 5;
    public static final int TYPE_SHIPPER_INFO = 6;
    public static final int TYPE_SHIPPER_COMMENT = 7;
    private final CommentActionListener listener;
    /**
     * Footer mode, meant to be one of the STATE_ constants. It starts at 0, which matches none of
     * them, so until setState is called the footer shows the loading spinner.
     */
    private int state;
    /**
     * Index of the highlighted label, kept across rebinds so that a recycled labels row re-selects
     * the same label. Only the label click listener writes it.
     */
    private int selectedIndex = 0;
    private final Context context;
    private final List<ReviewSummary> items;
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_DATA = 3;

    /**
     * Only stores the value; the footer changes on its next bind, so the caller must notify the
     * adapter about the footer position to redraw it.
     */
    public void setState(int state) {
        this.state = state;
    }

    public CommentListAdapter(Context context, List<ReviewSummary> items, CommentActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    // one extra row for the footer
    @Override
    public int getItemCount() {
        // With null items the footer is the only row.
        return items != null ? items.size() + 1 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Any position at or beyond items.size() maps to the footer. For example, with three
        // items, positions 0 to 2 use their own types and position 3 is the footer. The size check
        // also keeps get from throwing.
        if (null != items && items.size() != 0 && items.size() > position)
            return items.get(position).getType();
        return TYPE_FOOTER;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch dispatches on getItemViewType and then re-reads the type straight from the
        // item. For rows before the footer both values come from the same ReviewSummary.getType(),
        // so the inner checks differ only if an item's type changes between the calls.
        if (getItemViewType(position) == TYPE_LABELS) {
            if (items.get(position).getType() == TYPE_LABELS) {
                // Each count becomes one label with its count in parentheses, kept in list order,
                // so a label's position equals its index in countsBean. For example, a name X with
                // count 12 becomes X(12).
                List<CommentListBean.DataBean.CountsBean> countsBean = items.get(position).getCountsBean();
                final LabelsViewHolder labelsViewHolder = (LabelsViewHolder) holder;
                labelsViewHolder.labels.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
                List<String> strings = new ArrayList<>();
                for (CommentListBean.DataBean.CountsBean counts : countsBean) {
                    strings.add(counts.getName_ug() + "(" + counts.getCount() + ")");
                }
                labelsViewHolder.labels.setLabels(strings);
                // selectedIndex is one value for the whole adapter, so every labels row shows the
                // same selection.
                labelsViewHolder.labels.setSelects(new int[]{selectedIndex});
                // The click position indexes back into countsBean, which lines up because the
                // labels were built from it in order. The listener receives the count's type, not
                // the position.
                labelsViewHolder.labels.setOnLabelClickListener((label, data, position1) -> {

                    selectedIndex = position1;
                    listener.onLabelSelected(countsBean.get(position1).getType());
                });
            }
        } else if (getItemViewType(position) == TYPE_SHIPPER_INFO) {
            if (items.get(position).getType() == TYPE_SHIPPER_INFO) {
                // Rates get a percent sign, average delivery time gets an m and distance gets Km;
                // for example, a customer rate of 98 shows as 98%.
                CommentListBean.DataBean.ShipperBean shipperBean = items.get(position).getShipperBean();
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.shipperCustomerRate.setText(shipperBean.getShipper_customer_rate() + "%");
                headerViewHolder.shipperDeliveryAvgTime.setText(shipperBean.getShipper_delivery_avg_time() + "m");
                headerViewHolder.shipperDistance.setText(shipperBean.getShipper_distance() + "Km");
                headerViewHolder.shipperOnTimeDeliveryRate.setText(shipperBean.getShipper_on_time_delivery_rate() + "%");
            }
        } else if (getItemViewType(position) == TYPE_SHIPPER_COMMENT) {
            if (items.get(position).getType() == TYPE_SHIPPER_COMMENT) {
                CommentListBean.DataBean.ItemsBean bean = items.get(position).getShipperCommentBean();
                CommentShipperHolder holder1 = (CommentShipperHolder) holder;
                holder1.createdAt.setText(bean.getCreated_at());
                // The star value indexes R.array.star_text directly, so it must lie between 0 and
                // the array length minus one; a star of 4 shows the fifth string. getStar() and
                // getIs_satisfied() are unboxed through intValue, so they must not be null.
                holder1.foodStarText.setText(context.getResources().getStringArray(R.array.star_text)[bean.getStar().intValue()]);
                holder1.foodStar.setStarMark(bean.getStar().intValue());
                holder1.userName.setText(bean.getUser_name());
                holder1.text.setText(bean.getText());
                // Only the value 1 counts as satisfied and gets the base colour. Any other value,
                // including 0, gets the not-satisfied text and the dialog title colour.
                if (bean.getIs_satisfied().intValue() == 1) {
                    holder1.isSatisfied.setText(context.getResources().getString(R.string.is_satisfied));
                    holder1.isSatisfied.setTextColor(context.getResources().getColor(R.color.base_color));
                } else {
                    holder1.isSatisfied.setText(context.getResources().getString(R.string.is_not_satisfied));
                    holder1.isSatisfied.setTextColor(context.getResources().getColor(R.color.dialog_color_title));
                }
                Glide.with(context).load(bean.getUser_avatar()).into(holder1.userAvatar);
            }
        } else if (getItemViewType(position) == TYPE_REPLY) {
            if (items.get(position).getType() == TYPE_REPLY) {
                CommentListBean.DataBean.ItemsBean.RepliesBean replies = items.get(position).getRepliesBean();
                ReplyViewHolder holder1 = (ReplyViewHolder) holder;
                holder1.createdAt.setText(replies.getCreated_at());
                holder1.text.setText(replies.getText());
                // Reply type 1 is labelled as a merchant reply, and every other value is labelled
                // as a system reply.
                if (replies.getType().intValue() == 1) {
                    holder1.type.setText(context.getResources().getString(R.string.merchant_reply));
                } else {
                    holder1.type.setText(context.getResources().getString(R.string.system_reply));
                }
            }
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FooterHolder holder1 = (FooterHolder) holder;
            // STATE_NO_MORE and STATE_NO_DATA hide the spinner and show a message. Any other
            // state, including the initial 0 and STATE_LOADING, shows the spinner with the wait
            // text.
            if (getState() == STATE_NO_MORE) {
                holder1.progressBar.setVisibility(View.GONE);
                holder1.text.setText(context.getResources().getString(R.string.no_more_data));
            } else if (getState() == STATE_NO_DATA) {
                holder1.progressBar.setVisibility(View.GONE);
                holder1.text.setText(context.getResources().getString(R.string.no_data));
            } else {
                holder1.progressBar.setVisibility(View.VISIBLE);
                holder1.text.setText(context.getResources().getString(R.string.wait));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // TYPE_HEADER and TYPE_SHIPPER_INFO both produce a HeaderViewHolder from different
        // layouts, so both layouts must hold the four shipper statistic views. onBindViewHolder
        // fills this holder only for TYPE_SHIPPER_INFO, so a TYPE_HEADER row stays as inflated.
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_SHIPPER_INFO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipper_info, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_LABELS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_labels, parent, false);
            return new LabelsViewHolder(view);
        } else if (viewType == TYPE_SHIPPER_COMMENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_shipper, parent, false);
            return new CommentShipperHolder(view);
        } else if (viewType == TYPE_REPLY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_reply, parent, false);
            return new ReplyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_footer, parent, false);
            return new FooterHolder(view);
        }
        // Reached for TYPE_UNUSED and for any other code that has no branch above.
        return null;
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view inside the constructor, so
     * they are ready as soon as onCreateViewHolder returns.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shipper_delivery_avg_time)
        TextView shipperDeliveryAvgTime;
        @BindView(R.id.shipper_customer_rate)
        TextView shipperCustomerRate;
        @BindView(R.id.shipper_on_time_delivery_rate)
        TextView shipperOnTimeDeliveryRate;
        @BindView(R.id.shipper_distance)
        TextView shipperDistance;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class LabelsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.labels)
        LabelsView labels;

        LabelsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class CommentShipperHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.created_at)
        TextView createdAt;
        @BindView(R.id.user_name)
        UyTextView userName;
        @BindView(R.id.is_satisfied)
        UyTextView isSatisfied;
        @BindView(R.id.food_star_text)
        UyTextView foodStarText;
        @BindView(R.id.food_star)
        StarBar foodStar;
        @BindView(R.id.user_avatar)
        ImageView userAvatar;
        @BindView(R.id.text)
        UyTextView text;

        CommentShipperHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.created_at)
        TextView createdAt;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.text)
        TextView text;

        ReplyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * CustomerTipsAdapter also uses this holder for its footer row, so its fields and the
     * recycle_footer layout serve both adapters.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.text)
        TextView text;

        FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks to the screen that hosts the list; of the three methods, only onLabelSelected is
     * called in this adapter.
     */
    public interface CommentActionListener {
        void onLoadMore(int page);

        void onTabSelected(int position);

        void onLabelSelected(int type);
    }

    public int getState() {
        return state;
    }
}
