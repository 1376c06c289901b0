/*
 * Connects CheckPermissionDialog's annotated fields and its click handler to views found in the
 * dialog window, and undoes that link on unbind(). The tv_cancel view is both cast into tvCancel
 * and given a click listener that calls confirmClk(); the other three views are only assigned.
 * unbind() may run once: it clears the target's fields and the listener, and a second call throws.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class CheckPermissionDialog_ViewBinding implements Unbinder {
  private CheckPermissionDialog target;

  private View cancelView;

  @UiThread
  public CheckPermissionDialog_ViewBinding(CheckPermissionDialog target) {
    // ButterKnife.bind(dialog) reaches this constructor; the decor view must already hold the
    // inflated layout, or findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPermissionDialog_ViewBinding(final CheckPermissionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'confirmClk'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // Debounced listener, so a rapid double tap yields a single confirmClk().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClk();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPermissionDialog target = this.target;
    // Clearing target right after this check makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvContent = null;
    target.tvConfirm = null;
    target.viewLine = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
