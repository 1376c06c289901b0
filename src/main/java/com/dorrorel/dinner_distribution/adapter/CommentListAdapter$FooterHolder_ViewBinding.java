/*
 * Fills a FooterHolder's text and progressBar fields from the inflated footer row and clears them
 * again on unbind. Both ids must exist in the layout with the listed view classes, or construction
 * fails.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class CommentListAdapter$FooterHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.FooterHolder target;

  @UiThread
  public CommentListAdapter$FooterHolder_ViewBinding(CommentListAdapter.FooterHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.FooterHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.progressBar = null;
  }
}
