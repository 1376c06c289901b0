/*
 * Shows the user's profile and routes edits through a PageListeners.PageActions presenter, which
 * answers through the PageEvents callbacks below. onCreate binds views, fills name and phone from
 * SystemConfig, creates UserInfoPresenter and asks it to load the profile. showUserInfo then fills
 * in the real name, avatar and WeChat state. Real-name edits go through an InputDialog, avatar
 * choices come back in onActivityResult, and a reported update success reloads the profile, which
 * also closes any open name dialog. Other rows open the password, location and customer-tips
 * screens.
 */
package com.dorrorel.dinner_distribution.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.activity.CustomerTipsActivity;
import com.dorrorel.dinner_distribution.activity.GPSLocationActivity;
import com.dorrorel.dinner_distribution.callback.PageListeners;
import com.dorrorel.dinner_distribution.dialog.InputDialog;
import com.dorrorel.dinner_distribution.dialog.WarningDialog2;
import com.dorrorel.dinner_distribution.model.UserProfileBean;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.yuyh.library.imgsel.b;

import java.util.List;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseActivity implements PageListeners.PageEvents
{
    /**
     * Declared as the interface type; the UserInfoPresenter instance is assigned in onCreate after
     * initStatistics.
     */
    private PageListeners.PageActions presenter;
    /**
     * The last profile shown. It stays null until the first non-null showUserInfo, and the
     * real-name dialog pre-fills from it only once it is set.
     */
    UserProfileBean userInfo;
    @BindView(R.id.real_name)
    TextView tvRealName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.wechat_state)
    TextView wechatState;
    @BindString(R.string.user_info_title)
    String title;
    @BindView(R.id.avatar)
    ImageView avatar;
    private SystemConfig config;
    private InputDialog inputDialog;
    /**
     * Passed along with the avatar selection and matched in onActivityResult; any other request
     * code, or a result that is not OK, is ignored there.
     */
    private final static int REQUEST_CODE_IMAGE = 123;
    @BindView(R.id.linear_change_pass)
    LinearLayout linearChangePass;

    /**
     * Needs the bound views, the title string and config, so onCreate calls it after
     * ButterKnife.bind and new SystemConfig. Name and phone come from the locally saved "name" and
     * "mobile" values.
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
                ActivityNavigator.goBack(UserInfoActivity.this);
            }

            @Override
            public void onTitleClick()
            {


            }
        });

        tvName.setText(config.getString("name", ""));
        tvPhone.setText(config.getString("mobile", ""));
    }

    @Override
    public void showUserInfo(UserProfileBean userInfo)
    {
        // A null profile changes no field, but the dialog cleanup below still runs.
        if (userInfo != null)
        {
            this.userInfo = userInfo;
            // A null real name is shown as an empty string, and the avatar URL is passed straight
            // to Glide.
            tvRealName.setText(userInfo.getData().getReal_name() == null ? "" : userInfo.getData().getReal_name());
            com.bumptech.glide.Glide.with(this).load(userInfo.getData().getAvatar()).into(avatar);
            // The WeChat row counts as bound when openid is non-empty; the text and color switch
            // between the bound and not-bound resources.
            if (!TextUtils.isEmpty(userInfo.getData().getOpenid()))
            {
                wechatState.setText(getResources().getString(R.string.is_binded));
                wechatState.setTextColor(getResources().getColor(R.color.base_color));
            }
            else
            {
                wechatState.setText(getResources().getString(R.string.is_not_binded));
                wechatState.setTextColor(getResources().getColor(R.color.dialog_color_title));

            }
        }
        // Dismisses the dialog and drops it, so the next edit builds a new one.
        if (inputDialog != null)
        {
            inputDialog.dismiss();
            inputDialog =null;
        }

    }

    private JudgeNumber loadingDialog;

    @Override
    public void showMessageDialog(String message)
    {
        // A new WarningDialog2 is built and shown for each message.
        WarningDialog2 warningDialog2 = new WarningDialog2(this,R.style.dialog,message);
        warningDialog2.show();
    }
    @OnClick(R.id.linear_change_pass)
    void changePassword()
    {
        // Opens the password screen and finishes this one, so this profile screen is not kept open
        // behind it.
        ActivityNavigator.open(this,ChangePassWordActivity.class);
        finish();
    }
    @Override
    public void hideLoading()
    {
        loadingDialog.dismissDialog();
    }


    @OnClick(R.id.other)
    void getLoc(){
        ActivityNavigator.open(this,GPSLocationActivity.class);

    }
    /**
     * The presenter drives the loading dialog through showLoading2 and hideLoading.
     */
    @Override
    public void showLoading2()
    {
        loadingDialog.showDialog(this);
    }

    /**
     * An update succeeded: the profile is loaded again to show it.
     */
    @Override
    public void onUpdateSuccess()
    {
        presenter.loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the avatar request with RESULT_OK is handled. The first path in the "result" list
        // is uploaded and any further paths are ignored, while a null intent or an empty list does
        // nothing. super is called for every result.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK)
        {

            if (data != null)
            {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList!= null && pathList.size()>0){
                    String path = pathList.get(0);
                    presenter.uploadAvatar(path);
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rebind_wechat)
    void onRebindWechat()
    {
        presenter.rebindWechat();
    }
    @Override
    public void onBackPressed()
    {
        // Default back handling, then ActivityNavigator.goBack, the same call the header back
        // button makes.
        super.onBackPressed();
        ActivityNavigator.goBack(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_layout);
        ButterKnife.bind(this);
        config = new SystemConfig(this);
        initStatistics();
        // The presenter is created after the views are bound and initStatistics has run, and
        // loadUserInfo is called last, so showUserInfo always finds its views ready.
        presenter = new UserInfoPresenter(this);
        // Hands b.a() a callback whose a(context, path, imageView) loads that path into that
        // ImageView with Glide.
        b.a().a(new com.yuyh.library.imgsel.d.c_2()
        {
            @Override
            public void a(Context context, String path, ImageView imageView)
            {
                com.bumptech.glide.Glide.with(context).load(path).into(imageView);
            }
        });
        presenter.loadUserInfo();
    }


    @OnClick(R.id.customer_tips)
    void onCustomerTip(){
        ActivityNavigator.open(this, CustomerTipsActivity.class);


    }
    @OnClick(R.id.avatar)
    void onImageSelectClick()
    {
        // 头像选择配置
        com.yuyh.library.imgsel.e.b selectConfig = new com.yuyh.library.imgsel.e.b.a()
                                .a(false)
                                .d(false)
                                .b(Color.GRAY)
                                .c(Color.BLUE)
                                .e(Color.parseColor("#3F51B5"))
                                .a(R.drawable.abc_ic_ab_back_material)
                                .g("图片")
                                .g(Color.WHITE)
                                .f(Color.parseColor("#3F51B5"))
                                .a(1, 1, 200, 200)
                                .c(true)
                                .b(false)
                                .d(1)
                                .a();
        // REQUEST_CODE_IMAGE goes with this call so that the matching result is handled in
        // onActivityResult.
        b.a().a(this, selectConfig, REQUEST_CODE_IMAGE);
    }

    @OnClick(R.id.real_name)
    void onRealNameEditClick()
    {

        // A new dialog is built on each click and replaces any previous reference; confirming
        // passes the entered text to presenter.updateRealName. After a successful update, the
        // reload reaches showUserInfo, which dismisses this dialog and clears the field.
        inputDialog = new InputDialog(this, R.style.dialog, getResources().getString(R.string.input_real_name),
                realName -> presenter.updateRealName(realName));
        inputDialog.setInputHint(getResources().getString(R.string.input_real_name));
        inputDialog.setConfirmText(getResources().getString(R.string.confirm_send));
        inputDialog.setCancelText(getResources().getString(R.string.back_text));
        // The input is pre-filled with the current real name only after a profile has loaded;
        // before that it starts empty.
        if(userInfo!=null){
        inputDialog.getInputText().setText(userInfo.getData().getReal_name());
        }
        // Back presses and taps outside do not close the dialog, so it closes only through its own
        // buttons or the dismissal in showUserInfo.
        inputDialog.setCancelable(false);
        inputDialog.show();
    }

}
