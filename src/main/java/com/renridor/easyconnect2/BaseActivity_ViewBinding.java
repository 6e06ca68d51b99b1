/*
 * Binds BaseActivity's volume slider, volume text, mute button and power button from a root view,
 * and connects the two buttons to clickMute and clickPower through debouncing click listeners.
 * unbind clears these fields and listeners and may run only once.
 */
package com.renridor.easyconnect2;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View muteBtnView;
  private View powerControlView;

  /**
   * Uses the window's decor view as the root to search for the views.
   */
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message that names the field if the id is missing or the view has another type.
    target.mainSeekbar = Utils.findRequiredViewAsType(source, R.id.seek_bar_main, "field 'mainSeekbar'", SeekBar.class);
    target.mainValue = Utils.findRequiredViewAsType(source, R.id.tv_value_main, "field 'mainValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'muteBtn' and method 'clickMute'");
    target.muteBtn = Utils.castView(view, R.id.btn_mute, "field 'muteBtn'", AppCompatImageView.class);
    muteBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.power_control, "field 'powerControl' and method 'clickPower'");
    target.powerControl = Utils.castView(view, R.id.power_control, "field 'powerControl'", AppCompatImageView.class);
    powerControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPower();
      }
    });
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSeekbar = null;
    target.mainValue = null;
    target.muteBtn = null;
    target.powerControl = null;

    // Removing the listeners stops the views from holding references to the activity.
    muteBtnView.setOnClickListener(null);
    muteBtnView = null;
    powerControlView.setOnClickListener(null);
    powerControlView = null;
  }
}
