package com.dorrorel.dinner_distribution.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dorrorel.CrashHandler;
import com.dorrorel.CrashUploader;
import com.dorrorel.UploadConfig;
import com.dorrorel.dinner_distribution.AppConfig;
import com.dorrorel.dinner_distribution.activity.fragment.FragmentMyOrders;
import com.dorrorel.dinner_distribution.activity.fragment.FragmentOrders;
import com.dorrorel.dinner_distribution.g.Constants;
import com.dorrorel.dinner_distribution.g.PrefKeys;
import com.dorrorel.dinner_distribution.gps.GPSNaviActivity;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.index.fragment.BackOrdersFragment;
import com.dorrorel.dinner_distribution.index.fragment.ByRoadFragment;
import com.dorrorel.dinner_distribution.index.fragment.FailOrdersFragment;
import com.dorrorel.dinner_distribution.index.fragment.NewOrdersFragment;
import com.dorrorel.dinner_distribution.model.LoginResponse;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.user.LoginActivity;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * The process start: crash capture and log upload, the image loader, the event bus, the server
 * host and the saved login. It also keeps the order fragments so a change made on one screen can
 * reload the others, and hands the order counts on to the courier home.
 */
public class MulazimApplication extends Application {

    private static MulazimApplication instance;

    private Handler handler;
    private SystemConfig config;
    private WeakReference<MainActivity> mainActivity = new WeakReference<>(null);

    private FragmentOrders ordersFragment;
    private FragmentMyOrders myOrdersFragment;
    private NewOrdersFragment newOrdersFragment;
    private ByRoadFragment byRoadFragment;
    private BackOrdersFragment backOrdersFragment;
    private FailOrdersFragment failOrdersFragment;

    /**
     * The number of orders the courier is delivering now, and the most the server lets one take.
     */
    private int state;
    private int selectedTab;

    private Object mapHelper;
    private Object naviHelper;
    private GPSNaviActivity gpsNaviActivity;
    private AMapLocationClient locationClient;

    /**
     * Set by the first handleLoginExpired, cleared by the next login, so requests that fail
     * together open the login screen once.
     */
    private boolean loginExpired;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginExpired = false;
        }
    };

    public static MulazimApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static int getCurrentVersionCode() {
        return AppConfig.VERSION_CODE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        config = new SystemConfig(this);

        initHost();

        String logDir = getFilesDir().getAbsolutePath() + "/crash/";
        // init chains to the handler it finds, so it must not find itself.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.getInstance().init(this, logDir);
        }
        CrashUploader.getInstance().start(this, new UploadConfig(ApiUrls.getHttpsApiUrl() + "log/upload", logDir, ".txt", getPackageName()));

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Creates the bus before any screen or service registers on it.
        HermesEventBus.getDefault();

        AppSession.getInstance().initDeviceInfo();
        AppSession.getInstance().getDeviceInfo().setLanguage(config.getString("lang", "ug"));
        loadSession();

        registerReceiver(loginReceiver, new IntentFilter(Constants.USER_LOGIN));
    }

    /**
     * The server host setting: base_http and base_https in SystemConfig, each like
     * "http://127.0.0.1:8080/". When only one is set it serves both. ApiUrls then builds every URL
     * on it; the https getter runs once here because some URLs read its field directly.
     */
    private void initHost() {
        String httpHost = config.getString(PrefKeys.BASE_HTTP_KEY, "");
        String httpsHost = config.getString(PrefKeys.BASE_HTTPS_KEY, "");
        if (TextUtils.isEmpty(httpHost) && TextUtils.isEmpty(httpsHost)) {
            return;
        }
        if (TextUtils.isEmpty(httpHost)) {
            httpHost = httpsHost;
        }
        if (TextUtils.isEmpty(httpsHost)) {
            httpsHost = httpHost;
        }
        AppSession.getInstance().setCredentials(new AppSession.NamedPair(httpHost, httpsHost));
        ApiUrls.getApiUrl();
        ApiUrls.getHttpsApiUrl();
        DebugLog.logEvent("host " + httpHost + " " + httpsHost);
    }

    /**
     * Restores the login saved by SystemConfig.saveLogin; without a saved login there is no session.
     */
    private void loadSession() {
        LoginResponse login = config.getBoolean("isLogin", false) ? config.getLogin() : null;
        AppSession.getInstance().loadSession(login);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * A request was answered with status 401: the session is dropped and the login screen opens
     * over everything else.
     */
    public void handleLoginExpired() {
        if (loginExpired) {
            return;
        }
        loginExpired = true;
        AppSession.getInstance().setSession(null);
        config.setLogin(false);
        config.putBoolean("isLogin", false);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isSplashActivity", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public String getCurrentAddress() {
        ApiUrls.getHttpsApiUrl();
        return ApiUrls.httpsApiHost;
    }

    public void setCurrentActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            mainActivity = new WeakReference<>((MainActivity) activity);
        }
    }

    /**
     * Reloads the lists an order leaves or joins when it is taken: new orders, orders by road and
     * my orders in delivery.
     */
    public void refreshFragments() {
        try {
            if (newOrdersFragment != null) {
                newOrdersFragment.refreshOrders();
            }
            if (byRoadFragment != null) {
                byRoadFragment.reloadData();
            }
            if (ordersFragment != null) {
                ordersFragment.loadOrders();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the lists an order moves between when its state changes: in delivery, finished,
     * failed and returned.
     */
    public void refreshOrderFragments() {
        try {
            if (ordersFragment != null) {
                ordersFragment.loadOrders();
            }
            if (myOrdersFragment != null) {
                myOrdersFragment.refresh();
            }
            if (failOrdersFragment != null) {
                failOrdersFragment.reloadOrders();
            }
            if (backOrdersFragment != null) {
                backOrdersFragment.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOrdersFragment(FragmentOrders fragment) {
        ordersFragment = fragment;
    }

    public void setMyOrdersFragment(FragmentMyOrders fragment) {
        myOrdersFragment = fragment;
    }

    public void setNewOrdersFragment(NewOrdersFragment fragment) {
        newOrdersFragment = fragment;
    }

    public void setByRoadFragment(ByRoadFragment fragment) {
        byRoadFragment = fragment;
    }

    public ByRoadFragment getByRoadFragment() {
        return byRoadFragment;
    }

    public void setBackOrdersFragment(BackOrdersFragment fragment) {
        backOrdersFragment = fragment;
    }

    public void setFailOrdersFragment(FailOrdersFragment fragment) {
        failOrdersFragment = fragment;
    }

    /**
     * Order counts for the courier home's badges: failed and returned, finished, in delivery, new.
     */
    public void setSmolNumbers(int failedAndBack, int succeed, int myOrder, int newList) {
        MainActivity main = mainActivity.get();
        if (main != null && !main.isFinishing()) {
            main.setSmolNumbers(failedAndBack, succeed, myOrder, newList);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setMapHelper(Object mapHelper) {
        this.mapHelper = mapHelper;
    }

    public void setNaviHelper(Object naviHelper) {
        this.naviHelper = naviHelper;
    }

    public void setGpsNaviActivity(GPSNaviActivity activity) {
        gpsNaviActivity = activity;
    }

    /**
     * Starts the location client once; each fix goes to the navigation screen while it is shown,
     * which routes from there.
     */
    public void setupLocationClient() {
        if (locationClient != null) {
            return;
        }
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        locationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && gpsNaviActivity != null) {
                gpsNaviActivity.setCurrentLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
        });
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }
}
