/*
 * Connects a CommentShipperHolder to the views inside one shipper-comment row. The constructor
 * looks up seven required child views of source by id and stores each one, cast to its expected
 * class, in the holder's fields. unbind nulls those same fields so the holder drops its view
 * references. Utils.findRequiredViewAsType fails when an id is absent or the view has another
 * class, so the row layout must contain all seven ids with matching classes.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.view.StarBar;
import com.dorrorel.view.UyTextView;

public class CommentListAdapter$CommentShipperHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that is how a repeated unbind is detected and
   * rejected.
   */
  private CommentListAdapter.CommentShipperHolder target;

  @UiThread
  public CommentListAdapter$CommentShipperHolder_ViewBinding(
      CommentListAdapter.CommentShipperHolder target, View source) {
    this.target = target;

    target.createdAt = Utils.findRequiredViewAsType(source, R.id.created_at, "field 'createdAt'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", UyTextView.class);
    target.isSatisfied = Utils.findRequiredViewAsType(source, R.id.is_satisfied, "field 'isSatisfied'", UyTextView.class);
    target.foodStarText = Utils.findRequiredViewAsType(source, R.id.food_star_text, "field 'foodStarText'", UyTextView.class);
    target.foodStar = Utils.findRequiredViewAsType(source, R.id.food_star, "field 'foodStar'", StarBar.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", UyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.CommentShipperHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createdAt = null;
    target.userName = null;
    target.isSatisfied = null;
    target.foodStarText = null;
    target.foodStar = null;
    target.userAvatar = null;
    target.text = null;
  }
}
