/*
 * Gives activities on android.app.Activity a shared frame holding a header bar, a loading view and
 * an error view around the subclass layout. onCreate installs the activity_base frame, starts the
 * statistics library and finds the three shared views. A subclass then calls setContentView, which
 * inflates its own layout into root_view below the action bar and keeps it as contentView. The
 * show methods switch which of loading, error and content is visible, with the header following
 * the headerEnabled and headerHidden flags. The setTitleWith methods pick a HeaderType and fill
 * the header. onResume and onPause report page timing and register the visible activity with the
 * application.
 */
package com.dorrorel.dinner_distribution.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public abstract class BaseActivity extends Activity {
    RelativeLayout containerLayout;

    protected RelativeLayout rootView;

    /**
     * This is null until the subclass calls setContentView. Every show method dereferences it, so
     * none of them may run before that call.
     */
    protected View contentView;

    LoadingView loadingView;

    ErrorView errorView;

    HeaderLayout headerLayout;

    /**
     * Defaults to true and is read only by showLoading. When set, showLoading forces the header
     * visible; otherwise the header keeps its current visibility.
     */
    private boolean headerEnabled = true;

    /**
     * Defaults to false. setHeaderHidden only records it; showContent, showErrorState and
     * showErrorMessage read it to hide or show the header.
     */
    private boolean headerHidden;

    /**
     * Sets the analytics app key and channel before collection is switched on. onCreate runs this,
     * so each screen repeats the setup.
     */
    private void initStatistics(){
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setAppChannel("Sample_distribution");
        enableStatistics();
    }

    private void enableStatistics() {
        StatService.setOn(this, 1);
    }

    public void setRetryListener(ActionCallback callback){
        errorView.setOnClickRetryButton(callback);
    }
    public void applyHeaderHidden(boolean ishidden){
        // setHeaderHidden alone waits for the next show call; this method also applies the
        // visibility immediately.
        setHeaderHidden(ishidden);
        if (ishidden) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }
    public void setHeaderEnabled(boolean enabled) {
        this.headerEnabled = enabled;
    }

    public void setHeaderHidden(boolean headerHidden) {
        this.headerHidden = headerHidden;
    }




    public void setContentLayout(int res) {
        // Goes straight to the window and skips the overridden setContentView. That override would
        // look up root_view before the frame exists and fail on addView.
        getWindow().setContentView(res);

    }

    public void setHeaderBackground(int background){
        headerLayout.setHeaderBackground(background);
    }
    public void setSubTitleColor(int background){
        headerLayout.setmHtvSubTitleColor(background);
    }
    public void setTitleWithBack(String title) {
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        // The left image button gets a BackClickListener, so tapping it finishes this activity.
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackClickListener());
    }
    public void setDefaultTitle(String title){
        headerLayout.setHeaderType(HeaderType.DEFAULT_TITLE);
        headerLayout.setDefaultTitle(title);
    }
    public void setErrorText(String textTile){
        errorView.setTextTile(textTile);
    }
    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public boolean isHeaderHidden() {
        return headerHidden;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame must exist before the findViewById calls below and before a subclass calls
        // setContentView, since both look up views inside activity_base.
        setContentLayout(R.layout.activity_base);
        initStatistics();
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
        // Paired with onResume: this activity is passed to setCurrentActivity while resumed and
        // null once paused. The page timing begun in onResume ends here under the same class name.
        MulazimApplication.getInstance().setCurrentActivity((Activity) null);

    }

    @Override
    protected void onResume(){
        super.onResume();
        MulazimApplication.getInstance().setCurrentActivity(this);
        StatService.onResume(this);
        StatService.onPageStart(this, this.getLocalClassName());
        MulazimApplication.getInstance().setCurrentActivity(this);
        DebugLog.logError("----进入----"+this.getLocalClassName());

    }
    /**
     * 显示错误
     */
    public void showErrorState() {
        // Always replaces the error text with the unknown_error string, overwriting anything set
        // through setErrorText. showErrorMessage is the way to show a specific text.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(getResources().getString(R.string.unknown_error));
        contentView.setVisibility(View.GONE);
        if (headerHidden) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示loading框
     */
    public void showLoading() {
        // With headerEnabled, the header is made visible even if headerHidden is true. With it
        // disabled, the header visibility is left as it was.
        if (isHeaderEnabled()) {
            headerLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);

            errorView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    public void showContent() {
        // In each show method exactly one of loading, error and content stays visible. Here the
        // header follows headerHidden.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (headerHidden) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }
   

    public View findViewInRoot(int id){
        // Searches only under root_view, the container the subclass layout was added to.
        return rootView.findViewById(id);
    }

    @Override
    public void setContentView(int res) {
        // The layout is inflated without a parent, then added to root_view at full size below
        // common_actionbar, so content sits under the header. A second call adds another child and
        // leaves the first in place.
        contentView = View.inflate(this, res, null);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                         RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.common_actionbar);

        rootView.addView(contentView, params);
    }

    public class BackClickListener implements OnLeftClickListener {

        @Override
        public void onClick2() {
            finish();
        }

    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        headerLayout.setHeaderClick(headerClickListener);
    }

    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public void setSubTitle(String title){
        headerLayout.getSubTitleText().setText(title);
    }


    public  void showErrorMessage(String errorMessage){
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(errorMessage);
        contentView.setVisibility(View.GONE);
        // The retry button is hidden only when the text equals the no_more_data string; any other
        // text shows it. errorMessage must not be null, because equals is called on it.
        if (errorMessage.equals(getResources().getString(R.string.no_more_data))) {
            errorView.setRetryButtonHidden(true);
        } else {
            errorView.setRetryButtonHidden(false);
        }
        if (headerHidden) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleWithRightIconAndText(String title, int rightTitleIcon, int rightIconTextSize){
        headerLayout.setHeaderType(HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, rightTitleIcon, rightIconTextSize);
    }

    public void setTitleWithRightIconListener(String title, int rightSideTextIcon,int titlePadingLeft, OnRightClickListener listener){
        headerLayout.setHeaderType(HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, rightSideTextIcon, titlePadingLeft);
        headerLayout.setOnRightImageButtonClickListener(listener);
    }

    public void setTitleWithLeftIcon(String title, int leftBackIcon){
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_ICONTEXT);
        headerLayout.setTitleAndLeftTextIcon(title, leftBackIcon);
    }
    /**
     * 右边小图标
     * @param rightTitleIcon
     */
    public void setTitleWithRightIcon(String title, int rightTitleIcon){
        headerLayout.setHeaderType(HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, rightTitleIcon);
    }

    public void setTitleWithTwoLeftRight(String title,int rightTitleIcon,int leftIcon,int second){
        headerLayout.setHeaderType(HeaderType.TWO_LEFT_RIGHT_ICON);
        headerLayout.setTitleAndLeftTwoTextIcon(title, leftIcon,second);
        headerLayout.setTitleAndRightTextIcon(title, rightTitleIcon,true);
    }

    public void setTitleWithLeftTwoIcon(String title,int left_fristImageResourceId,int contact,int other){
        headerLayout.setHeaderType(HeaderType.TITLE_LEFT_TWO_ICON);
        headerLayout.setTitleAndRightTextIcon(title,left_fristImageResourceId);
    }

    /**
     * 带图标和自定义文字(在左边)
     * @param title
     * @param rightTitleIcon
     * @param backText
     */
    public void setTitleWithLeftTextRightIcon(String title, int rightTitleIcon, String backText){
        headerLayout.setHeaderType(HeaderType.TITLE_LEFT_TEXT_RIGHT_ICON);
        headerLayout.setTitleAndLeftTextView(title, backText);
        headerLayout.setTitleAndRightTextIcon(title, rightTitleIcon);
    }

    public void setTitleWithLeftIconRightText(String title, String rightText, int leftIcon){
        headerLayout.setHeaderType(HeaderType.TITLE_LEFT_ICON_RIGHT_TEXT);
        headerLayout.setTitleAndLeftTextIcon(title, leftIcon);
        headerLayout.setTitleAndRightTextView(title, rightText);
    }
    /**
     * 左右两侧都有图标
     * @param title
     * @param rightTitleText
     * @param leftTitleIcon
     */
    public void setTitleWithDoubleIcon(String title, int rightTitleText, int leftTitleIcon){
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_ICONTEXT);
        headerLayout.setTitleAndLeftTextIcon(title, leftTitleIcon);
        headerLayout.setTitleAndRightTextIcon(title, rightTitleText);
    }

    /**
     * 左侧返回按钮，右侧按钮
     * @param title
     * @param buttonText
     * @param rightTitleIcon
     * @param listener
     */
    public void setTitleWithRightButton(String title, int rightTitleIcon, String buttonText, OnRightClickListener listener){
        headerLayout.setHeaderType(HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        // Same back button as setTitleWithBack, plus a right button carrying the given icon, text
        // and listener.
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackClickListener());
        headerLayout.setTitleAndRightButton(title, rightTitleIcon, buttonText, listener);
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
        headerLayout.setTitleAndRightImageButton(title, rightTitleIcon, listener);
    }

    /**
     * Each child fades in from alpha 0 to 1 while sliding down from one own-height above its
     * place, both over 300 ms. The 0.5 delay staggers children by 0.5 × 300 = 150 ms, and
     * ORDER_NORMAL starts them in index order: child 0 at 0 ms, child 1 at 150 ms, child 2 at 300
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
    /**
     * This does nothing here; it has an effect only if a subclass overrides it.
     */
    public void attachContext(Context context) {

    }
    public void onEmptyHook(){
    }
    public void startPage(Class<?> clazz){
        // Opens the given activity class with an explicit Intent that carries no extras.
        startActivity(new Intent(this,clazz));
    }
    public void startIntent(Intent intent){
        startActivity(intent);
    }
}
