/*
 * Binds a SpeakerListActivity's views to its fields with Butter Knife. Construction looks up the
 * recycler view and the back button under a root view and assigns them, and unbind releases them.
 */
package com.renridor.easyconnect2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpeakerListActivity_ViewBinding implements Unbinder {
  private SpeakerListActivity target;

  /**
   * Uses the activity window's decor view as the root, so the lookups search the whole activity
   * layout.
   */
  public SpeakerListActivity_ViewBinding(SpeakerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeakerListActivity_ViewBinding(SpeakerListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBtn = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBtn'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    SpeakerListActivity target = this.target;
    // this.target is set to null before the fields are cleared, so a second unbind call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivBtn = null;
  }
}
