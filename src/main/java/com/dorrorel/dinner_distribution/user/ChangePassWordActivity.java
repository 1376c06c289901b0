/*
 * Collects the old password and the new one twice, checks them locally, and hands them to
 * ChangePasswordPresenter, which reports back through showError or onUnauthorized. onCreate sets
 * the layout, creates the presenter, binds views and strings with ButterKnife, then sets up the
 * header and the three password fields. From the first onResume until onDestroy, a receiver
 * listens for the login broadcast that LoginActivity sends after a successful login, and it leaves
 * this screen when that broadcast arrives. A loading dialog is shown before the request and
 * dismissed in each callback shown here.
 */
package com.dorrorel.dinner_distribution.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.view.EditTextHint;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;

public class ChangePassWordActivity extends BaseActivity implements ChangePasswordContract.View2
{
    ChangePasswordPresenter changePassPresenter;
    @BindView(R.id.activity_pass_origin)
    EditTextHint editOldPass;
    @BindView(R.id.activity_pass_new)
    EditTextHint editNewPass;
    @BindView(R.id.activity_pass_new_again)
    EditTextHint editNewPassAgain;
    @BindString(R.string.activity_user_info_card)
    String title;
    @BindString(R.string.new_pass_null_alert)
    String newAlert;
    @BindString(R.string.old_pass_null_alert)
    String oldAlert;
    @BindString(R.string.pass_old_hint)
    String oldHint;
    @BindString(R.string.pass_new_hint)
    String newHint;
    @BindString(R.string.pass_new_again_hint)
    String newAgainHint;
    @BindString(R.string.new_again_pass_error_alert)
    String newAgainAlert;
    @BindString(R.string.pass_short_alert)
    String passShortAlert;
    /**
     * 登陆成功的广播
     */
    private IntentFilter loginFilter;
    /**
     * Listens for the same action string that LoginActivity.saveLoginInfo broadcasts, so a login
     * completed on another screen makes this one go back through ActivityNavigator.goBack.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            DebugLog.logEvent("接收登录广播了");
            ActivityNavigator.goBack(ChangePassWordActivity.this);
        }
    };
    private JudgeNumber loadingDialog;

    /**
     * Reads the fields that ButterKnife.bind fills, so it must run after binding. The old-password
     * field takes focus first, and all three fields get setTransformationMethodHide.
     */
    private void initStatistics()
    {
        setTitleWithRightIcon(title, R.string.actionbar_icon_arrow);
        loadingDialog = new JudgeNumber(this);
        setHeaderClickListener(new HeaderClickListener()
        {
            @Override
            public void onRightClick()
            {

            }

            @Override
            public void onBackClick()
            {
                ActivityNavigator.goBack(ChangePassWordActivity.this);
            }

            @Override
            public void onTitleClick()
            {

            }
        });

        editOldPass.setHint(oldHint);
        editOldPass.setRequestFocus();
        editOldPass.setTransformationMethodHide();
        editNewPass.setHint(newHint);
        editNewPass.setTransformationMethodHide();
        editNewPassAgain.setHint(newAgainHint);
        editNewPassAgain.setTransformationMethodHide();

    }

    /**
     * Runs on every onResume. The null check on loginFilter lets only the first call register the
     * receiver, so pausing and resuming does not register it twice. The matching
     * unregisterReceiver is in onDestroy.
     */
    private void enableStatistics()
    {
        if (loginFilter != null)
        {
            return;
        }
        loginFilter = new IntentFilter();
        loginFilter.addAction("com.dorrorel.dinner.dinner_distribution.user.login");
        registerReceiver(loginReceiver, loginFilter);
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a single toast. Each
     * field must be non-empty and at least 6 characters long, and then the confirmation must equal
     * the new password. Example: old "abc123", new "abcdef" and again "abcdeg" pass every length
     * check and stop at the mismatch, which shows newAgainAlert.
     */
    @OnClick(R.id.activity_login_confirm)
    void changePass()
    {
        String oldPass = editOldPass.getText().toString();
        String newPass = editNewPass.getText().toString();
        String newPassAgain = editNewPassAgain.getText().toString();
        if (oldPass == null || oldPass.equals(""))
        {
            ToastUtil.showTextToast(this, oldAlert);
        }
        else if (oldPass.length() < 6)
        {
            ToastUtil.showTextToast(this, passShortAlert);
        }
        else if (newPass == null || newPass.equals(""))
        {
            ToastUtil.showTextToast(this, newAlert);
        }
        else if (newPass.length() < 6)
        {
            ToastUtil.showTextToast(this, passShortAlert);
        }
        else if (newPassAgain == null || newPassAgain.equals(""))
        {
            ToastUtil.showTextToast(this, newAgainHint);
        }
        else if (newPassAgain.length() < 6)
        {
            ToastUtil.showTextToast(this, passShortAlert);
        }
        else if (!newPassAgain.equals(newPass))
        {
            ToastUtil.showTextToast(this, newAgainAlert);
        }
        else
        {
            // The loading dialog is shown and the request sent only when every check has passed.
            // showError or onUnauthorized dismisses the dialog.
            loadingDialog.showDialog(this);
            changePassPresenter.changePassword(oldPass, newPass, newPassAgain);
        }

    }

    @Override
    public void showError(String message)
    {
        loadingDialog.dismissDialog();
        ToastUtil.showTextToast(this, message);
    }

    /**
     * Dismisses the loading dialog and shows an icon toast. After 2500 ms it starts LoginActivity
     * and calls ActivityNavigator.closeAll on this activity.
     */
    @Override
    public void onUnauthorized()
    {
        loadingDialog.dismissDialog();
        ToastUtil.showIconToast(this, 1);
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(ChangePassWordActivity.this, LoginActivity.class);
                startActivity(intent);
                ActivityNavigator.closeAll(ChangePassWordActivity.this);
            }
        }, 2500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_change_pass);
        // Handler() with no arguments binds to the current thread's looper, and onCreate runs on
        // the main thread, so the presenter gets a main-thread Handler.
        changePassPresenter=new ChangePasswordPresenter(this,new Handler());
        ButterKnife.bind(this);
        // initStatistics uses the views and strings that ButterKnife.bind has just filled, so it
        // cannot move above the bind call.
        initStatistics();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the receiver that enableStatistics registered in onResume.
        unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        enableStatistics();
    }
}
