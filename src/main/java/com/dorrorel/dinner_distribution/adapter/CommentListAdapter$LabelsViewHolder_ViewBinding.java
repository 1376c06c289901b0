/*
 * Binds the single LabelsView of the labels row into a LabelsViewHolder and releases it on unbind.
 * The labels id is required, so a layout without it, or with another view class there, makes
 * construction fail.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.view.LabelsView;

public class CommentListAdapter$LabelsViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.LabelsViewHolder target;

  @UiThread
  public CommentListAdapter$LabelsViewHolder_ViewBinding(CommentListAdapter.LabelsViewHolder target,
      View source) {
    this.target = target;

    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.LabelsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field so that a repeated unbind throws.
    this.target = null;

    target.labels = null;
  }
}
