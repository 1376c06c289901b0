/*
 * Runs the launch screen. It locks portrait mode, shows the app's version name, and prepares an
 * image loader so a splash image URL from a response can replace the default drawable. Each
 * onResume schedules navigateNext after 1000 ms. onPause invalidates that pending run through a
 * shared token counter. navigateNext chooses login, admin or main based on the saved login flag
 * and the session's token type, then finishes the splash.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.admin.AdminActivity;
import com.dorrorel.dinner_distribution.app.AppSession;
import com.dorrorel.dinner_distribution.model.ApiResponse;
import com.dorrorel.dinner_distribution.model.SplashConfigData;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.user.LoginActivity;
import com.dorrorel.dinner_distribution.util.DelayedTask;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Timer;

public class SplashActivity extends BaseActivity implements TokenContract.View {

    @BindView(R.id.splash_image)
    ImageView splashImage;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    Intent nextIntent;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    SystemConfig systemConfig;
    Timer timer;
    TokenPresenter presenter;
    private boolean ready;
    /**
     * Shared by onResume, onPause and the delayed task. Each resume and each pause increments it,
     * so a task only navigates if its captured value is still current.
     */
    private volatile int navigationToken;

    /**
     * Returns the flag most recently stored by setReady; it starts false.
     */
    public boolean initStatistics() {
        return ready;
    }

    public void setReady(boolean b) {
        this.ready = b;
    }
    /**
     * Set in onCreate and cleared in onDestroy. It is cleared only if it still points to this
     * activity, so a newer splash instance is not lost.
     */
    public static SplashActivity instance;

    /**
     * 获取实例
     *
     * @return SplashActivity
     */
    public static SplashActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_splash);
        applyHeaderHidden(true);

        instance = this;
        ButterKnife.bind(instance);
        showContent();
        systemConfig = new SystemConfig(instance);
        imageLoader = ImageLoader.getInstance();
        // The bundled splash drawable is shown while loading, for an empty URI and on failure.
        // Images are cached on disc but not in memory, and are stretched to fill the view.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.splash)
                .showImageForEmptyUri(R.drawable.splash).showImageOnFail(R.drawable.splash)
                .resetViewBeforeLoading(false).delayBeforeLoading(0).cacheInMemory(false).cacheOnDisc(true)
                .considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
        timer = new Timer();
        // MainActivity is the default destination, which navigateNext may replace.
        nextIntent = new Intent(instance, MainActivity.class);

        presenter = new TokenPresenter(instance, new Handler());

        // 显示版本号
        PackageInfo info = null;

        // Any failure while reading the package info is printed, and the version text is left as
        // it was.
        try {

            info = this.getPackageManager().getPackageInfo(this.getPackageName(),
                    0);
            tvVersion.setText(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (instance == this) {
            instance = null;
        }
        DebugLog.logEvent("splash destroy");
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every onResume, after a 1000 ms delay, unless the activity was paused meanwhile.
        final int token = ++navigationToken;
        new DelayedTask(new Runnable() {
            @Override
            public void run() {
                // Example: a resume sets the token to 1 and a pause makes it 2. The task still
                // holds 1, so it does not navigate.
                if (token == navigationToken) {
                    navigateNext();
                }
            }
        }, 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        navigationToken++;
    }

    /**
     * 启动画面结束 下一个界面
     */
    private void navigateNext() {
        DebugLog.logInfo("hello");
        // With the login flag false or absent, the user goes to LoginActivity, marked as coming
        // from the splash. If logged in with a "SHIPPER_ADMIN" token type, the user goes to
        // AdminActivity. Every other case keeps the current nextIntent.
        if (!systemConfig.getBoolean("isLogin", false)) {
            DebugLog.logInfo("isLogin false");
            nextIntent = new Intent(this, LoginActivity.class);
            nextIntent.putExtra("isSplashActivity", true);
        } else if (AppSession.getInstance().getSession() != null) {
            DebugLog.logInfo(".getUserInfo() != null");
            if (AppSession.getInstance().getSession().getTokens2() != null) {
                DebugLog.logInfo(".getUserInfo() != getUser");
                // The type is checked for null and empty before it is compared, so a session
                // without a type falls through to the default.
                if (AppSession.getInstance().getSession().getTokens2().getType() != null && !AppSession.getInstance().getSession().getTokens2().getType().equals("")) {
                    if (AppSession.getInstance().getSession().getTokens2().getType().equals("SHIPPER_ADMIN")) {
                        nextIntent = new Intent(this, AdminActivity.class);
                    }
                }
            }

        }


        startActivity(nextIntent);
        // Finishing takes the splash off the back stack, so Back does not return to it.
        finish();

    }

    @Override
    public void onTokenRefreshed(SplashConfigData config) {

    }

    @Override
    public void onResponse(ApiResponse result) {
        // Loads the image URL from the response data into the splash view with the options set up
        // in onCreate.
        imageLoader.displayImage(result.getData().getImage(), splashImage, displayOptions);
    }

    @Override
    public void showError(String messages) {

    }
}
