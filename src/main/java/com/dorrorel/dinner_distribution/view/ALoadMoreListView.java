/*
 * A ListView that wraps a caller's adapter and appends one footer row whose text and progress bar
 * show the LoadState. When the footer is bound in Normal state, it calls refresh, which sets
 * Refreshing and invokes the listener. The caller then reports the outcome with finishLoad or
 * setNoMoreData. finishLoad, setNoMoreData and refresh all use adapter, so setALoadMoreAdapter
 * must be called first.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.dinner_distribution.R;

/**
 * 带加载更多的ListView
 */
public class ALoadMoreListView extends ListView {

    public static enum LoadState {Normal,Refreshing,NoMoreDate,ErrorHappend};

    /**
     * Count most recently returned by getCount, footer included. finishLoad compares it with the
     * current wrapped count to see whether rows arrived.
     */
    private int totalCount = 0;
    private LoadState state = LoadState.Normal;
    private Context context;
    private OnLoadMoreListener loadMoreListener;

    private ALoadMoreAdapter adapter;

    public ALoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public ALoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ALoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public class ALoadMoreAdapter extends BaseAdapter {
        private final BaseAdapter wrappedAdapter;

        public ALoadMoreAdapter(BaseAdapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
        }

        @Override
        public int getViewTypeCount() {
            // The footer takes the next free type number: if the wrapped adapter uses types 0 and
            // 1, the footer is type 2.
            return wrappedAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the wrapped rows is the footer.
            if(position == wrappedAdapter.getCount()){
                return wrappedAdapter.getViewTypeCount();
            }
            return wrappedAdapter.getItemViewType(position);
        }

        @Override
        public int getCount() {
            // Recording the count here is what finishLoad depends on.
            totalCount = wrappedAdapter.getCount() + 1;
            return totalCount;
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
            int viewType = this.getItemViewType(position);
            if(viewType == wrappedAdapter.getViewTypeCount()){
                LoadMoreViewHolder holder;
                if(convertView == null){
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_loadmore,parent,false);
                    holder = new LoadMoreViewHolder(convertView);
                    convertView.setTag(holder);
                }else{
                    holder = (LoadMoreViewHolder)convertView.getTag();
                }

                if(state == LoadState.Refreshing){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.tv.setText(getResources().getString(R.string.pull_to_refresh_refreshing_label));
                }else if(state == LoadState.NoMoreDate){
                    holder.progressBar.setVisibility(View.GONE);
                    holder.tv.setText(getResources().getString(R.string.no_more_data));
                }else if(state == LoadState.Normal){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.tv.setText(getResources().getString(R.string.whait_a_minute));
                    refresh();
                }else if(state == LoadState.ErrorHappend){
                    holder.tv.setText(getResources().getString(R.string.pull_to_refresh_refreshing_label));
                    holder.progressBar.setVisibility(View.GONE);
                    // The error text is shown once, and resetting to Normal lets the next bind of
                    // the footer retry.
                    state = LoadState.Normal;
                }

                return convertView;
            }
            return wrappedAdapter.getView(position,convertView,parent);
        }

        class LoadMoreViewHolder{
            @BindView(R.id.id_num)
            TextView tv;
            @BindView(R.id.progress)
            ProgressBar progressBar;

            public LoadMoreViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * 设置适配器
     * @param adapter
     */
    public void setALoadMoreAdapter(BaseAdapter adapter){
        this.adapter = new ALoadMoreAdapter(adapter);
        this.setAdapter(this.adapter);
    }

    /**
     * 设置加载更多的监听器
     * @param listener
     */
    public void setLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener = listener;
    }

    public OnLoadMoreListener getLoadMoreListener(){
        return this.loadMoreListener;
    }

    /**
     * 加载完成后调用该方法
     */
    public void finishLoad(){
        state = LoadState.Normal;
        // Example: with 10 wrapped rows, totalCount was 11. If the load added nothing, 10+1 == 11
        // selects ErrorHappend; if it added 5, 16 != 11 and the state stays Normal.
        if(totalCount == adapter.wrappedAdapter.getCount() + 1){
            state = LoadState.ErrorHappend;
        }
        // Rebinding redraws the footer for the new state.
        adapter.notifyDataSetChanged();
    }

    public void setNoMoreData(){
        state = LoadState.NoMoreDate;
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据：触发加载更多监听器，开始加载数据
     */
    public void refresh(){
        // Setting Refreshing before the redraw keeps the rebound footer from calling refresh
        // again.
        state = LoadState.Refreshing;
        adapter.notifyDataSetChanged();
        if(null != loadMoreListener){
            loadMoreListener.onLoadMore();
        }
    }

    private void init(Context context){
        this.context = context;
    }


    public interface OnLoadMoreListener{
        /**
         * 是否加载更多的回调函数
         */
        void onLoadMore();
    }
}
