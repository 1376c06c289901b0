/*
 * Shows order statistics for one month at a time, starting from the current month, with buttons
 * that step back without limit and forward up to the current month. Each step updates currentYear
 * and currentMonth, redraws the header and shows a loading toast. It then passes a yyyy-MM string
 * to MonthStatPresenter, which answers through onDataLoaded or onError. Tapping certain rows opens
 * StasticDetailActivity tagged "month" with that month string.
 */
package com.dorrorel.dinner_distribution.stastic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.fragment.FragmentBase;
import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;
import com.dorrorel.dinner_distribution.stastic.StasticDetailActivity;
import com.dorrorel.dinner_distribution.stastic.adapter.StatisticsAdapter;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.ICONResizeTextView;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;
import java.util.Map;

public class MonthStasticFragment extends FragmentBase implements MonthCallbacks.MonthResultListener, View.OnClickListener,AdapterView.OnItemClickListener{

	private ICONResizeTextView iconBefore;
	private ICONResizeTextView iconNext;
	
	private int currentYear;
	private int currentMonth;
	private int todayYear;
	private int todayMonth;
	
	private List<Map<String, String>> dataList;
    private Map<String,String> dataMap;
	private StatisticsAdapter adapter;
	private PullToRefreshScrollView scrollView;
	private ListView listView;
    private TextView dateText;
	MonthStatPresenter requester;
	private String selectedMonth;
	private LoadingView loadingView4;
	private ErrorView errorView5;
    private String todayString;
	private String pendingDate;
	private JudgeNumber judgeNumber;
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This screen uses the same layout as the day screen, so the same view ids are looked up
		// in initViews.
		inflateContentView(R.layout.fragment_day_layout);
        // The Handler binds the presenter's results to the thread running this callback.
        requester=new MonthStatPresenter(this,new Handler());
		setHeaderHidden(true);
		initViews();
		// showLoading needs the judgeNumber that initViews creates, and requestMonth needs the
		// parsed year and month.
		showLoading();
        requestMonth();
	}
	private void initViews() {
		try {
			judgeNumber=new JudgeNumber(getActivity());
			// Only the year and month are parsed, from indexes 0–3 and 5–6 of the formatted date.
			todayString=JudgeNumber.formatDate(System.currentTimeMillis());
			currentMonth=Integer.parseInt(todayString.substring(5, 7));
			currentYear=Integer.parseInt(todayString.substring(0, 4));
			DebugLog.logEvent(currentMonth+"month---"+currentYear);
			// These stay fixed after creation and bound how far goToNextMonth may go.
			todayMonth=currentMonth;
			todayYear=currentYear;
			iconBefore = (ICONResizeTextView) findView(R.id.icon_before);
			iconNext = (ICONResizeTextView) findView(R.id.icon_next);
			dateText = (TextView) findView(R.id.tv_date);
			updateMonthText(currentMonth);
			listView = (ListView) findView(R.id.stastics_list);
			iconBefore.setOnClickListener(this);
			iconNext.setOnClickListener(this);

			listView.setOnItemClickListener(this);
		} catch (Exception e) {
			// A failed parse or view lookup is printed and swallowed, leaving the later fields
			// unset.
			e.printStackTrace();
		}
	}
	private void updateMonthText(int month) {
		dateText.setText(currentYear+" _ "+String.format("%02d", month));
	}
	/**
	 * No lower bound: month 1 wraps to month 12 of the previous year.
	 */
	private void goToPreviousMonth() {
		if(currentMonth>1){
			currentMonth--;
		}else{
			currentMonth=12;
			currentYear--;
		}
		updateMonthText(currentMonth);
		showLoading();
		requestMonth();
	}

	private void goToNextMonth() {
		// Any earlier year may advance, with December rolling into January of the next year.
		// Otherwise the month advances only while it is before todayMonth, so the current month is
		// the last one reachable.
		if(currentYear<todayYear){
			if(currentMonth<12){
				currentMonth++;
			}else{
				currentMonth=1;
				currentYear++;
			}
			updateMonthText(currentMonth);
			showLoading();
			requestMonth();
		}else if(currentMonth<todayMonth){
			if(currentMonth<12){
				currentMonth++;
			}else{
				currentMonth=1;
				currentYear++;
			}
			updateMonthText(currentMonth);
			showLoading();
			requestMonth();
		}else{
			// The shown month is already the current month.
			ToastUtil.showTextToast(getActivity(), getActivity().getResources().getString(R.string.toast_end));
		}
	}
	private void requestMonth() {
		// The month is zero-padded, so month 3 becomes "03". The string is stored so the detail
		// screen receives the month that was last requested.
		selectedMonth=currentYear+"-"+String.format("%02d", currentMonth);
		requester.requestDate(selectedMonth);
	}

	private void showList() {

		listView.setVisibility(View.VISIBLE);

	}

	private void showLoading() {
		judgeNumber.showLoadingToast(getActivity());
	}

	private void hideLoading() {
		judgeNumber.dismissLoadingToast();
	}



	/**
	 * Each successful load replaces the adapter; loading is hidden only after setAdapter succeeds.
	 */
	@Override
	public void onDataLoaded(OrderSummaryResponse response) {
		try {
			
			adapter = new StatisticsAdapter(getActivity(), dataList,
					response);
			listView.setAdapter(adapter);
			hideLoading();
			showList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_before:
			goToPreviousMonth();
			break;
		case R.id.icon_next:
			goToNextMonth();
			break;
		default:
			break;
		}
	}
	// Rows whose position modulo 5 is at least 2 open the detail screen for a state/consume filter.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int index = position % 5;
		boolean isBack = false;
		int stateType = -1;
		int consumeType = -1;

		Intent intent = new Intent(getActivity(), StasticDetailActivity.class);

		if (index >= 2) {
			// The row mapping matches the day screen; for example, position 8 gives state 3 and
			// consume 0.
			switch (position) {
			case 2:

				break;

			case 3:
				consumeType = 0;

				break;

			case 4:
				consumeType = 1;

				break;

			case 7:
				stateType = 3;

				break;

			case 8:
				stateType = 3;
				consumeType = 0;

				break;

			case 9:
				stateType = 3;
				consumeType = 1;

				break;

			case 12:
				stateType = 2;

				break;

			case 13:
				stateType = 2;
				consumeType = 0;

				break;

			case 14:
				stateType = 2;
				consumeType = 1;

				break;

			case 17:
				stateType = 0;
				isBack = true;

				break;

			case 18:
				stateType = 0;
				isBack = true;
				consumeType = 0;

				break;

			case 19:
				stateType = 0;
				isBack = true;
				consumeType = 1;

				break;

			default:
				break;
			}

			intent.putExtra("state_type", stateType);
			// The yyyy-MM string travels in the same "day_date" extra that the day screen uses for
			// its full date.
			intent.putExtra("day_type", "month");
			intent.putExtra("day_date", selectedMonth);
			intent.putExtra("consume_type", consumeType);
			if (isBack) {
				intent.putExtra("isBack", true);
			}

			TransitionHelper.popupFadeOutAnim(getActivity());

			startActivity(intent);
		}
	}
	/**
	 * Shows the message given for a failed request or a non-200 reply, after dismissing the
	 * loading toast.
	 */
	@Override
	public void onError(String message) {
		hideLoading();
		ToastUtil.showTextToast(getActivity(), message);
	}
}
