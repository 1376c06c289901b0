/*
 * Gives AppCompatActivity screens the same frame as the plain-Activity base. onCreate installs
 * activity_base through the window and finds the header, loading and error views. The overridden
 * setContentView inflates the subclass layout into root_view below the action bar. This class
 * keeps no header flags: setHeaderHidden acts at once, and the show methods never touch the header
 * or the error text. It does not configure the statistics library itself, yet onResume and onPause
 * still report page start and end.
 */
package com.dorrorel.dinner_distribution.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.dorrorel.dinner_distribution.view.HeaderLayout.HeaderType;
import com.dorrorel.dinner_distribution.view.HeaderLayout.OnLeftClickListener;
import com.dorrorel.dinner_distribution.view.HeaderLayout.OnRightClickListener;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.baidu.mobstat.StatService;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    RelativeLayout containerLayout;

    protected RelativeLayout rootView;

    /**
     * This is null until setContentView runs. showLoading, showContent and showErrorState
     * dereference it, so they need that call first.
     */
    protected View contentView;

    LoadingView loadingView;

    ErrorView errorView;

    HeaderLayout headerLayout;

    /**
     * Changes visibility immediately and stores nothing, so no later show call restores or
     * overrides it.
     */
    public void setHeaderHidden(boolean headerHidden) {
      if (headerHidden) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setContentLayout(int res) {
        // Bypasses the overridden setContentView, which expects root_view from this very frame to
        // exist already.
        getWindow().setContentView(res);

    }

    public void setHeaderBackground(int background){
        headerLayout.setHeaderBackground(background);
    }

    /**
     * These three hooks are no-ops here; they take effect only when a subclass overrides them.
     */
    public void onEmptyTitleHook(String title){

    }
    public void onEmptyHook(){

    }
    public void attachContext(Context context){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame must be installed before the lookups below and before any subclass call to
        // setContentView.
        setContentLayout(R.layout.activity_base);
        headerLayout = (HeaderLayout) findViewById(R.id.m_hhead);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        errorView = (ErrorView) findViewById(R.id.error_view);
        DebugLog.logWarning("loacation is >>"+getLocalClassName());
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, this.getLocalClassName());
        // Mirrors onResume: the activity is registered with the application while resumed and
        // cleared on pause, and page timing ends under the same class name.
        MulazimApplication.getInstance().setCurrentActivity((Activity) null);

    }

    @Override
    protected void onResume(){
        super.onResume();
        StatService.onResume(this);
        MulazimApplication.getInstance().setCurrentActivity(this);
        StatService.onPageStart(this, this.getLocalClassName());
        MulazimApplication.getInstance().setCurrentActivity(this);
    }

    /**
     * 显示错误
     */
    public void showErrorState() {
        // Only the three panels switch here. The error text stays as last set and the header is
        // untouched.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * 显示loading框
     */
    public void showLoading() {
            // Unlike the header-aware variant, this never changes the header's visibility.
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(int res) {
        // root_view is looked up in the frame from onCreate, so this must follow it. The layout is
        // added full size below common_actionbar, and a second call adds another child without
        // removing the first.
        contentView = View.inflate(this, res, null);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.common_actionbar);

        rootView.addView(contentView, params);
    }

    /**
     * Left-button listener that finishes this activity. setTitleWithBack, setTitleWithRightButton
     * and setTitleWithRightImage each attach a new one.
     */
    public class BackClickListener implements OnLeftClickListener {

        @Override
        public void onClick2() {
            finish();
        }

    }

    public void setTitleWithRightIcon(String title, int rightSideTextIcon){
        headerLayout.setHeaderType(HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, rightSideTextIcon);
    }

    public void setTitleWithRightIconAndText(String title, int rightSideTextIcon, int titlePadingLeft){
        headerLayout.setHeaderType(HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, rightSideTextIcon, titlePadingLeft);
    }

    public void setTitleWithRightIconListener(String title, int rightSideTextIcon,int titlePadingLeft, OnRightClickListener listener){
        headerLayout.setHeaderType(HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, rightSideTextIcon, titlePadingLeft);
        // Same header as setTitleWithRightIconAndText, plus a listener for the right button.
        headerLayout.setOnRightImageButtonClickListener(listener);
    }

    public void setTitleWithLeftIconRightText(String title, String rightTitleText, int leftBackIcon){
        headerLayout.setHeaderType(HeaderType.TITLE_LEFT_ICON_RIGHT_TEXT);
        headerLayout.setTitleAndLeftTextIcon(title, leftBackIcon);
        headerLayout.setTitleAndRightTextView(title, rightTitleText);
    }
    public void setTitleWithLeftIcon(String title, int leftBackIcon){
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_ICONTEXT);
        headerLayout.setTitleAndLeftTextIcon(title, leftBackIcon);
    }
    /**
     * 带图标和自定义文字(在左边)
     * @param title
     * @param rightBackIcon
     * @param leftText
     */
    public void setTitleWithLeftTextRightIcon(String title, int rightBackIcon, String leftText){
        headerLayout.setHeaderType(HeaderType.TITLE_LEFT_TEXT_RIGHT_ICON);
        headerLayout.setTitleAndLeftTextView(title, leftText);
        headerLayout.setTitleAndRightTextIcon(title, rightBackIcon);
    }

    public void setTitleWithBack(String title) {
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector,
                new BackClickListener());
    }
    /**
     * 左右两侧都有图标
     * @param title
     * @param rightSideTextIcon
     * @param leftTitleIcon
     */
    public void setTitleWithDoubleIcon(String title, int rightSideTextIcon, int leftTitleIcon){
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_ICONTEXT);
        headerLayout.setTitleAndLeftTextIcon(title, leftTitleIcon);
        headerLayout.setTitleAndRightTextIcon(title, rightSideTextIcon);
    }

    /**
     * 左侧返回按钮，右侧按钮
     * @param title
     * @param rightTitleIcon
     * @param buttonText
     * @param listener
     */
    public void setTitleWithRightButton(String title, int rightTitleIcon, String buttonText, OnRightClickListener listener){
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackClickListener());
        headerLayout.setTitleAndRightButton(title, rightTitleIcon, buttonText, listener);
    }
    public void setTitleWithLeftTwoIcon(String title,int left_fristImageResourceId,int contact,int other){
        headerLayout.setHeaderType(HeaderType.TITLE_LEFT_TWO_ICON);
        headerLayout.setTitleAndRightTextIcon(title,left_fristImageResourceId);
    }

    public void setTitleWithTwoLeftRight(String title,int rightTitleIcon,int leftIcon,int second){
        headerLayout.setHeaderType(HeaderType.TWO_LEFT_RIGHT_ICON);
        headerLayout.setTitleAndLeftTwoTextIcon(title, leftIcon,second);
        // The right side uses the three-argument setter with true, while the left gets two icons.
        headerLayout.setTitleAndRightTextIcon(title, rightTitleIcon,true);
    }
    /**
     * 左侧返回按钮，右侧图片按钮
     * @param title
     * @param rightTitleIcon
     * @param listener
     */
    public void setTitleWithRightImage(String title, int rightTitleIcon, OnRightClickListener listener){
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackClickListener());
        headerLayout.setTitleAndRightImageButton(title, rightTitleIcon,listener);
    }

    public void setSubTitleColor(int background){
        headerLayout.setmHtvSubTitleColor(background);
    }
    public void setRetryListener(ActionCallback callback){
        errorView.setOnClickRetryButton(callback);
    }

    public void setDefaultTitle(String title){
        headerLayout.setHeaderType(HeaderType.DEFAULT_TITLE);
        headerLayout.setDefaultTitle(title);
    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        headerLayout.setHeaderClick(headerClickListener);
    }

    public View findViewInRoot(int id){
        // Finds views only under root_view, where the subclass layout was added.
        return rootView.findViewById(id);
    }

    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }
    public void startPage(Class<?> clazz){
        startActivity(new Intent(this,clazz));
    }
    public void startIntent(Intent intent){
        startActivity(intent);
    }
    /**
     * Children fade from alpha 0 to 1 while sliding down from one own-height above, both over 300
     * ms. A 0.5 delay spaces starts 150 ms apart in index order, so the fourth child begins at 450
     * ms.
     */
    protected LayoutAnimationController createEnterAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
}
