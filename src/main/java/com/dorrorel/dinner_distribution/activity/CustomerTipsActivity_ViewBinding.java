/*
 * ButterKnife binding for CustomerTipsActivity: finds the required recycleView in the given view
 * tree and clears it again on unbind.
 */
package com.dorrorel.dinner_distribution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class CustomerTipsActivity_ViewBinding implements Unbinder {
  private CustomerTipsActivity target;

  @UiThread
  public CustomerTipsActivity_ViewBinding(CustomerTipsActivity target) {
    // Uses the window decor view as the search root, so this needs the activity's layout to be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerTipsActivity_ViewBinding(CustomerTipsActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerTipsActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
