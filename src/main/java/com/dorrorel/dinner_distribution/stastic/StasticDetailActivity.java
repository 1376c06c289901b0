/*
 * Shows the orders behind one statistics entry in a pull-to-refresh list, filtered by state,
 * consume type, period kind and dates read from the starting Intent. onCreate makes a
 * StasticRepository with a Handler created on the main thread, so its view callbacks run there:
 * the first page ends in showData, showEmpty or showError, later pages in appendData or
 * showLoadFailure. currentPage, loadedCount and totalCount drive paging: pulling down reloads page
 * 1, and pulling up asks for the next page only while fewer orders are loaded than the server
 * total. The private handler ends the refresh state and refreshes the adapter after an append.
 */
package com.dorrorel.dinner_distribution.stastic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.index.adapter.CompleteOrderAdapter;
import com.dorrorel.dinner_distribution.model.OrderListResponse2;
import com.dorrorel.dinner_distribution.model.OrderRecord;
import com.dorrorel.dinner_distribution.orders.DistributionOrdersDetailActivity;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.util.ErrorMessages;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class StasticDetailActivity extends BaseActivity implements
		StasticContract.StasticView, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private int stateType;
	private int consumeType;
	private String typeFlag = "";
	private String dateStart = "";
	private String dateEnd = "";
	private boolean isBack = false;
	StasticRepository dataSource;
	//保存响应数据
	private OrderListResponse2 response;
	private JudgeNumber loadingDialog;
	// 当前加载页码
	private int currentPage = 1;
	// 每一页的数量
	private int pageSize = 10;
	// 加载数量和总数量
	private int loadedCount;
	private int totalCount;
	//成功或者失败订单的标题
	private String title;
	private PullToRefreshListView listView;
	private CompleteOrderAdapter adapter;
	private LinearLayout emptyView;
	//保存所有的订单数据
	private List<OrderRecord> orders;
	
	@Override
	public void showError(final String msg) {
		try {
			loadingDialog.dismissLoadingToast();			
			showErrorState();
			setErrorText(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the whole list with the first page: orders becomes the page's own item list, the
	 * paging counters come from the response, and a new adapter wraps that list.
	 */
	@Override
	public void showData(OrderListResponse2 response) {
		try {
			loadingDialog.dismissLoadingToast();			
			this.response = response;
			
			//分页加载相关
			this.currentPage = this.response.getData().getCurrent_page();
			this.pageSize = this.response.getData().getPer_page();
			orders = this.response.getData().getItems();
			totalCount = this.response.getData().getTotal();
			DebugLog.logEvent(totalCount+"----total");
			// 已加载数量
			loadedCount = this.response.getData().getItems().size();

			// stateType 0 and 2 give the adapter the flag "fail"; every other state gives an empty
			// flag.
			if(stateType == 0 || stateType == 2){
				adapter = new CompleteOrderAdapter(this,this.response.getTime(),orders,"fail");
			}else {
				adapter = new CompleteOrderAdapter(this,this.response.getTime(),orders,"");
			}
			
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			
			showContent();
			// The subtitle shows the server total, so with 25 matching orders it reads the title
			// followed by (25), even though only 10 are loaded.
			setSubTitle(title + "("+totalCount+")");
			// Ends the pull-down refresh indicator when this load came from a pull.
			handler.obtainMessage(-1).sendToTarget();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showLoadFailure(final String msg) {

		try {
			loadingDialog.dismissLoadingToast();			
			// Undoes the increment made in onPullUpToRefresh: if page 3 fails, currentPage goes
			// back to 2 and the next pull up asks for page 3 again; page 1 is never lowered.
			if(currentPage > 1){
				currentPage -= 1;
			}
			handler.obtainMessage(-1).sendToTarget();
			ToastUtil.showTextToast(StasticDetailActivity.this,msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showEmpty() {
		try {
			loadingDialog.dismissLoadingToast();			
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			showContent();
			// Tapping the empty view reloads through loadFirstPage with the current currentPage.
			emptyView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showLoading();
					initStatistics();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void appendData(OrderListResponse2 response) {
		try {
			loadingDialog.dismissLoadingToast();			
			this.response = response;
			
			// 已经加载的订单数量
			loadedCount += this.response.getData().getItems().size();
			
			for (int i = 0; i < this.response.getData().getItems().size(); i++) {
				orders.add(this.response.getData().getItems().get(i));
			}

			// 发送消息更改UI
			handler.obtainMessage(1).sendToTarget();
		
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * 刷新页面，重新显示数据
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {          
                // 结束刷新状态
                case -1:
                	// Stops the refresh indicator for both pull directions.
                	listView.onRefreshComplete();
                    break;
                //服务器返回数据
                case 1:
	    						// The adapter is built only when missing; otherwise it is notified of
	    						// the grown orders list, and then the refresh state is ended.
	    						if(adapter == null){
	    						if(stateType == 0 || stateType == 2){
	    							adapter = new CompleteOrderAdapter(StasticDetailActivity.this,response.getTime(),orders,"fail");
	    						}else {
	    							adapter = new CompleteOrderAdapter(StasticDetailActivity.this,response.getTime(),orders,"");
	    						}
	    						listView.setAdapter(adapter);
	    						}
	    						listView.setVisibility(View.VISIBLE);
	    						adapter.notifyDataSetChanged();
	                        	handler.obtainMessage(-1).sendToTarget();
                	break;
                default:
                    break;  
            }
         }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount);

		// This Handler is created on the main thread, so the repository posts every view callback
		// to the UI thread.
		dataSource = new StasticRepository(
				this, new Handler());
		//初始化view
		initViews();
		setRetryListener(new ActionCallback() {
			
			@Override
			public void onAction() {
				showLoading();
				initStatistics();
			}
		});
		// The first request uses currentPage 1, its initial value.
		showLoading();
		initStatistics();
	}
	/**
	 * 初始化加载网络数据
	 */
	private void initStatistics() {

		dataSource.loadFirstPage(stateType,consumeType,typeFlag,dateStart,dateEnd,currentPage);
	}
	/**
	 * 加载下一页数据
	 */
	private void enableStatistics() {

		try {
			dataSource.loadNextPage(stateType,consumeType,typeFlag,dateStart,dateEnd,this.currentPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * 初始化控件相关变量
     */
	private void initViews() {
		try {
			loadingDialog = new JudgeNumber(this);
			// Missing int extras default to -1, which the repository sends as no state or consume
			// filter.
			stateType = getIntent().getIntExtra("state_type", -1);
			consumeType = getIntent().getIntExtra("consume_type", -1);
			typeFlag =  getIntent().getStringExtra("day_type");
			dateStart =  getIntent().getStringExtra("day_date");
			dateEnd =  getIntent().getStringExtra("day_end_date");
			if(getIntent().hasExtra("isBack")){
				isBack = getIntent().getBooleanExtra("isBack", false);
			}
			
			// States 3, 2 and 0 each get their own title string; any other value, including -1,
			// falls back to all_distri_orders.
			if(stateType == 3){
				title = getResources().getString(R.string.success_distri_orders);
			}else if(stateType == 2){
				title = getResources().getString(R.string.fail_distri_orders);
			}else if(stateType == 0){
				title = getResources().getString(R.string.return_distri_orders);
			}else {
				title = getResources().getString(R.string.all_distri_orders);
			}
			
			listView = (PullToRefreshListView) findViewById(R.id.list_view);
			// BOTH enables pulling down to reload and pulling up to load more.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnRefreshListener(this);
			emptyView = (LinearLayout) findViewById(R.id.linear_empty);
			listView.setOnItemClickListener(this);
			
			setTitleWithRightIcon(title, R.string.actionbar_icon_arrow);

			setHeaderClickListener(new HeaderClickListener() {

				@Override
				public void onRightClick() {
	
				}

				@Override
				public void onBackClick() {
					ActivityNavigator.navigateBack(StasticDetailActivity.this);
				}

				@Override
				public void onLeftClick() {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       	     try {
				//进入订单详情，传递订单id，状态
				Intent intent = new Intent(StasticDetailActivity.this,DistributionOrdersDetailActivity.class);
				//减1是因为下拉刷新占一个位置
				intent.putExtra("orderId",orders.get(position-1).getOrder_id());	
				DebugLog.logEvent("state"+stateType);
				intent.putExtra("orderState", stateType);
				// For stateType 0 the detail screen also gets isBack set to true.
				if(stateType == 0){
					intent.putExtra("isBack", true);
				}
				TransitionHelper.overrideEnterTransition(StasticDetailActivity.this);
				startActivity(intent);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			// Paging is reset before reloading, so the result goes through showData and replaces
			// the list instead of appending to it.
			currentPage = 1;
			loadingDialog.showLoadingToast(StasticDetailActivity.this);
			initStatistics();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			DebugLog.logEvent(loadedCount+"curs-----total"+ totalCount);
			// With 10 of 25 loaded, currentPage goes from 1 to 2; once loadedCount reaches 25,
			// only the no-more-data toast shows and the refresh ends.
			if((loadedCount)<totalCount){
				currentPage += 1;	
				loadingDialog.showLoadingToast(StasticDetailActivity.this);
				enableStatistics();
			}else {
				ToastUtil.showTextToast(StasticDetailActivity.this,ErrorMessages.getNoMoreDataText());
				handler.obtainMessage(-1).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
	}

}
