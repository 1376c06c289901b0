/*
 * ButterKnife binding for GPSLocationActivity. It assigns the three value text views and routes
 * clicks on the copy button to onViewClicked. It keeps that button so unbind can detach the
 * listener and then clear every bound field.
 */
package com.dorrorel.dinner_distribution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.view.UyTextView;

public class GPSLocationActivity_ViewBinding implements Unbinder {
  private GPSLocationActivity target;

  /**
   * Held so unbind can remove the click listener it installed.
   */
  private View copyButton;

  @UiThread
  public GPSLocationActivity_ViewBinding(GPSLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GPSLocationActivity_ViewBinding(final GPSLocationActivity target, View source) {
    this.target = target;

    View view;
    target.jingduValue = Utils.findRequiredViewAsType(source, R.id.jingdu_value, "field 'jingduValue'", UyTextView.class);
    target.weiduValue = Utils.findRequiredViewAsType(source, R.id.weidu_value, "field 'weiduValue'", UyTextView.class);
    target.accuracyValue = Utils.findRequiredViewAsType(source, R.id.accuracy_value, "field 'accuracyValue'", UyTextView.class);
    // The description string is used in the error ButterKnife raises when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_cp, "method 'onViewClicked'");
    copyButton = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GPSLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jingduValue = null;
    target.weiduValue = null;
    target.accuracyValue = null;

    // The listener is detached first; otherwise the button would keep a reference to the unbound
    // activity through the anonymous listener.
    copyButton.setOnClickListener(null);
    copyButton = null;
  }
}
