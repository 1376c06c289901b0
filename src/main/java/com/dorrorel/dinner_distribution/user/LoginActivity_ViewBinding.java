/*
 * Binds LoginActivity's back icon, confirm button and two input fields from a root view. It
 * attaches click listeners that call finishActivity and login, and loads seven strings from the
 * root's resources. The one-argument constructor uses the activity's decor view as the root.
 * unbind clears the view fields and detaches both listeners, while the string fields keep their
 * values.
 */
package com.dorrorel.dinner_distribution.user;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.view.EditTextHint;
import com.dorrorel.dinner_distribution.view.ICONResizeTextView;

public class LoginActivity_ViewBinding implements Unbinder
{
  private LoginActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source)
  {
    this.target = target;

    View view;
    // The back view is looked up once and used twice: as the back_img field after a checked cast
    // to ICONResizeTextView, and as the click target. The description names both uses so the error
    // message is clear if the id is missing.
    view = Utils.findRequiredView(source, R.id.left_back, "field 'back_img' and method 'finishActivity'");
    target.back_img = Utils.castView(view, R.id.left_back, "field 'back_img'", ICONResizeTextView.class);
    backView = view;
    // Debounced, so rapid repeated taps are filtered out before finishActivity runs.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.finishActivity();
      }
    });
    // Same pattern for confirm: a checked cast to Button for btn_confirm, and a debounced listener
    // that calls login, so rapid repeated taps are filtered before a request is sent.
    view = Utils.findRequiredView(source, R.id.activity_login_confirm, "field 'btn_confirm' and method 'login'");
    target.btn_confirm = Utils.castView(view, R.id.activity_login_confirm, "field 'btn_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.login();
      }
    });
    target.edit_phonenum = Utils.findRequiredViewAsType(source, R.id.activity_login_phonenum, "field 'edit_phonenum'", EditTextHint.class);
    target.edit_editcode = Utils.findRequiredViewAsType(source, R.id.activity_user_login_editcode, "field 'edit_editcode'", EditTextHint.class);
    // The string fields are filled from the resources of the root view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.phoneNull = res.getString(R.string.activity_register_toast_phone_null);
    target.phoneError = res.getString(R.string.activity_register_toast_phone_incorrect);
    target.codeNull = res.getString(R.string.activity_register_toast_code_null);
    target.phoneHint = res.getString(R.string.activity_address_edit_phone);
    target.codeHint = res.getString(R.string.activity_bindingphone_editcode_hint);
    target.title = res.getString(R.string.activty_login_title);
    target.passShortAlert = res.getString(R.string.pass_short_alert);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    LoginActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.btn_confirm = null;
    target.edit_phonenum = null;
    target.edit_editcode = null;

    // backView and confirmView are kept as fields only so their click listeners can be removed
    // here.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
