/*
 * Shows the checkout orders for one selected day and the total amount due, with previous and next
 * arrows that move the date one day at a time. The forward arrow stops at the start date with a
 * toast. onCreate builds the presenter with a Handler, reads today's date into both the
 * selected-date fields and the start-date fields, then shows the loading toast and requests that
 * day. Every date change follows the same steps: update the label, show the loading toast, then
 * call loadForDate, which formats the date and passes it to the presenter. Results come back
 * through showCheckout, which fills the price and list through the handler field, or through
 * showError, which hides the list and shows 0.
 */
package com.dorrorel.dinner_distribution.checkout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.checkout.adapter.CheckoutAdapter;
import com.dorrorel.dinner_distribution.model.CheckoutResponse;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.tools.StringUtils;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.dorrorel.dinner_distribution.view.ICONResizeTextView;

import java.util.List;

public class CheckoutActivity extends BaseActivity implements View.OnClickListener, CheckoutContract.CheckoutView {
    /**
     * Created in onCreate, so it must exist before loadForDate runs.
     */
    CheckoutPresenterImpl presenter;
    private ICONResizeTextView beforeIcon, nextIcon;

    /**
     * 当前日期
     */
    private int today;
    /**
     * 当月最后一天
     */
    private int monthDays;
    /**
     * 年
     */
    private int year;
    /**
     * 当前年
     */
    private int currentYear;
    /**
     * 月
     */
    private int month;
    /**
     * 当前月
     */
    private int currentMonth;
    /**
     * 指定日
     */
    private int day;
    /**
     * 指定时间
     */
    private TextView dateText;
    /**
     * checkoutList
     */
    private ListView listView;
    /**
     * Last successful result, written in showCheckout and read when the handler processes message
     * 1.
     */
    private CheckoutResponse response;
    /**
     * 查询日期
     */
    private String dateString;

    private TextView priceText;
    List<CheckoutResponse.CheckoutData.OrderItem> items;
    private CheckoutAdapter adapter;

    private JudgeNumber judgeNumber;
    private ScrollView scrollView;
    /**
     * Bound to the thread that constructs the activity. Message 1 is posted by showCheckout and
     * applies the stored response to the price text and the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    // The amount is turned into a string by concatenation before
                    // StringUtils.formatDecimal formats it.
                    priceText.setText(StringUtils.formatDecimal("" + response.getData().getShould_pay_amount()));
                    items = response.getData().getItems();
                    // A new adapter is built for every response instead of updating the old one,
                    // so each day's list replaces the previous day's list entirely.
                    adapter = new CheckoutAdapter(CheckoutActivity.this, items);
                    // Dismisses the loading toast that checkJudge showed before the request.
                    enableStatistics();
                    listView.setAdapter(adapter);
                    showList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * 日期控件减
     */
    private void initStatistics() {

        // Steps back one day. Within a month it decrements day. On the 1st it moves to the
        // previous month's last day. On 1 January it moves to 31 December of the previous year.
        if (day > 1) {
            day = day - 1;
            DebugLog.logEvent("big day---" + month + "month----day" + day + "---year" + year);
            updateDateText();
            checkJudge();
            loadForDate();
        } else if (month > 1) {
            month = month - 1;
            // Looks up the new month's length so day becomes its last day; for example, 1 March
            // 2024 becomes 29 February 2024.
            setMonthDays(year, month);

            day = monthDays;
            DebugLog.logEvent("else month---" + month + "month----day" + day + "---year" + year);
            updateDateText();
            checkJudge();
            loadForDate();
        } else {
            // No month-length lookup is needed here because December always has 31 days.
            year = year - 1;
            month = 12;
            day = 31;
            DebugLog.logEvent("1month---" + month + "month----day" + day + "---year" + year);
            updateDateText();
            checkJudge();
            loadForDate();
        }

    }

    /**
     * 隐藏加载提示
     */
    private void enableStatistics() {
        judgeNumber.dismissLoadingToast();

    }

    private void loadForDate() {

        // Zero-pads month and day, so year 2024, month 3, day 5 becomes "2024-03-05".
        dateString = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
        presenter.loadCheckout(dateString);

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then ActivityNavigator.goBack is called.
        super.onBackPressed();
        ActivityNavigator.goBack(this);
    }

