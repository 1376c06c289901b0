/*
 * Puts a header, a loading view, an error view and one content view on a single inflated base
 * layout, and switches which of them is shown. onCreateView inflates R.layout.activity_base and
 * binds the header, loading and error views from it. A subclass then calls inflateContentView or
 * attachContentView to place its content inside root_view below common_actionbar. Each show method
 * makes exactly one of loading, error or content visible, and the header follows the hideHeader
 * flag. onResume and onPause report page start and end to StatService, both keyed by the class
 * string.
 */
package com.dorrorel.dinner_distribution.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.dorrorel.dinner_distribution.view.HeaderLayout;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.baidu.mobstat.StatService;

/**
 * Base class of fragments with a header, loading, error and content views
 */
public abstract class FragmentBase extends Fragment {
    //region Properties
    public HeaderLayout headerLayout;
    protected RelativeLayout rootLayout;
    public LayoutInflater layoutInflater;
    protected View spareView;
    protected View contentView;
    protected ErrorView errorView;
    protected LoadingView loadingView;
    private View baseView;
    private boolean hideHeader;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so runOnMainThread
     * reaches the main thread only when the fragment is created there.
     */
    private Handler handler = new Handler();

    //endregion
    public void runOnMainThread(Runnable runnable) {
        // post only queues the runnable and returns at once, so the runnable runs later on the
        // handler's thread, never inside this call.
        handler.post(runnable);
    }

    //region Public Methods
    public boolean isHideHeader() {
        return hideHeader;
    }

    /**
     * contentView must already be set by inflateContentView or attachContentView, or this throws a
     * NullPointerException. The header is re-shown or hidden each time from the stored flag.
     */
    public void showErrorView() {
        if (!isHideHeader())
            headerLayout.setVisibility(LinearLayout.VISIBLE);
        else
            headerLayout.setVisibility(LinearLayout.GONE);

        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(LinearLayout.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        if (!isHideHeader())
            headerLayout.setVisibility(LinearLayout.VISIBLE);
        else
            headerLayout.setVisibility(LinearLayout.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(LinearLayout.GONE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * This is the same three-way switch as the other show methods, with the content as the one
     * visible view. The order of the calls within it does not change the result.
     */
    public void showContentView() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(LinearLayout.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (isHideHeader())
            headerLayout.setVisibility(LinearLayout.GONE);
        else
            headerLayout.setVisibility(LinearLayout.VISIBLE);
    }

    public void setErrorTitle(String title) {
        errorView.setTextTile(title);
    }

    /**
     * The title is compared with the no_more_data string to pick the retry state. If it matches,
     * the retry button is hidden; any other text shows it. A null title throws at equals, and
     * getActivity() must be non-null here.
     */
    public void showErrorWithTitle(String title) {
        if (!isHideHeader())
            headerLayout.setVisibility(LinearLayout.VISIBLE);
        else
            headerLayout.setVisibility(LinearLayout.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(LinearLayout.VISIBLE);
        errorView.setTextTile(title);
        if (title.equals(getActivity().getResources().getString(R.string.no_more_data)))
            errorView.setRetryButtonHidden(true);
        else
            errorView.setRetryButtonHidden(false);
        contentView.setVisibility(View.GONE);
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, so onCreate runs once
        // per instance while onCreateView runs again on each view rebuild and rebinds the view
        // fields.
        setRetainInstance(true);
        // This activity-based inflater is only a placeholder until onCreateView replaces it.
        layoutInflater = LayoutInflater.from(getActivity());
        DebugLog.logWarning("loacation is >>" + getClass() + "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // This uses the inflater passed in, stored again on every view rebuild. With a null parent the
        // root's layout params are ignored. findView works only after this line.
        baseView = layoutInflater.inflate(R.layout.activity_base, null);
        headerLayout = (HeaderLayout) findView(R.id.m_hhead);
        loadingView = (LoadingView) findView(R.id.loadingView);
        errorView = (ErrorView) findView(R.id.error_view);
        return baseView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // StatService.onPause pairs with the onResume call. The page end uses the same
        // getClass().toString() key as the page start, so both events match the same page.
        StatService.onPause(this);
        StatService.onPageEnd(getActivity(), getClass().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getActivity(), getClass().toString());
    }

    /**
     * The passed view becomes contentView; the spareView field is left unchanged. It is laid out
     * full size below common_actionbar. A view that already has a parent makes addView throw, and
     * a second call adds a second child while only the newest is tracked.
     */
    public View attachContentView(View spareView) {
        this.contentView = spareView;
        rootLayout = (RelativeLayout) findView(R.id.root_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.common_actionbar);
        rootLayout.addView(contentView, layoutParams);
        return contentView;
    }

    /**
     * This only stores the flag. Nothing changes on screen until the next show method or
     * setHeaderHidden call.
     */
    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    /**
     * The view is inflated with a null parent, so the layout params its root declares are dropped.
     * Explicit MATCH_PARENT params with a BELOW rule are supplied in their place. onCreateView
     * must have run first, or findView throws.
     */
    public View inflateContentView(int layoutResId) {
        contentView = View.inflate(getActivity(), layoutResId, null);
        rootLayout = (RelativeLayout) findView(R.id.root_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.common_actionbar);
        rootLayout.addView(contentView, layoutParams);
        return contentView;
    }

    public void setTitleWithBack(String title) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackButtonListener());
    }

    public void setDefaultTitle(String title) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.DEFAULT_TITLE);
        headerLayout.setDefaultTitle(title);
    }

    /**
     * The flag is stored first and then applied at once, so later show calls keep the same header
     * state.
     */
    public void setHeaderHidden(boolean hidden) {
        setHideHeader(hidden);
        if (hidden)
            headerLayout.setVisibility(LinearLayout.GONE);
        else
            headerLayout.setVisibility(LinearLayout.VISIBLE);
    }

    public class BackButtonListener implements HeaderLayout.OnLeftClickListener {
        @Override
        public void onClick2() {
        }
    }

    /**
     * baseView is null until onCreateView runs, so any call before then throws a
     * NullPointerException. Content views can be found only after they are added to root_view.
     */
    public View findView(int id) {
        return baseView.findViewById(id);
    }


    public void setRetryListener(ActionCallback onClickRetryButton) {
        errorView.setOnClickRetryButton(onClickRetryButton);
    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        headerLayout.setHeaderClick(headerClickListener);
    }


    /**
     * The same title goes to both the left-button setup and the right-button setup. The left
     * button always gets the back drawable and a new BackButtonListener.
     */
    public void setTitleWithButtons(String title, int icon, String text, HeaderLayout.OnRightClickListener onRightClickListener) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackButtonListener());
        headerLayout.setTitleAndRightButton(title, icon, text, onRightClickListener);
    }

