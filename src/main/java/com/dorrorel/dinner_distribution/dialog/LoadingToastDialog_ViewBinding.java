/*
 * Links LoadingToastDialog's foreground view to its v_fore field and, through a debounced click
 * listener, to dismissToastDialog(), then undoes both in unbind(). The view is kept in
 * foregroundView so unbind() can detach the listener after clearing the field. A second unbind()
 * throws IllegalStateException.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class LoadingToastDialog_ViewBinding implements Unbinder {
  private LoadingToastDialog target;

  private View foregroundView;

  @UiThread
  public LoadingToastDialog_ViewBinding(LoadingToastDialog target) {
    // Views are searched under the decor view, which holds toast_loading_layout once onCreate()
    // has set it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingToastDialog_ViewBinding(final LoadingToastDialog target, View source) {
    this.target = target;

    View view;
    // The same view serves as field and click target, so one lookup covers both.
    view = Utils.findRequiredView(source, R.id.loading_toast_foreground, "field 'v_fore' and method 'dismissToastDialog'");
    target.v_fore = view;
    foregroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissToastDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingToastDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_fore = null;

    foregroundView.setOnClickListener(null);
    foregroundView = null;
  }
}