    /**
     * 初始化样式;
     */
    private void initViews() {
        try {
            setTitleWithRightIcon(getResources().getString(R.string.checkout_title), R.string.actionbar_icon_arrow);
            judgeNumber = new JudgeNumber(this);
            setHeaderClickListener(new HeaderClickListener() {
                @Override
                public void onBackClick() {
                    ActivityNavigator.goBack(CheckoutActivity.this);

                }

                @Override
                public void onTitleClick() {

                }

                @Override
                public void onRightClick() {

                }
            });
            // The substrings take the year from characters 0–3, the month from 5–6 and the day
            // from 8 to the end, so this relies on formatDate returning a yyyy-MM-dd style string.
            dateString = JudgeNumber.formatDate(System.currentTimeMillis());
            month = Integer.parseInt(dateString.substring(5, 7));
            year = Integer.parseInt(dateString.substring(0, 4));
            day = Integer.parseInt(dateString.substring(8, dateString.length()));
            // Snapshots the start date; stepForwardDay compares against these three fields and not
            // against the live clock.
            today = day;
            currentMonth = month;
            currentYear = year;

            beforeIcon = (ICONResizeTextView) findViewById(R.id.icon_before);
            nextIcon = (ICONResizeTextView) findViewById(R.id.icon_next);
            dateText = (TextView) findViewById(R.id.tv_date);
            updateDateText();

            listView = (ListView) findViewById(R.id.check_list);

            // Both arrows route to onClick in this class, which tells them apart by view id.
            beforeIcon.setOnClickListener(this);
            nextIcon.setOnClickListener(this);
            priceText = (TextView) findViewById(R.id.activity_check_price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps forward one day. It rolls over at month and year ends, and within the start month it
     * refuses to go past the start day.
     */
    private void stepForwardDay() {
        // Refreshes monthDays for the selected month before any comparison, because the last
        // lookup may have been for another month.
        setMonthDays(year, month);
        //判断是否超过今天
        if (year == currentYear && month == currentMonth) {
            if (day < today) {
                day = day + 1;
                setMonthDays(year, month);
                updateDateText();
                checkJudge();
                loadForDate();
            } else {
                ToastUtil.showTextToast(CheckoutActivity.this, getResources().getString(R.string.toast_end));
            }
        } else if (year < currentYear) {
            if (month == 12) {
                if (day == monthDays) {
                    month = 1;
                    year = year + 1;
                    day = 1;
                    setMonthDays(year, month);
                    updateDateText();
                    checkJudge();
                    loadForDate();

                } else {
                    day = day + 1;
                    setMonthDays(year, month);
                    updateDateText();
                    checkJudge();
                    loadForDate();


                }

            } else {
                // Non-December months in an earlier year roll to the 1st of the next month once
                // day reaches monthDays.
                if (day < monthDays) {
                    day = day + 1;
                    setMonthDays(year, month);
                    updateDateText();
                    checkJudge();
                    loadForDate();

                } else if (day == monthDays) {
                    month = month + 1;
                    day = 1;
                    setMonthDays(year, month);
                    updateDateText();
                    checkJudge();
                    loadForDate();

                }
            }


        } else if (year == currentYear && month < currentMonth) {
            if (day < monthDays) {
                day = day + 1;
                setMonthDays(year, month);
                updateDateText();
                checkJudge();
                loadForDate();
            } else if (day == monthDays) {
                month = month + 1;
                day = 1;
                setMonthDays(year, month);
                updateDateText();
                checkJudge();
                loadForDate();

            }
        }

    }


    private void updateDateText() {
        // The label uses " _ " as its separator, while the request string built in loadForDate
        // uses "-".
        dateText.setText(year + " _ " + String.format("%02d", month) + " _ " + String.format("%02d", day));
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
    }

    private void checkJudge() {
        // Paired with enableStatistics. Every request is preceded by this call, and both result
        // paths dismiss the toast.
        judgeNumber.showLoadingToast(this);
    }

    /*获取month 对应的最大天数*/
    private void setMonthDays(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                monthDays = 31;
                break;
            case 2:
                // Gregorian leap-year rule: 2024 gives 29 days, 1900 gives 28, and 2000 gives 29.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    monthDays = 29;
                } else {
                    monthDays = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                monthDays = 30;
                break;
        }
    }

    @Override
    public void showCheckout(CheckoutResponse checkoutResponse) {
        try {
            response = checkoutResponse;
            // Runs on the presenter's Handler thread. The UI work is deferred to this class's own
            // handler as message 1, using the response stored just above.
            handler.obtainMessage(1).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showError(String message) {
        // Also reached when the server returns status 200 with no items, so an empty day shows a
        // hidden list and a price of "0".
        enableStatistics();
        listView.setVisibility(View.GONE);
        priceText.setText("0");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: icon_before steps one day back and icon_next steps one day
        // forward.
        switch (v.getId()) {
            case R.id.icon_before:
                initStatistics();
                break;
            case R.id.icon_next:
                stepForwardDay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_layout);
        // The Handler is created on the thread running onCreate, so the presenter's callbacks are
        // delivered to that thread's looper.
        presenter = new CheckoutPresenterImpl(this, new Handler());
        initViews();
        // The first load goes through the same show-toast-then-load sequence as every later date
        // change.
        checkJudge();
        loadForDate();
    }
}
