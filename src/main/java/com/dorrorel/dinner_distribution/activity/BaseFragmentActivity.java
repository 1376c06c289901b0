/*
 * Builds a shared screen shell that subclasses fill. onCreate installs the activity_base layout
 * and looks up the header, loading and error views. The overridden setContentView then inflates
 * the subclass layout under the action bar. The header setters switch the HeaderLayout to a given
 * type before filling it, and the three show*State methods toggle loading, error and content
 * views. onResume and onPause report page start and end to StatService and register or clear this
 * activity as the application's current activity.
 */
package com.dorrorel.dinner_distribution.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.dorrorel.dinner_distribution.view.HeaderLayout;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.baidu.mobstat.StatService;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Assigned in onCreate; every header setter below dereferences it, so none of them may run
     * before super.onCreate.
     */
    HeaderLayout headerLayout;
    LoadingView loadingView;
    ErrorView errorView;
    RelativeLayout contentContainer;

    /**
     * GONE rather than INVISIBLE, so the header gives up its layout space when hidden.
     */
    public void setHeaderVisible(boolean isVisible) {
        if (isVisible)
            headerLayout.setVisibility(View.VISIBLE);
        else
            headerLayout.setVisibility(View.GONE);
    }

    /**
     * Left-button handler that finishes the activity. It is attached to the back-style headers
     * built by setDoubleImageTitleWithRightButton, setDoubleImageTitleWithRightImage and
     * setBackTitle.
     */
    public class BackButtonListener implements HeaderLayout.OnLeftClickListener {

        @Override
        public void onClick2() {
            finish();
        }

    }

    /**
     * Goes through getWindow() so the base shell replaces the whole window content, bypassing this
     * class's own setContentView override.
     */
    public void setWindowContentView(int res) {
        getWindow().setContentView(res);
    }

    /***
     * 设置标题栏背景
     *
     * @param res
     */
    public void setHeaderBackgroundRes(int res) {
        headerLayout.setHeaderBackground(res);
    }

    /**
     * The three state methods each leave exactly one of loading, error and content visible.
     * contentView is set only in setContentView, so that must have been called first.
     */
    public void showErrorState() {

        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    public void showContentState() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Subclass layout inflated by setContentView; shown or hidden by the state methods.
     */
    protected View contentView;
    /**
     * root_view container from activity_base, found in setContentView and searched by
     * findViewInRoot.
     */
    protected RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be requested before any content is set on the window, which is why it precedes
        // setWindowContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The loading and error lookups just below only succeed once this shell layout is on the
        // window.
        setWindowContentView(R.layout.activity_base);
        headerLayout = (HeaderLayout) findViewById(R.id.m_hhead);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        errorView = (ErrorView) findViewById(R.id.error_view);
        // Logs the concrete subclass name so each screen can be identified in debug output.
        DebugLog.logWarning("loacation is >>" + this.getLocalClassName());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing here; subclasses can override it to react to extra data.
     */
    public void onExtraAction(String data) {

    }

    @Override
    protected void onPause() {

        super.onPause();
        // Statistics pause and page end are reported under the same local class name that onResume
        // used for page start, so the two calls pair up.
        StatService.onPause(this);
        StatService.onPageEnd(this, this.getLocalClassName());
        // Cleared on pause so the application does not point at an activity that has left the
        // foreground.
        MulazimApplication.getInstance().setCurrentActivity(null);

    }

    @Override
    protected void onResume() {

        super.onResume();
        StatService.onResume(this);
        // The application treats the resumed activity as current; onPause undoes this.
        MulazimApplication.getInstance().setCurrentActivity(this);
        StatService.onPageStart(this, this.getLocalClassName());

        MulazimApplication.getInstance().setCurrentActivity(this);
    }

    /**
     * Inflates the layout into the root view, below the action bar.
     */
    @Override
    public void setContentView(int resId) {
        // Inflated with a null parent, so the layout params are supplied at addView time instead
        // of from the XML root.
        contentView = View.inflate(this, resId, null);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the subclass layout below the common action bar and fills the remaining space;
        // without the rule it would overlap the header.
        mLayoutParams.addRule(RelativeLayout.BELOW, R.id.common_actionbar);

        rootView.addView(contentView, mLayoutParams);

    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onHeaderEmptyAction() {
    }

    public void setTitleWithRightIcon(String title, int rightIconRes) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, rightIconRes);
    }

    /**
     * Searches only inside rootView, so it works only after setContentView has run.
     */
    public View findViewInRoot(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Whatever the callback does runs when the error view's retry button is pressed; callers
     * typically switch back to showLoadingState and reload.
     */
    public void setRetryListener(ActionCallback actionCallback) {
        errorView.setOnClickRetryButton(actionCallback);
    }

    public void setTitleWithRightIconAndText(String title, int rightIconId, int rightTxt) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, rightIconId, rightTxt);
    }

    public void setSubTitleColor(int color) {
        headerLayout.setmHtvSubTitleColor(color);
    }

    public void setDefaultTitle(String title) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.DEFAULT_TITLE);
        headerLayout.setDefaultTitle(title);
    }

    public void setHeaderClickListener(HeaderClickListener listener) {
        headerLayout.setHeaderClick(listener);

    }

    /**
     * Fills both sides of the header. The left side gets the back selector and BackButtonListener,
     * so tapping it finishes the activity. The right side gets a button with the given icon, text
     * and listener.
     */
    public void setDoubleImageTitleWithRightButton(String title, int rightIconRes, String rightTxt, HeaderLayout.OnRightClickListener rightClickListener) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector,
                new BackButtonListener());
        headerLayout.setTitleAndRightButton(title, rightIconRes, rightTxt, rightClickListener);
    }

    /**
     * The type is set first so the header layout matches the two-left, one-right arrangement
     * before the icons are filled in.
     */
    public void setTitleWithRightIcons(String title, int rightIconRes, int leftRes1, int leftRes2) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TWO_LEFT_RIGHT_ICON);
        headerLayout.setTitleAndLeftTwoTextIcon(title, leftRes1, leftRes2);
        headerLayout.setTitleAndRightTextIcon(title, rightIconRes, true);
    }

    public void setDoubleImageTitleWithRightImage(String title, int rightIconId, HeaderLayout.OnRightClickListener rightClickListener) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector,
                new BackButtonListener());
        headerLayout.setTitleAndRightImageButton(title, rightIconId, rightClickListener);
    }

    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public void setDoubleIconTitle(String title, int rightIconId, int leftIconId) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_ICONTEXT);
        headerLayout.setTitleAndLeftTextIcon(title, leftIconId);
        headerLayout.setTitleAndRightTextIcon(title, rightIconId);
    }

    public void setLeftIconTitle(String title, int leftIconId) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_ICONTEXT);
        headerLayout.setTitleAndLeftTextIcon(title, leftIconId);
    }

    public void setTitleWithLeftTextRightIcon(String title, int rightIconId, String title1) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_LEFT_TEXT_RIGHT_ICON);
        headerLayout.setTitleAndLeftTextView(title, title1);
        headerLayout.setTitleAndRightTextIcon(title, rightIconId);
    }

    public void setTitleWithLeftIconRightText(String title, String RightTxt,int rightIconId) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_LEFT_ICON_RIGHT_TEXT);
        headerLayout.setTitleAndLeftTextIcon(title, rightIconId);
        headerLayout.setTitleAndRightTextView(title, RightTxt);
    }

    public void setTitleWithTwoLeftIcons(String title, int leftIconId, int rightIconId1, int rightIconId2) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_LEFT_TWO_ICON);
        headerLayout.setTitleAndRightTextIcon(title, leftIconId);

    }

    /**
     * Gives the header only a title and a back button that finishes the activity.
     */
    public void setBackTitle(String title) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector,
                new BackButtonListener());
    }

    /**
     * The right click listener is attached separately, after the icons are set.
     */
    public void setTitleWithRightIconAndClick(String title, int leftIconId, int rightIconId, HeaderLayout.OnRightClickListener rightClickListener) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, leftIconId, rightIconId);
        headerLayout.setOnRightImageButtonClickListener(rightClickListener);
    }

    /**
     * Starts the given activity class from this context with an intent that has no extras.
     */
    public void openActivity(Class<?> activity) {
        Intent login = new Intent(this, activity);
        startActivity(login);
    }

    public void openActivity(Intent login) {
        startActivity(login);
    }


    /**
     * Each list child fades in from 0 to 1 over 300 ms while sliding down from one full height
     * above its place. The AnimationSet(true) makes both parts share the set's interpolator. With
     * a delay factor of 0.5, each child starts 0.5 × 300 = 150 ms after the one before it.
     * ORDER_NORMAL animates children first to last.
     */
    protected LayoutAnimationController createListAnimation() {

        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;

    }

    /**
     * Empty hook; takes a context and does nothing unless overridden.
     */
    public void attachContext(Context context) {

    }
}
