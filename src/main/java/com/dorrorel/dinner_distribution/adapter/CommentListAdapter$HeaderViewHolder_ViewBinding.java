/*
 * Looks up the four shipper statistic TextViews in a row, stores them in a HeaderViewHolder and
 * clears them on unbind. CommentListAdapter builds this holder for both the comment_header and
 * shipper_info layouts, so each of those layouts must supply all four ids as TextViews. Otherwise
 * Utils.findRequiredViewAsType fails while the row is being created.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class CommentListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.HeaderViewHolder target;

  @UiThread
  public CommentListAdapter$HeaderViewHolder_ViewBinding(CommentListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.shipperDeliveryAvgTime = Utils.findRequiredViewAsType(source, R.id.shipper_delivery_avg_time, "field 'shipperDeliveryAvgTime'", TextView.class);
    target.shipperCustomerRate = Utils.findRequiredViewAsType(source, R.id.shipper_customer_rate, "field 'shipperCustomerRate'", TextView.class);
    target.shipperOnTimeDeliveryRate = Utils.findRequiredViewAsType(source, R.id.shipper_on_time_delivery_rate, "field 'shipperOnTimeDeliveryRate'", TextView.class);
    target.shipperDistance = Utils.findRequiredViewAsType(source, R.id.shipper_distance, "field 'shipperDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.shipperDeliveryAvgTime = null;
    target.shipperCustomerRate = null;
    target.shipperOnTimeDeliveryRate = null;
    target.shipperDistance = null;
  }
}
