/*
 * Shows a paged list of comments in a RecyclerView backed by a flat list of typed ReviewSummary
 * rows. PageLoader fetches pages and answers through onSuccess, which stores the last response as
 * commentData and appends its rows. The endless-scroll listener uses commentData's current and
 * last page either to request the next page or to switch the adapter footer state. Selecting a
 * label resets to page 1 with the label id as the second request argument.
 */
package com.dorrorel.dinner_distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.adapter.CommentListAdapter;
import com.dorrorel.dinner_distribution.model.CommentListBean;
import com.dorrorel.dinner_distribution.model.ReviewSummary;
import com.dorrorel.dinner_distribution.view.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity implements CommentListAdapter.CommentActionListener, PageCallbacks.PageResultListener {
    private CommentListAdapter adapter;
    private CommentListBean commentData =null;
    private ArrayList<ReviewSummary> items = new ArrayList<>();
    private PageLoader presenter;
    /**
     * Second argument of every onPageChanged call, replaced by the id from onLabelSelected. The
     * first load passes 1 directly.
     */
    private int pageSize =1;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        setTitleWithBack(getResources().getString(R.string.comment));

        showContent();

        presenter=new PageLoader(this);



        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        adapter = new CommentListAdapter(this, items, this);
        recycleView.setAdapter(adapter);
        // Three cases. If there are more pages, it asks for current_page + 1 (page 2 of 5 asks for
        // 3). If it is already on the last page, it only sets footer state 1. If no response has
        // arrived yet, it retries page 1.
        recycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void loadMore() {
                if ((commentData != null) &&(commentData.getData().getPage().getCurrent_page() < commentData.getData().getPage().getLast_page())) {
                    presenter.onPageChanged((commentData.getData().getPage().getCurrent_page() + 1),pageSize);
                } else if (commentData != null && commentData.getData().getPage().getCurrent_page() >= commentData.getData().getPage().getLast_page()) {
                    adapter.setState(1);
                    adapter.notifyDataSetChanged();
                }
                else{
                    presenter.onPageChanged(1,pageSize);
                }

            }
        });
        presenter.onPageChanged(1,1);

    }

    /**
     * On page 1 the list is rebuilt with two header rows: type 6 holds the shipper and type 2
     * holds the counts. Each comment then adds a type 7 row followed immediately by a type 4 row
     * for each of its replies. For example, two comments with one and zero replies give 2 + 2 + 1
     * = 5 rows on page 1.
     */
    private void appendComments(CommentListBean mOrderData) {
        if (mOrderData.getData().getPage().getCurrent_page() == 1) {
            items.clear();
            ReviewSummary reviewSummary=new ReviewSummary(6);
            reviewSummary.setShipperBean(mOrderData.getData().getShipper());
            items.add(reviewSummary);
            ReviewSummary reviewSummary2=new ReviewSummary(2);
            reviewSummary2.setCountsBean(mOrderData.getData().getCounts());
            items.add(reviewSummary2);
        }
        for(CommentListBean.DataBean.ItemsBean itemsBean:mOrderData.getData().getItems()){
            ReviewSummary reviewSummary3=new ReviewSummary(7);
            reviewSummary3.setShipperCommentBean(itemsBean);
            items.add(reviewSummary3);
            for(CommentListBean.DataBean.ItemsBean.RepliesBean repliesBean:itemsBean.getReplies()){
                ReviewSummary reviewSummary4=new ReviewSummary(4);
                reviewSummary4.setRepliesBean(repliesBean);
                items.add(reviewSummary4);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(CommentListBean data) {
        // A null result, or an answer without data (an error status such as 401), is ignored and
        // the previous page data is kept.
        if (data == null || data.getData() == null) {
            return;
        }
        commentData = data;
        appendComments(commentData);
        // When the current page is the last one, footer state 1 is set. If last_page is 0, the
        // next check replaces it with state 3, so an empty result ends in state 3.
        if (commentData.getData().getPage().getCurrent_page() == commentData.getData().getPage().getLast_page()) {
            adapter.setState(1);
            adapter.notifyDataSetChanged();
        }

        if (commentData.getData().getPage().getLast_page() == 0) {
            adapter.setState(3);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLabelSelected(int id) {
        // Keeps the label id so later scroll loads use it too, then restarts from page 1.
        pageSize=id;
        presenter.onPageChanged(1,id);
    }

    @Override
    public void onTabSelected(int index) {

    }

    @Override
    public void onLoadMore(int page) {

    }

    @Override
    public void onError(String msg) {

    }
}
