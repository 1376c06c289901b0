/*
 * Builds the side menu rows from a list of MenuItem entries, each showing an icon and a name in
 * slider_item_view. The first row is highlighted with a base-color background, white text and a
 * fixed 39 dp icon. All other rows use a white background, black text and an icon sized from a
 * dimension resource. Each row's root is a quarter of DensityUtil2.getScreenSize tall, and only
 * the last row hides its bottom divider. Both branches set every styled property, so a recycled
 * row is restyled in full for its new position.
 */
package com.dorrorel.dinner_distribution.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model2.MenuItem;
import com.dorrorel.dinner_distribution.util.DensityUtil2;

import java.util.List;

public class SliderAdapter extends BaseAdapter {

    private Context context;
    private List<MenuItem> items;

    public SliderAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        try {
            // A null list is caught and reported as zero rows.
            return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SliderViewHolder holder = null;
        // Inflate once and keep the holder in the tag; recycled rows reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.slider_item_view, null);
            holder = new SliderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SliderViewHolder) convertView.getTag();
        }

        // Pixel sizes come from dp through DensityUtil2, e.g. 39 dp squared for the highlighted
        // icon.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtil2.dipToPx(context, 39), DensityUtil2.dipToPx(context, 39));
        RelativeLayout.LayoutParams iconSmolParams = new RelativeLayout.LayoutParams(DensityUtil2.dipToPx(context, 20), DensityUtil2.dipToPx(context, 25));

        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // A 20 dp top margin pushes the centered first-row icon down.
        iconParams.setMargins(0, DensityUtil2.dipToPx(context, 20), 0, 0);
        iconSmolParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iconSmolParams.setMargins(0, DensityUtil2.dipToPx(context, 30), 0, 0);

        // Only position 0 gets the highlighted style; every other position is reset to the plain
        // style.
        if (position == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.base_color));
            holder.iconView.setLayoutParams(iconParams);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // The other rows' icons are square, with both sides taken from side_bar_icon_scale,
            // which getDimensionPixelSize already returns in pixels.
            int iconShouldDimen = context.getResources().getDimensionPixelSize(R.dimen.side_bar_icon_scale);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams defaultParam = new RelativeLayout.LayoutParams(iconShouldDimen, iconShouldDimen);
            defaultParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.iconView.setLayoutParams(defaultParam);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Comparing with items.size() - 1 hides the divider only on the final row; the else branch
        // restores it on recycled rows.
        if (position == items.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Height is an integer quarter of the screen size value, e.g. 1920 gives 480 px; width
        // wraps content.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (DensityUtil2.getScreenSize(context) / 4));
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.rootLayout.setLayoutParams(rlp);

        // The icon resource and name for the position's MenuItem are set after the sizes and
        // colors are applied.
        holder.iconView.setImageResource(items.get(position).getDrawableId());
        holder.nameView.setText(items.get(position).getName());
        return convertView;
    }

    class SliderViewHolder {

        ImageView iconView;
        TextView nameView;
        View bottomLine;
        RelativeLayout rootLayout;

        public SliderViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            iconView = (ImageView) convertView.findViewById(R.id.iv_image);
            bottomLine = convertView.findViewById(R.id.buttom_line);
            rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_relative);
        }
    }
}
