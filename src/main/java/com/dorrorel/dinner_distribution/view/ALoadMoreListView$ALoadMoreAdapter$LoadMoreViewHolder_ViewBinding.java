/*
 * Binds the load-more row holder's text and progress views from its inflated layout, and clears
 * both on unbind. unbind may be called only once per binding.
 */
package com.dorrorel.dinner_distribution.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class ALoadMoreListView$ALoadMoreAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private ALoadMoreListView.ALoadMoreAdapter.LoadMoreViewHolder target;

  @UiThread
  public ALoadMoreListView$ALoadMoreAdapter$LoadMoreViewHolder_ViewBinding(ALoadMoreListView.ALoadMoreAdapter.LoadMoreViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view has another type.
    target.tv = Utils.findRequiredViewAsType(source, R.id.id_num, "field 'tv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ALoadMoreListView.ALoadMoreAdapter.LoadMoreViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.progressBar = null;
  }
}
