/*
 * Finds the RecyclerView with id recycle under source and stores it in
 * AudioSettingFragment.mRecycle, throwing if it is missing or of another type. unbind clears the
 * field and throws if called twice.
 */
package com.renridor.easyconnect2.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renridor.easyconnect2.R;

public class AudioSettingFragment_ViewBinding implements Unbinder {
  private AudioSettingFragment target;

  public AudioSettingFragment_ViewBinding(AudioSettingFragment target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
  }
}
