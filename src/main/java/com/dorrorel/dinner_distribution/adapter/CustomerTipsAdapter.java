/*
 * Lists customer tips in a RecyclerView, followed by one footer row. Positions below tips.size()
 * show a tip inflated from tip_item. The position equal to the size shows the footer, which reuses
 * CommentListAdapter.FooterHolder and the recycle_footer layout and follows the state set through
 * setState, as the comment list does. The tips list is held by reference and must be non-null,
 * since getItemCount and getItemViewType call size() on it directly.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.CustomerTipsResponse;
import com.dorrorel.view.UyTextView;
import com.bumptech.glide.Glide;

import java.util.List;

public class CustomerTipsAdapter extends RecyclerView.Adapter {
    /**
     * The two view type codes only need to differ from each other; this class gives their values
     * no other meaning.
     */
    private static final int VIEW_TYPE_ITEM = 876;
    private static final int VIEW_TYPE_FOOTER = 280;
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_DATA = 3;
    private final Context context;
    private final List<CustomerTipsResponse.CustomerTipsData.TipItem> tips;
    /**
     * Starts at 0, which matches no STATE_ constant, so the footer shows the spinner until
     * setState is called; setState itself does not refresh the list.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CustomerTipsAdapter(Context context, List<CustomerTipsResponse.CustomerTipsData.TipItem> tips) {
        this.context = context;
        this.tips = tips;
    }

    // one extra row for the footer
    @Override
    public int getItemCount() {
        return tips.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with five tips, positions 0 to 4 are tips and position 5 is the footer.
        if (position == tips.size())
            return VIEW_TYPE_FOOTER;
        else
            return VIEW_TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            CommentListAdapter.FooterHolder holder1 = (CommentListAdapter.FooterHolder) holder;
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
        } else {
            ViewHolder holder1 = (ViewHolder) holder;
            CustomerTipsResponse.CustomerTipsData.TipItem tipItem = tips.get(position);

            // Concatenating with an empty string turns the amount and name into text, and it shows
            // null as the word null rather than throwing.
            holder1.amount.setText("" + tipItem.getAmount());
            holder1.userName.setText("" + tipItem.getUser_name());
            // TextUtils.isEmpty treats null and empty alike, so the avatar load is skipped for
            // both.
            if (!TextUtils.isEmpty(tipItem.getUser_avatar())) {
                Glide.with(context).load(tipItem.getUser_avatar()).into(holder1.userAvatar);
            }
            // When the timestamp is null or empty, the created-at view is not updated for this
            // position.
            if (!TextUtils.isEmpty(tipItem.getCreated_at())) {
                holder1.createdAt.setText("" + tipItem.getCreated_at());
                Glide.with(context).load(tipItem.getUser_avatar()).into(holder1.userAvatar);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_footer, parent, false);
            return new CommentListAdapter.FooterHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_item, parent, false);
            return new ViewHolder(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.created_at)
        TextView createdAt;
        @BindView(R.id.user_name)
        UyTextView userName;
        @BindView(R.id.amount)
        UyTextView amount;
        @BindView(R.id.user_avatar)
        ImageView userAvatar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
