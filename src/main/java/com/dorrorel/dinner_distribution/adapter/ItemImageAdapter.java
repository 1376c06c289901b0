/*
 * Backs an AdapterView with dinner items, showing each item's name and image. getView inflates the
 * view_foot_item_item layout only when no recycled view is offered, and it caches the two child
 * views in an ItemViewHolder stored as the view's tag. On every call it refreshes the name and
 * starts an image load through the shared Universal Image Loader instance, using the options built
 * in the constructor.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model2.DinnerResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ItemImageAdapter extends BaseAdapter {

    Context context;
    List<DinnerResponse.DinnerResource.DinnerCategory.DinnerItem> items;
    DinnerResponse detail;

    public ItemImageAdapter(Context context, List<DinnerResponse.DinnerResource.DinnerCategory.DinnerItem> items) {
        super();
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();
        // The launcher icon shows while loading, for an empty URI and on failure. The image is
        // stretched to exactly fill the view and decoded as ARGB_8888. new Handler() binds to the
        // constructing thread's Looper, so construction needs a thread that has one.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .resetViewBeforeLoading(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .handler(new Handler()).build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the item, so callers of getItem receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_foot_item_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image_iv);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(position).getName());
        imageLoader.displayImage(items.get(position).getImg(), holder.image, displayOptions);
        return convertView;
    }

    class ItemViewHolder {
        ImageView image;
        TextView name;
    }

    DisplayImageOptions displayOptions;

    ImageLoader imageLoader;
}
