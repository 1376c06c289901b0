/*
 * Connects a UserInfoActivity to its layout: the constructor finds required views by id, stores
 * five of them in the activity's fields, wires six clickable views to activity methods and loads
 * the page title string. unbind reverses this by clearing the activity's view fields and every
 * click listener, and it may run only once per binding. Each lookup fails during construction if
 * its id is missing, and the quoted text names the field or method that needed that view. Clicks
 * go through DebouncingOnClickListener before reaching the activity.
 */
package com.dorrorel.dinner_distribution.user;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private UserInfoActivity activity;

  /**
   * Each of the six clickable views is kept here so unbind can remove its listener; only the
   * change-password one is also stored on the activity.
   */
  private View linearChangePassView;

  private View realNameView;

  private View imageSelectView;

  private View locView;

  private View tipsView;

  private View wechatView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity activity) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity activity, View source) {
    this.activity = activity;

    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    activity.tvRealName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'tvRealName'", TextView.class);
    activity.wechatState = Utils.findRequiredViewAsType(source, R.id.wechat_state, "field 'wechatState'", TextView.class);
    activity.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // One view serves as both the activity's linearChangePass field and a click target; castView
    // checks that it is a LinearLayout.
    View view = Utils.findRequiredView(source, R.id.linear_change_pass, "field 'linearChangePass' and method 'changePassword'");
    activity.linearChangePass = Utils.castView(view, R.id.linear_change_pass, "field 'linearChangePass'", LinearLayout.class);
    linearChangePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.changePassword();
      }
    });
    // The remaining click targets are only wired to methods, not stored on the activity; the local
    // view variable is reused for each lookup.
    view = Utils.findRequiredView(source, R.id.lv_real_name, "method 'onRealNameEditClick'");
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onRealNameEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_select, "method 'onImageSelectClick'");
    imageSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onImageSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_loc, "method 'getLoc'");
    locView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.getLoc();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tips, "method 'onCustomerTip'");
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onCustomerTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onRebindWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onRebindWechat();
      }
    });

    // The title string is resolved from the source view's context resources.
    Resources res = source.getContext().getResources();
    activity.title = res.getString(R.string.user_info_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = activity;
    // A second unbind throws at once; activity is cleared before any other step, so a partial
    // unbind can't be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvRealName = null;
    target.wechatState = null;
    target.avatar = null;
    target.linearChangePass = null;

    // Listeners are detached before the fields are nulled, because each one holds the activity
    // captured in the constructor.
    linearChangePassView.setOnClickListener(null);
    linearChangePassView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    imageSelectView.setOnClickListener(null);
    imageSelectView = null;
    locView.setOnClickListener(null);
    locView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
