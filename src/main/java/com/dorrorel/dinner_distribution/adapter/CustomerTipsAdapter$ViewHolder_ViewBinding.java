/*
 * Fills a CustomerTipsAdapter.ViewHolder with the four views of a tip row: the created-at text,
 * the user name, the amount and the avatar. Each is looked up by id and cast to its class, and
 * unbind clears all of them. A missing id or a view of another class makes the constructor fail,
 * and a second unbind throws because target is already null.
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
import com.dorrorel.view.UyTextView;

public class CustomerTipsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerTipsAdapter.ViewHolder target;

  @UiThread
  public CustomerTipsAdapter$ViewHolder_ViewBinding(CustomerTipsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.createdAt = Utils.findRequiredViewAsType(source, R.id.created_at, "field 'createdAt'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", UyTextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", UyTextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerTipsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the null check above catches repeated calls.
    this.target = null;

    target.createdAt = null;
    target.userName = null;
    target.amount = null;
    target.userAvatar = null;
  }
}
