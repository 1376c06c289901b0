/*
 * Shows the web page named by the Intent's "url" extra in a WebView, titled according to the
 * "pageType" extra. onCreate reads the extras, drops the window title when "fullScreen" is set,
 * and calls initViews. initViews sets the header, finds the views, enables JavaScript, shows the
 * loading state and queues message 3. messageHandler then loads the URL, reveals helpLayout for
 * help pages and switches to the content. UnderstandRequester reports back through the UiCallbacks
 * methods, which dismiss the JudgeNumber loading toast before showing a toast.
 */
package com.dorrorel.dinner_distribution.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model2.BareResponse;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.dorrorel.dinner_distribution.view.LoadingView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HelpDetailActivity extends BaseActivity implements ActivityCallbacks.UiCallbacks, View.OnClickListener {
    /**
     * Current page address, read again from the extras each time a load message is handled.
     */
    private String url;

    /**
     * Intent extras set at the start of onCreate; every later step reads "url", "pageType",
     * "title" or "fullScreen" from it and assumes it is non-null.
     */
    Bundle extras;
    private JudgeNumber dialog;
    private WebView webView;
    /**
     * Built on the main thread while the activity is constructed, so it is bound to the main
     * Looper, and a message sent from initViews is handled only after onCreate has returned.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -3:
                    showErrorState();
                    break;
                case -1:
                    DebugLog.logEvent("error");
                    // errorInfo must be assigned before message -1 arrives, because its
                    // description is read here.
                    dialog.showMessageDialog(HelpDetailActivity.this, errorInfo.getDescript());
                    break;
                // Cases 1 and 2 read the URL again, reinstall the WebViewClient and load the page
                // before switching to content; case 3 does the same and also shows helpLayout on
                // help pages.
                case 1:
                    url = extras.getString("url");
                    initStatistics();
                    webView.loadUrl(url);
                    showContent();
                    break;
                case 2:
                    url = extras.getString("url");
                    initStatistics();
                    webView.loadUrl(url);
                    showContent();
                    break;
                case 3:
                    url = extras.getString("url");
                    initStatistics();
                    webView.loadUrl(url);
                    if(pageType.equals("help")){
                        helpLayout.setVisibility(View.VISIBLE);
                    }
                    // This runs after initViews has called showLoading, so showContent replaces
                    // the loading state rather than being overwritten by it.
                    showContent();
                    break;
            }
        }
    };
    private String lastUrl;
    LinearLayout helpLayout;
    LinearLayout footerLayout;
    LinearLayout wrapLayout;
    LoadingView loadingView2;
    ErrorView errorView2;
    BareResponse errorInfo;
    String pageType;
    String title;
    /**
     * Chooses the header title: string resources for "help" and "message", otherwise the "title"
     * extra. The "pageType" extra must be present, since equals is called on it.
     */
    private void initViews() {

        pageType = extras.getString("pageType");
        DebugLog.logEvent(pageType + "44444type");
        if (pageType.equals("help")) {
            DebugLog.logEvent(getResources().getString(R.string.activity_help_detail_title) + "00000");
            title = getResources().getString(R.string.activity_help_detail_title);
            DebugLog.logEvent(title + "-----");
        } else if (pageType.equals("message")) {
            title = getResources().getString(R.string.activity_user_message_detail_title);
        } else {
            title = extras.getString("title");
        }
        DebugLog.logEvent(title + "-----");
        // The arrow goes in the right icon slot, which is why the right icon click below is the
        // one that goes back.
        setTitleWithRightIcon(title,
                R.string.actionbar_icon_arrow);



        setHeaderClickListener(new HeaderClickListener() {

            @Override
            public void onLeftIconClick() {

            }

            @Override
            public void onRightIconClick() {
                ActivityNavigator.goBack(HelpDetailActivity.this);
            }

            @Override
            public void onTitleClick() {

            }
        });

        // These lookups depend on setContentView having run, which is why onCreate calls initViews
        // after it.
        webView = (WebView)findViewById(R.id.activity_about_agreement_webView);
        helpLayout = (LinearLayout)findViewById(R.id.help_layout);
        url = extras.getString("url");
        DebugLog.logError(url);

        // Installs the link-handling client before anything loads; each load case in
        // messageHandler installs a fresh one again.
        initStatistics();
        messageHandler.obtainMessage(3).sendToTarget();

        WebSettings webSettings = webView.getSettings();
        // Settings are applied here, before the queued message loads the URL, so the first page
        // already runs with JavaScript and script-opened windows allowed.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        showLoading();
        enableStatistics();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showError(String message) {
        dialog.dismissLoadingToast();
        ToastUtil.showTextToast(this, message);
    }

    @Override
    public void showSuccess() {
        dialog.dismissLoadingToast();
        ToastUtil.showIconToast(this, 1);
    }

    private String savedTitle;

    // 把编码错误的字符换成阿拉伯字母表现形式字符
    public String replaceSpecialChars(String str) {
        String result = str.replace("\u8c99", "\ufbd0");
        result = result.replace("\u8cac", "\ufceb");
        result = result.replace("\u8ca8", "\ufcea");
        result = result.replace("\u9225\ufffd", "\ufc39");
        result = result.replace("\u9225\ufffd", "\ufc38");
        result = result.replace("\u82a6", "\ufc3b");
        result = result.replace("\u7984", "\ufc3a");
        result = result.replace("\u8ced", "_");
        return result;
    }

    UnderstandRequester understandRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        extras = getIntent().getExtras();
        // requestWindowFeature has to run before setContentView, so the fullScreen check comes
        // first. getExtras returns null when the Intent carries no extras, and that would throw
        // here.
        if(extras.getBoolean("fullScreen")) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_agreement);
        // The requester reports to this activity and posts its results through a Handler created
        // here on the main thread.
        understandRequester = new UnderstandRequester(this, new Handler());
        dialog = new JudgeNumber(this);
        initViews();
        // Hiding the header comes after initViews, which has already set the title and the header
        // listener.
        if(extras.getBoolean("fullScreen")) {
            applyHeaderHidden(true);
        }
    }

    /**
     * Reads an asset file as text and joins its lines with no separator, so "a" and "b" on two
     * lines become "ab". An empty file gives "", and any failure to open or read gives null; the
     * finally block closes the reader on both paths.
     */
    public String readAsset(String url) {
        String result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    getResources().getAssets().open(url));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void initStatistics(){
        // Replaces the WebViewClient with one that loads every requested link in this same WebView
        // and returns true, so navigation stays inside the activity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    private void enableStatistics() {

    }

}
