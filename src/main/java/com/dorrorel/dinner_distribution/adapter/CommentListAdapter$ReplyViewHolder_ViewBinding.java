/*
 * Stores the created-at, type and text TextViews of a reply row in a ReplyViewHolder and clears
 * them on unbind. All three ids must be present as TextViews. Lookups are confined to the given
 * source view, so ids that other row layouts reuse do not clash.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class CommentListAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.ReplyViewHolder target;

  @UiThread
  public CommentListAdapter$ReplyViewHolder_ViewBinding(CommentListAdapter.ReplyViewHolder target,
      View source) {
    this.target = target;

    target.createdAt = Utils.findRequiredViewAsType(source, R.id.created_at, "field 'createdAt'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ReplyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as released for the check above.
    this.target = null;

    target.createdAt = null;
    target.type = null;
    target.text = null;
  }
}
