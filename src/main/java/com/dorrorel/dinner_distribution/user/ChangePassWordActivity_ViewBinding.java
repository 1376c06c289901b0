/*
 * Fills ChangePassWordActivity's annotated view and string fields from a root view, wires the
 * confirm button to changePass, and undoes the view part in unbind. The one-argument constructor
 * uses the activity window's decor view as that root. The two-argument constructor does the
 * lookups and loads eight strings from the root's resources.
 */
package com.dorrorel.dinner_distribution.user;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.view.EditTextHint;

public class ChangePassWordActivity_ViewBinding implements Unbinder
{
  private ChangePassWordActivity target;

  private View confirmView;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source)
  {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout or a view is not an
    // EditTextHint, so a layout mismatch fails at bind time instead of at first use.
    target.editOldPass = Utils.findRequiredViewAsType(source, R.id.activity_pass_origin, "field 'editOldPass'", EditTextHint.class);
    target.editNewPass = Utils.findRequiredViewAsType(source, R.id.activity_pass_new, "field 'editNewPass'", EditTextHint.class);
    target.editNewPassAgain = Utils.findRequiredViewAsType(source, R.id.activity_pass_new_again, "field 'editNewPassAgain'", EditTextHint.class);
    view = Utils.findRequiredView(source, R.id.activity_login_confirm, "method 'changePass'");
    confirmView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before changePass runs.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.changePass();
      }
    });
    // The string fields are filled from the resources of the root view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.oldHint = res.getString(R.string.pass_old_hint);
    target.newHint = res.getString(R.string.pass_new_hint);
    target.newAgainHint = res.getString(R.string.pass_new_again_hint);
    target.oldAlert = res.getString(R.string.old_pass_null_alert);
    target.newAlert = res.getString(R.string.new_pass_null_alert);
    target.newAgainAlert = res.getString(R.string.new_again_pass_error_alert);
    target.title = res.getString(R.string.activity_user_info_card);
    target.passShortAlert = res.getString(R.string.pass_short_alert);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ChangePassWordActivity target = this.target;
    // A second unbind throws, because the first call set target to null. Only the view fields and
    // the click listener are released; the string fields keep their values.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldPass = null;
    target.editNewPass = null;
    target.editNewPassAgain = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
