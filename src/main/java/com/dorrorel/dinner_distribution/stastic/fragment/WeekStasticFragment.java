/*
 * Shows order statistics for a range of days within the current month, starting with days 1–7, and
 * moves the range a week at a time. Forward moves stop once the range reaches today or the month's
 * end, and backward moves stop at day 1; the month and year never change. Each move redraws the
 * header, shows a loading toast and asks DateRangeStatPresenter for the begin and end dates, which
 * answers through onSuccess or onError. Tapping certain rows opens StasticDetailActivity with both
 * ends of the range.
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
import com.dorrorel.dinner_distribution.view.ICONResizeTextView;

import java.util.List;
import java.util.Map;

public class WeekStasticFragment extends FragmentBase implements
		DateRangeStatContract.View2, View.OnClickListener, AdapterView.OnItemClickListener {

	private ICONResizeTextView iconBefore;
	private ICONResizeTextView iconNext;

	private int currentYear;
	private int currentMonth;
	/**
	 * Today's day of the month; goToNextWeek stops once the range already reaches it.
	 */
	private int todayDay;
	/**
	 * beginDay is always one more than a multiple of 7 (1, 8, 15, 22 or 29); endDay is beginDay +
	 * 6 or, for a shortened last week, the month length.
	 */
	private int beginDay;
	private int endDay;

	private List<Map<String, String>> dataList;
	private Map<String, String> dataMap;
	private StatisticsAdapter adapter;
	private ListView listView;
	private int pageIndex = 1;
	private TextView dateText;
	/**
	 * Length of currentMonth, set only in initViews, because this screen never leaves the month.
	 */
	private int maxDayOfMonth;
	DateRangeStatPresenter requester;
	private String beginDate;
	private String endDate;
	private String todayString;
	private String pendingText;
	/**
	 * Text for the end-of-range toast, read once from resources.
	 */
	private String endToast;
	private JudgeNumber judgeNumber;

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inflateContentView(R.layout.fragment_day_layout);
		endToast = getActivity().getResources().getString(
				R.string.toast_end);
		requester = new DateRangeStatPresenter(this, new Handler());
		setHeaderHidden(true);
		initViews();
		showLoading();
		requestWeek();
	}

	private void initViews() {
		try {
			judgeNumber=new JudgeNumber(getActivity());
			todayString = JudgeNumber.formatDate(System.currentTimeMillis());
			currentMonth = Integer.parseInt(todayString.substring(5, 7));
			currentYear = Integer.parseInt(todayString.substring(0, 4));
			// The year and month must be parsed first for the month length to be correct.
			updateMaxDay(currentYear, currentMonth);
			todayDay = Integer.parseInt(todayString.substring(8,
					todayString.length()));
			iconBefore = (ICONResizeTextView) findView(R.id.icon_before);
			iconNext = (ICONResizeTextView) findView(R.id.icon_next);
			dateText = (TextView) findView(R.id.tv_date);
			// The first range is always days 1–7, whatever today is.
			beginDay=1;
			endDay = 7;
			updateDateText();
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

	// Sets maxDayOfMonth to the number of days in the given month, leap years included.
	private void updateMaxDay(int year, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			maxDayOfMonth = 31;
			break;
		case 2:
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				maxDayOfMonth = 29;
			} else {
				maxDayOfMonth = 28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			maxDayOfMonth = 30;
			break;

		default:
			break;
		}
	}

	/**
	 * Moves the range back 7 days; since beginDay is always 1 + 7k, this stops exactly at day 1,
	 * and a shortened week returns to seven days (29–31 becomes 22–28).
	 */
	private void goToPreviousWeek() {
		DebugLog.logEvent(beginDay+"---beginday");
		DebugLog.logEvent(endDay+"---endDay");
		if (beginDay > 1) {
			beginDay-=7;
			endDay=beginDay+6;
			updateDateText();
			showLoading();
			requestWeek();
		}

	}

	private void goToNextWeek() {
		// No move once today is at or before the range's end; with today being day 10, the range
		// 8–14 stays.
		if (todayDay <= endDay) {
			DebugLog.logEvent("now  day small");
			ToastUtil.showTextToast(getActivity(), endToast);
			return;
		}
		if (endDay < maxDayOfMonth) {
			// A full week fits when at least 7 days remain: with 31 days, 15–21 becomes 22–28
			// because (31 − 21) / 7 = 1, but 22–28 becomes 29–31 because (31 − 28) / 7 = 0.
			if((maxDayOfMonth-endDay)/7>=1){
				endDay += 7;
				beginDay+=7;
			}else{
				beginDay=endDay+1;
				endDay=maxDayOfMonth;
			}
			updateDateText();
			showLoading();
			requestWeek();
		}else{
			DebugLog.logEvent("end day small");
			ToastUtil.showTextToast(getActivity(), endToast);
		}

	}

	/**
	 * Both ends show the same year and month because the range never crosses a month.
	 */
	private void updateDateText() {
		DebugLog.logEvent(beginDay+"---beginday");
		DebugLog.logEvent(endDay+"---endDay");
		dateText.setText(currentYear + " _ "
				+ String.format("%02d", currentMonth) + " _ "
				+ String.format("%02d", beginDay) + " ~ " 
				+ currentYear + " _ "
				+ String.format("%02d", currentMonth) + " _ "
				+ String.format("%02d", endDay));
	}

	/**
	 * Both ends are zero-padded yyyy-MM-dd and stored so the detail screen receives the range last
	 * requested.
	 */
	private void requestWeek() {
		beginDate = currentYear + "-" + String.format("%02d", currentMonth)
				+ "-" + String.format("%02d", beginDay);
		endDate = currentYear + "-" + String.format("%02d", currentMonth) + "-"
				+ String.format("%02d", endDay);
		requester.loadRange(beginDate, endDate);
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
	public void onSuccess(OrderSummaryResponse response) {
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
			goToPreviousWeek();
			break;
		case R.id.icon_next:
			goToNextWeek();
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
			// The row mapping matches the day screen; for example, position 19 gives state 0 with
			// isBack and consume 1.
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
			// The week screen also sends "day_end_date", which the day and month screens do not.
			intent.putExtra("day_type", "week");
			intent.putExtra("day_date", beginDate);
			intent.putExtra("consume_type", consumeType);
			intent.putExtra("day_end_date", endDate);
			if (isBack) {
				intent.putExtra("isBack", true);
			}

			TransitionHelper.popupFadeOutAnim(getActivity());

			startActivity(intent);
		}
	}

	/**
	 * Shows the presenter's error message after dismissing the loading toast.
	 */
	@Override
	public void onError(String message) {
		hideLoading();
		ToastUtil.showTextToast(getActivity(), message);
	}
}
