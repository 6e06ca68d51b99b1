/*
 * Binds the fragment's recycler view field to the view with id rv_listview when the fragment is
 * bound, and clears that field again on unbind.
 */
package com.renridor.easyconnect2.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renridor.easyconnect2.R;

public class SpeakerSettingsFragment_ViewBinding implements Unbinder {
  private SpeakerSettingsFragment target;

  public SpeakerSettingsFragment_ViewBinding(SpeakerSettingsFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpeakerSettingsFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
