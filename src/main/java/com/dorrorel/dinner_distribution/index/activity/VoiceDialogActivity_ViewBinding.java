/*
 * Finds VoiceDialogActivity's text view, confirm button and seek bar in a view tree and assigns
 * them to its fields. It sends confirm clicks to onConfirmClick through a debouncing listener.
 * unbind clears those fields and removes the click listener. The one-argument constructor binds
 * against the activity window's decor view.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.dinner_distribution.R;

public class VoiceDialogActivity_ViewBinding implements Unbinder {
  private VoiceDialogActivity target;

  private View confirmButtonView;

  @UiThread
  public VoiceDialogActivity_ViewBinding(VoiceDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceDialogActivity_ViewBinding(final VoiceDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    // findRequiredView throws when the id is not found; the description names both the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.buttonConfirm, "field 'buttonConfirm' and method 'onConfirmClick'");
    target.buttonConfirm = Utils.castView(view, R.id.buttonConfirm, "field 'buttonConfirm'", Button.class);
    // Kept so unbind can remove the click listener from the same view.
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick(clickedView);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceDialogActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.buttonConfirm = null;
    target.seekBar = null;

    // Removing the listener stops later clicks from reaching the released activity.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
