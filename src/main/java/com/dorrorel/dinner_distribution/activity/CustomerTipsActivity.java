/*
 * Lists customer tips page by page. An ItemPageLoader is asked for a page index and delivers
 * results to onLoaded or errors to onError. onLoaded keeps the latest response in tipsData and
 * appends its items to the adapter's list. The endless-scroll listener reads tipsData to fetch the
 * next page or to set the adapter footer state, and the header's right icon closes the screen.
 */
package com.dorrorel.dinner_distribution.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.adapter.CustomerTipsAdapter;
import com.dorrorel.dinner_distribution.callback.LoadListeners;
import com.dorrorel.dinner_distribution.dialog.WarningDialog2;
import com.dorrorel.dinner_distribution.model.CustomerTipsResponse;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.view.EndlessRecyclerOnScrollListener;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerTipsActivity extends BaseActivity implements LoadListeners.LoadListener {

    private List<CustomerTipsResponse.CustomerTipsData.TipItem> tips=new ArrayList<>() ;
    private CustomerTipsAdapter adapter;
    private CustomerTipsResponse tipsData;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_tips);
        ButterKnife.bind(this);
        showContent();
        // Loader created before the scroll listener, which captures it, hence final.
        final LoadListeners.IndexListener loginModelIml = new ItemPageLoader(this);
        setTitleWithRightIcon(getResources().getString(R.string.customer_tips), R.string.actionbar_icon_arrow);
        setHeaderClickListener(new HeaderClickListener() {
            @Override
            public void onLeftIconClick() {

            }

            @Override
            public void onRightIconClick() {
                ActivityNavigator.finish(CustomerTipsActivity.this);
            }

            @Override
            public void onTitleClick() {

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        adapter = new CustomerTipsAdapter(this, tips);
        recycleView.setAdapter(adapter);
        // Same three-way paging as the comment list. It requests current_page + 1 while pages
        // remain, sets footer state 1 once at or past the last page, and retries page 1 while no
        // response has arrived.
        recycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void loadMore() {
                if ((tipsData != null) && (tipsData.getData().getPage().getCurrent_page() < tipsData.getData().getPage().getLast_page())) {
                    loginModelIml.onIndex(tipsData.getData().getPage().getCurrent_page() + 1);
                } else if (tipsData != null && tipsData.getData().getPage().getCurrent_page() >= tipsData.getData().getPage().getLast_page()) {
                    adapter.setState(1);
                    adapter.notifyDataSetChanged();
                } else {
                    loginModelIml.onIndex(1);
                }

            }
        });
        loginModelIml.onIndex(1);
    }

    @Override
    public void onError(String msg) {
        // Each error shows a new dialog carrying the loader's message.
        WarningDialog2 warningDialog2=new WarningDialog2(this,R.style.dialog,msg);
        warningDialog2.show();
    }

    @Override
    public void onLoaded(CustomerTipsResponse data) {
        // An answer without data (an error status such as 401) keeps the previous page data.
        if (data == null || data.getData() == null) {
            return;
        }
        tipsData=data;
        // Page 1 replaces the list; later pages append to it, so the rows accumulate in page
        // order.
        if (tipsData.getData().getPage().getCurrent_page() == 1) {
            tips.clear();
        }
        for(CustomerTipsResponse.CustomerTipsData.TipItem tipsBean:data.getData().getItems()){
            tips.add(tipsBean);
        }
        if (tipsData.getData().getPage().getCurrent_page() == tipsData.getData().getPage().getLast_page()) {
            adapter.setState(1);
            adapter.notifyDataSetChanged();
        }

        // last_page 0 means there are no results. State 3 then overrides the state 1 set just
        // above, because current_page 0 also equals last_page 0.
        if (tipsData.getData().getPage().getLast_page() == 0) {
            adapter.setState(3);
            adapter.notifyDataSetChanged();
        }

        // Refreshes the list even when neither footer condition holds, so appended pages in the
        // middle are shown too.
        adapter.notifyDataSetChanged();
    }
}
