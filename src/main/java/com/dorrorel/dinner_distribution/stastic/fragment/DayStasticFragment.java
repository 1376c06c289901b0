/*
 * Shows order statistics for one calendar day at a time, starting from today, with buttons that
 * step the date backward without limit or forward up to today. Each step updates the three date
 * fields, redraws the header, shows a loading toast and asks StasticRequester for that day. The
 * requester answers through onDataLoaded or onError, which rebuild the list adapter or show the
 * message and hide the toast. Tapping certain list rows opens StasticDetailActivity with state and
 * consume filters and the selected date.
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

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DayStasticFragment extends FragmentBase implements
		FragmentCallbacks.ResultListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private ICONResizeTextView iconBefore;
	private ICONResizeTextView iconNext;

	/**
	 * The date currently shown; only the step methods change it, and they carry month and year
	 * boundaries along with the day.
	 */
	private int currentDay;
	private int currentYear;
	private int currentMonth;
	/**
	 * Today's date, captured once in initViews; goToNextDay uses it as the last date the user may
	 * reach.
	 */
	private int todayYear;
	private int todayMonth;
	private int todayDay;

	private List<Map<String, String>> dataList;
	private Map<String, String> dataMap;
	private StatisticsAdapter adapter;
	private PullToRefreshScrollView scrollView;
	private ListView listView;
	private int pageIndex = 1;
	private TextView dateText;
	private Date calendarDate;
	/**
	 * Scratch month length written by updateMaxDay and read right after each call; it is not kept
	 * in step with the shown month between calls.
	 */
	private int maxDayOfMonth;
	StasticRequester requester;
	/**
	 * Date of the most recent request as zero-padded yyyy-MM-dd; the detail screen receives this
	 * value, so it follows the last request rather than the last completed load.
	 */
	private String selectedDate;
	private LoadingView loadingView3;
	private ErrorView errorView4;
	private String pendingDate;
	private JudgeNumber judgeNumber;

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The layout must exist before initViews looks up its views.
		inflateContentView(R.layout.fragment_day_layout);
		// The Handler is bound to the thread running this callback, so the requester's results are
		// posted back to that thread.
		requester = new StasticRequester(this, new Handler());
		setHeaderHidden(true);
		// initViews creates judgeNumber and sets the date fields, so it must run before
		// showLoading and requestDay.
		initViews();
		showLoading();
		requestDay();
	}

	private void initViews() {
		try {
			judgeNumber=new JudgeNumber(getActivity());
			// The parses below expect the year at indexes 0–3, the month at 5–6 and the day from
			// index 8 to the end of this formatted string.
			selectedDate = JudgeNumber.formatDate(System
					.currentTimeMillis());
			currentMonth=Integer.parseInt(selectedDate.substring(5, 7));
			currentYear=Integer.parseInt(selectedDate.substring(0, 4));
			currentDay=Integer.parseInt(selectedDate.substring(8, selectedDate.length()));
			// Today's values are copied so later navigation has a fixed upper bound.
			todayDay=currentDay;
			todayMonth=currentMonth;
			todayYear=currentYear;
			iconBefore = (ICONResizeTextView) findView(R.id.icon_before);
			iconNext = (ICONResizeTextView) findView(R.id.icon_next);
			dateText = (TextView) findView(R.id.tv_date);
			updateDateText();
			
			listView = (ListView) findView(R.id.stastics_list);

			iconBefore.setOnClickListener(this);
			iconNext.setOnClickListener(this);

			listView.setOnItemClickListener(this);
		} catch (Exception e) {
			// Any exception, such as a failed parse or cast, is printed and swallowed, leaving the
			// fields after the failing step unset.
			e.printStackTrace();
		}
	}
   // Sets maxDayOfMonth to the number of days in the given month, leap years included.
   private void updateMaxDay(int year,int month){
	   switch (month) {
	case 1:
	case 3:
	case 5:
	case 7:
	case 8:
	case 10:
	case 12:
		maxDayOfMonth=31;
		break;
	case 2:
		// Gregorian rule: 2000 is divisible by 400 and gets 29 days, while 1900 is divisible by
		// 100 but not 400 and gets 28.
		if (((year % 4 == 0) && (year % 100 != 0))||(year%400==0)) {
			maxDayOfMonth=29;
		}else{
			maxDayOfMonth=28;
		}
		break;
	case 4:
	case 6:
	case 9:
	case 11:
		maxDayOfMonth=30;
		break;

	// A month outside 1–12 leaves maxDayOfMonth at its previous value.
	default:
		break;
	}
   }
	/**
	 * Steps back one day with no lower limit, crossing month and year boundaries as needed.
	 */
	private void goToPreviousDay() {
		if(currentDay>1){
			currentDay--;
			DebugLog.logEvent("big day---"+currentMonth+"month----day"+currentDay+"---year"+currentYear);
			updateDateText();
			showLoading();
			requestDay();
		}else{
			// On the 1st, move to the last day of the previous month; in a leap year, March 1
			// becomes February 29.
			if(currentMonth>1){
				currentMonth--;
				updateMaxDay(currentYear,currentMonth);
				currentDay=maxDayOfMonth;
				DebugLog.logEvent("else month---"+currentMonth+"month----day"+currentDay+"---year"+currentYear);
				updateDateText();
				showLoading();
				requestDay();
			}else{
				// January 1 wraps to December 31 of the previous year; December always has 31
				// days, so updateMaxDay is not needed.
				currentYear--;
				currentMonth=12;
				currentDay=31;
				DebugLog.logEvent("1month---"+currentMonth+"month----day"+currentDay+"---year"+currentYear);
				updateDateText();
				showLoading();
				requestDay();
			}
		}
		
	}

	/**
	 * Steps forward one day; when the shown date is already today, the end toast is shown and
	 * nothing changes.
	 */
	private void goToNextDay() {
		// maxDayOfMonth must describe the shown month before the comparisons below decide whether
		// to roll over.
		updateMaxDay(currentYear, currentMonth);
		if(currentYear==todayYear){
			if(currentMonth==todayMonth){
				if(currentDay<todayDay){
					currentDay++;
					updateMaxDay(currentYear, currentMonth);
					updateDateText();
					showLoading();
					requestDay();
				}else{
					ToastUtil.showTextToast(getActivity(), getActivity().getResources().getString(R.string.toast_end));
				}
			}else if(currentMonth<todayMonth){
				if(currentDay<maxDayOfMonth){
					currentDay++;
					updateMaxDay(currentYear, currentMonth);
					updateDateText();
					showLoading();
					requestDay();
				}else if(currentDay==maxDayOfMonth){
					currentMonth++;
					currentDay=1;
					updateMaxDay(currentYear, currentMonth);
					updateDateText();
					showLoading();
					requestDay();
				}
			}
		}else if(currentYear<todayYear){
			if(currentMonth==12){
				if(currentDay==maxDayOfMonth){
					currentMonth=1;
					currentYear++;
					currentDay=1;
					updateMaxDay(currentYear, currentMonth);
					updateDateText();
					showLoading();
					requestDay();
				}else{
					currentDay++;
					updateMaxDay(currentYear, currentMonth);
					updateDateText();
					showLoading();
					requestDay();
				}
			}else{
				if(currentDay<maxDayOfMonth){
					currentDay++;
					updateMaxDay(currentYear, currentMonth);
					updateDateText();
					showLoading();
					requestDay();
				}else if(currentDay==maxDayOfMonth){
					currentMonth++;
					currentDay=1;
					updateMaxDay(currentYear, currentMonth);
					updateDateText();
					showLoading();
					requestDay();
				}
			}
		}
	}
	private void updateDateText(){
		dateText.setText(currentYear+" _ "+String.format("%02d", currentMonth)+" _ "+String.format("%02d", currentDay));
	}

	/**
	 * Month and day are zero-padded, so month 3 and day 9 become "03" and "09"; the string is
	 * stored before the request so the detail screen reuses it.
	 */
	private void requestDay() {
		selectedDate = currentYear + "-" + String.format("%02d", currentMonth)
				+ "-" + String.format("%02d", currentDay);
		requester.requestDate(selectedDate);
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
	 * Builds the same extras that onItemClick sends for a day: a type of -1 is passed as is, and
	 * isBack is added only when true.
	 */
	private void openDetailActivity(boolean isBack, int stateType,
			int consumeType) {

		Intent intent = new Intent(getActivity(), StasticDetailActivity.class);

		intent.putExtra("state_type", stateType);
		intent.putExtra("day_type", "day");
		intent.putExtra("day_date", selectedDate);
		intent.putExtra("consume_type", consumeType);
		if (isBack) {
			intent.putExtra("isBack", true);
		}

		TransitionHelper.popupFadeOutAnim(getActivity());

		startActivity(intent);

	}

	/**
	 * Called on the handler thread after a status-200 reply; each load replaces the previous
	 * adapter with a new one built from the response.
	 */
	@Override
	public void onDataLoaded(OrderSummaryResponse response) {
		try {
			
			adapter = new StatisticsAdapter(getActivity(), dataList,
					response);
			listView.setAdapter(adapter);
			// Loading is hidden only after the adapter is set; if an earlier line throws, the
			// catch only prints the exception.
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
			goToPreviousDay();
			break;
		case R.id.icon_next:
			goToNextDay();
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
			// The group of five picks the state: rows 2–4 none, 7–9 state 3, 12–14 state 2, 17–19
			// state 0 with isBack. The offset picks the consume type: 2 none, 3 gives 0, 4 gives
			// 1. For example, position 13 gives 13 % 5 = 3, so state 2 and consume 0.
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

			// Positions from 22 onward with an offset of 2 or more still open the screen, with
			// both types left at -1.
			default:
				break;
			}

			// A value of -1 means the row chose no filter for that type.
			intent.putExtra("state_type", stateType);
			intent.putExtra("day_type", "day");
			intent.putExtra("day_date", selectedDate);
			intent.putExtra("consume_type", consumeType);
			if (isBack) {
				intent.putExtra("isBack", true);
			}

			TransitionHelper.popupFadeOutAnim(getActivity());

			startActivity(intent);
		}
	}

	/**
	 * Called for a non-200 status with the reply's message, or for a request failure with the
	 * failure message.
	 */
	@Override
	public void onError(String message) {
		hideLoading();
		ToastUtil.showTextToast(getActivity(), message);
	}
}