    /**
     * Mind the parameter mapping: rightText goes to the left text view and leftIcon goes to the
     * right icon.
     */
    public void setTitleWithTextAndIcon(String title, int leftIcon, String rightText) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_LEFT_TEXT_RIGHT_ICON);
        headerLayout.setTitleAndLeftTextView(title, rightText);
        headerLayout.setTitleAndRightTextIcon(title, leftIcon);
    }

    public void setTitleWithRightButton(String title, int leftIcon, HeaderLayout.OnRightClickListener rightText) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackButtonListener());
        headerLayout.setTitleAndRightImageButton(title, leftIcon, rightText);
    }

    /**
     * rightText, an int, feeds the left text icon and leftIcon feeds the right one. Afterwards a
     * HeaderClickListener with three empty callbacks is installed on the header.
     */
    public void setDoubleIconHeader(String title, int leftIcon, int rightText) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_DOUBLE_ICONTEXT);
        headerLayout.setTitleAndLeftTextIcon(title, rightText);
        headerLayout.setTitleAndRightTextIcon(title, leftIcon);

        headerLayout.setHeaderClick(new HeaderClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

    }

    public void setTitleWithRightIcon(String title, int icon) {
        headerLayout.setHeaderType(HeaderLayout.HeaderType.TITLE_RIGHT_ICONTEXT);
        headerLayout.setTitleAndRightTextIcon(title, icon);
    }

    public void startActivityByClass(Class<?> clz) {
        Intent i = new Intent(getActivity(), clz);
        startActivity(i);
    }

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Each call starts a new thread with no pooling. UI changes made from the action must be
     * posted back, for example through runOnMainThread.
     */
    public void runInBackground(Runnable action) {
        new Thread(action).start();
    }


    /**
     * Each child fades from 0 to 1 and slides down from one own-height above its place over 300
     * ms. With a delay of 0.5, each child starts 0.5 × 300 = 150 ms after the previous one in
     * normal order, so the third child starts at 300 ms.
     */
    protected LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        long duration = 300;
        animation.setDuration(duration);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f
        );
        animation.setDuration(duration);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }


}
