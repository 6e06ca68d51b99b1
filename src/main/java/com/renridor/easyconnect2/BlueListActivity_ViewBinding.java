/*
 * Assigns BlueListActivity's three bound views from a root view and makes the back view call
 * back(), debouncing its clicks. unbind clears those fields and the click listener. Each lookup
 * throws if the id is missing or the view has the wrong type.
 */
package com.renridor.easyconnect2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BlueListActivity_ViewBinding implements Unbinder {
  private BlueListActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View view7f090051;

  public BlueListActivity_ViewBinding(BlueListActivity target) {
    // With no root given, views are looked up from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BlueListActivity_ViewBinding(final BlueListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'mBtn'", AppCompatButton.class);
    target.mTxNo = Utils.findRequiredViewAsType(source, R.id.tx_no, "field 'mTxNo'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f090051 = view;
    // Drops repeat clicks that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BlueListActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtn = null;
    target.mTxNo = null;

    view7f090051.setOnClickListener(null);
    view7f090051 = null;
  }
}
