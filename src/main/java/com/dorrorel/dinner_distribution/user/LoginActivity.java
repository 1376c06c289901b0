/*
 * Logs a user in with a phone number and a code of at least six characters, passing them to
 * LoginPresenter and reacting to its callbacks. onCreate loads SystemConfig, requests permissions,
 * binds views, records whether the screen was opened from the splash screen, and pre-fills the
 * phone from the saved "name" value. It also posts a LoginInfo with empty token and user_id on
 * HermesEventBus. On onLoginSuccess the response is stored, the order service is started when the
 * response carries tokens, and the login broadcast that ChangePassWordActivity listens for is
 * sent. The screen then either opens MainActivity or closes.
 */
package com.dorrorel.dinner_distribution.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.model.LoginInfo;
import com.dorrorel.dinner_distribution.model.LoginResponse;
import com.dorrorel.dinner_distribution.service.NewOrderService;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.tools.PermissionUtils;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.CodeCountdown;
import com.dorrorel.dinner_distribution.view.EditTextHint;
import com.dorrorel.dinner_distribution.view.ICONResizeTextView;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LoginActivity extends BaseActivity implements LoginContract.View
{
    LoginPresenter loginPresenter;
    CodeCountdown codeCountdown;
    SystemConfig config;
    /**
     * 来源，是不是从闪屏页面启动
     */
    boolean fromSplash;


    @BindView(R.id.left_back)
    ICONResizeTextView back_img;
    @BindView(R.id.activity_login_confirm)
    Button btn_confirm;
    /**
     * 输入手机号
     */
    @BindView(R.id.activity_login_phonenum)
    EditTextHint edit_phonenum;
    /**
     * 输入验证码
     */
    @BindView(R.id.activity_user_login_editcode)
    EditTextHint edit_editcode;
    @BindString(R.string.activity_register_toast_phone_null)
    String phoneNull;
    @BindString(R.string.activity_register_toast_phone_incorrect)
    String phoneError;
    @BindString(R.string.activity_register_toast_code_null)
    String codeNull;
    @BindString(R.string.activity_address_edit_phone)
    String phoneHint;
    @BindString(R.string.activity_bindingphone_editcode_hint)
    String codeHint;
    @BindString(R.string.activty_login_title)
    String title;

    @BindString(R.string.pass_short_alert)
    String passShortAlert;
    String phone, code;
    private JudgeNumber loadingDialog;

    /**
     * Starts the order service first, then marks the session as logged in, saves the response and
     * broadcasts the login action. Any exception is only logged, so onLoginSuccess continues
     * either way.
     */
    private void saveLoginInfo(LoginResponse response)
    {
        try
        {
            startOrderService(response);
            config.setLogin(true);
            config.saveLogin(response);
            // This action string is the one ChangePassWordActivity registers its receiver for, so
            // an open password screen goes back once this is sent.
            Intent intentReceiver = new Intent("com.dorrorel.dinner.dinner_distribution.user.login");
            LoginActivity.this.sendBroadcast(intentReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功后启动
     */
    private void startOrderService(LoginResponse response)
    {
        try
        {
            // The service starts only when the response, its data and its tokens are all non-null;
            // otherwise nothing happens.
            if (response != null)
            {
                if (response.getData() != null)
                {
                    if (response.getData().getTokens() != null)
                    {
                        Intent loginIntent = new Intent(this, NewOrderService.class);
                        startService(loginIntent);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initStatistics()
    {
        // Uses the bound views and config, so onCreate calls it after both exist. If setting the
        // phone hint throws Resources.NotFoundException, the method returns here and the code
        // field is left unconfigured.
        try
        {
            edit_phonenum.setHint(phoneHint);
            edit_phonenum.setRequestFocus();
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
            return;
        }

        /**
         * 设置之前保存在本地的手机号
         */
        try
        {
            // When the saved value is non-null, the first test is false, so the else branch copies
            // it into the phone field (even if it is empty) and selects it. Any exception is
            // logged and setup goes on.
            if (config.getString("name", "") == null && config.getString("name", "").equals("") &&
                          TextUtils.isEmpty(config.getString("name", "")))
            {

            }
            else
            {
                edit_phonenum.setText(config.getString("name", ""));
                edit_phonenum.setSelect();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            edit_editcode.setHint(codeHint);
            edit_editcode.setTransformationMethodHide();
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void showError(String message)
    {
        loadingDialog.dismissDialog();
        ToastUtil.showTextToast(this, message);
    }

    /**
     * Dismisses loading, shows the icon toast and starts the countdown. An exception at any step
     * is logged and the rest are skipped.
     */
    @Override
    public void onCodeSent()
    {
        try
        {
            loadingDialog.dismissDialog();
            ToastUtil.showIconToast(this, 1);
            //开始验证码倒计时
            codeCountdown.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.left_back)
    void finishActivity()
    {
        ActivityNavigator.close(this);
    }

    /**
     * 用户登录
     */
    @OnClick(R.id.activity_login_confirm)
    void login()
    {
        try
        {
            phone = edit_phonenum.getText().toString();
            code = edit_editcode.getText().toString();
            if (phone == null || phone.equals(""))
            {
                ToastUtil.showTextToast(this, phoneNull);
            }
            else if (code == null || code.equals(""))
            {
                ToastUtil.showTextToast(this, codeNull);
            }
            else if (code.length() < 6)
            {
                ToastUtil.showTextToast(this, passShortAlert);
            }

            else
            {
                // The loading dialog opens before the request, and showError, onCodeSent or
                // onLoginSuccess dismisses it.
                loadingDialog.showDialog(this);
                loginPresenter.login(phone, code);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        // After the default back handling, ActivityNavigator.close is called on this activity, the
        // same call the header back icon makes in finishActivity.
        super.onBackPressed();
        ActivityNavigator.close(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // config must exist before initStatistics reads the saved phone from it.
        config = new SystemConfig(this);
        PermissionUtils.requestRequiredPermissions(this, 0);
        applyHeaderHidden(true);
        setContentView(R.layout.activity_user_login);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this, new Handler());
        // Defaults to false when the extra is absent, in which case a successful login closes this
        // screen instead of opening MainActivity.
        fromSplash = getIntent().getBooleanExtra("isSplashActivity", false);
        loadingDialog = new JudgeNumber(this);
        initStatistics();
        showContent();

        // Each time this screen is created, a LoginInfo whose token and user_id are empty strings
        // is posted to HermesEventBus subscribers.
        LoginInfo info2 = new LoginInfo();
        info2.token = "";
        info2.user_id = "";
        HermesEventBus.getDefault().post(info2);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A Handler subclass waits 500 ms after each resume before toggling the soft keyboard on
        // the phone field.
        new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                edit_phonenum.toggleKeyboard();
            }
        }.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onLoginSuccess(LoginResponse response)
    {
        try
        {
            // saveLoginInfo runs first, so the login state and response are stored before any
            // navigation below.
            saveLoginInfo(response);
            loadingDialog.dismissDialog();
            // Writes a separate "isLogin" boolean, in addition to config.setLogin inside
            // saveLoginInfo.
            config.putBoolean("isLogin", true);
            ToastUtil.showIconToast(this, 1);
            // From the splash screen, MainActivity opens with a transition, this activity
            // finishes, and a local broadcast with the home-fragment refresh action is sent.
            // Otherwise this screen is closed through ActivityNavigator.
            if (fromSplash)
            {
                startActivity(new Intent(this, MainActivity.class));
                TransitionHelper.startTransition(this);
                finish();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.dorrorel.dinner_distribution.click.refresh.fragment_home"));
            }
            else
            {
                ActivityNavigator.close(this);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
