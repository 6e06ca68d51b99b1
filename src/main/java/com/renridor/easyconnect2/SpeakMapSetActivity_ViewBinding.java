/*
 * Binds SpeakMapSetActivity to its views. It fills a map line view, two constraint-layout groups,
 * eight image views, eight text labels and a drag layout into the activity's fields. It routes
 * taps and long presses on the image views to the activity's handlers. The same eight image views,
 * plus an OK view, are also remembered here so unbind can strip their listeners. Construction must
 * happen after the layout exists, and unbind may run only once. The base binder handles its own
 * views before this constructor's lookups and after this unbind finishes.
 */
package com.renridor.easyconnect2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renridor.easyconnect2.widget.DragerViewLayout;
import com.renridor.easyconnect2.widget.MapLineView;

public class SpeakMapSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value is how a repeated unbind is detected.
   */
  private SpeakMapSetActivity target;

  /**
   * These View fields mirror the nine views that receive listeners; they are held only so unbind
   * can reach those views after the activity fields are nulled.
   */
  private View frontLeftView;

  private View leftView;

  private View backLeftView;

  private View rightView;

  private View frontRightView;

  private View backRightView;

  private View centerView;

  private View subView;

  private View okView;

  /**
   * Searches from the decor view, so every id in the activity's window is reachable;
   * setContentView must already have run.
   */
  public SpeakMapSetActivity_ViewBinding(SpeakMapSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binder runs first; after that, each lookup below throws if its id is missing from
   * source or the view has an unexpected class, leaving the binding unfinished.
   */
  public SpeakMapSetActivity_ViewBinding(SpeakMapSetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Map line and both groups are reference-only bindings. Group is the constraint-layout helper
    // that applies visibility to the views it lists.
    target.mapLineView = Utils.findRequiredViewAsType(source, R.id.map_line, "field 'mapLineView'", MapLineView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.group_head, "field 'mHead'", Group.class);
    target.mSeek = Utils.findRequiredViewAsType(source, R.id.group_seek, "field 'mSeek'", Group.class);
    // The description string lists the field and both handler methods, so the exception for a
    // missing view names every binding that needed it.
    view = Utils.findRequiredView(source, R.id.iv_front_left, "field 'ivFrontLeft', method 'onViewClick', and method 'onViewLongClick'");
    // castView performs only the ImageView type check on the view already found, with no second
    // lookup.
    target.ivFrontLeft = Utils.castView(view, R.id.iv_front_left, "field 'ivFrontLeft'", ImageView.class);
    frontLeftView = view;
    // Debouncing means two taps in quick succession produce a single onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Returning true marks the long press as handled, so no click follows it when the finger
    // lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onViewLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft', method 'onViewClick', and method 'onViewLongClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onViewLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_left, "field 'ivBackLeft', method 'onViewClick', and method 'onViewLongClick'");
    target.ivBackLeft = Utils.castView(view, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    backLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onViewLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight', method 'onViewClick', and method 'onViewLongClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onViewLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_front_right, "field 'ivFrontRight', method 'onViewClick', and method 'onViewLongClick'");
    target.ivFrontRight = Utils.castView(view, R.id.iv_front_right, "field 'ivFrontRight'", ImageView.class);
    frontRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onViewLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_right, "field 'ivBackRight', method 'onViewClick', and method 'onViewLongClick'");
    target.ivBackRight = Utils.castView(view, R.id.iv_back_right, "field 'ivBackRight'", ImageView.class);
    backRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onViewLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'ivCenter', method 'onViewClick', and method 'onViewLongClick'");
    target.ivCenter = Utils.castView(view, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onViewLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub, "field 'ivSub', method 'onViewClick', and method 'onViewLongClick'");
    target.ivSub = Utils.castView(view, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onViewLongClick(p0);
        return true;
      }
    });
    // The labels and drag layout receive no listeners, so nothing for them is stored here and
    // unbind only nulls the activity fields.
    target.tvLeftFront_ = Utils.findRequiredViewAsType(source, R.id.tv_left_front, "field 'tvLeftFront_'", TextView.class);
    target.tvRightFront_ = Utils.findRequiredViewAsType(source, R.id.tv_right_front, "field 'tvRightFront_'", TextView.class);
    target.tvLeft_ = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft_'", TextView.class);
    target.tvLeftBack_ = Utils.findRequiredViewAsType(source, R.id.tv_left_back, "field 'tvLeftBack_'", TextView.class);
    target.tvRight_ = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight_'", TextView.class);
    target.tvRightBack_ = Utils.findRequiredViewAsType(source, R.id.tv_right_back, "field 'tvRightBack_'", TextView.class);
    target.tvCenter_ = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter_'", TextView.class);
    target.tvSub_ = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub_'", TextView.class);
    target.dragerViewLayout = Utils.findRequiredViewAsType(source, R.id.drag, "field 'dragerViewLayout'", DragerViewLayout.class);
    // OK is bound for clicks alone: no activity field and no long-press handler, so unbind removes
    // just its click listener.
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onViewClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears the activity fields first, then detaches listeners, then lets the base binder release
   * its part.
   */
  @Override
  public void unbind() {
    SpeakMapSetActivity target = this.target;
    // A second call finds target already null and throws, instead of dereferencing views that were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even while the activity instance still
    // exists.
    target.mapLineView = null;
    target.mHead = null;
    target.mSeek = null;
    target.ivFrontLeft = null;
    target.ivLeft = null;
    target.ivBackLeft = null;
    target.ivRight = null;
    target.ivFrontRight = null;
    target.ivBackRight = null;
    target.ivCenter = null;
    target.ivSub = null;
    target.tvLeftFront_ = null;
    target.tvRightFront_ = null;
    target.tvLeft_ = null;
    target.tvLeftBack_ = null;
    target.tvRight_ = null;
    target.tvRightBack_ = null;
    target.tvCenter_ = null;
    target.tvSub_ = null;
    target.dragerViewLayout = null;

    // The listeners hold the constructor's target parameter, not this.target, so they must be
    // removed for the views to stop referencing the activity.
    frontLeftView.setOnClickListener(null);
    frontLeftView.setOnLongClickListener(null);
    frontLeftView = null;
    leftView.setOnClickListener(null);
    leftView.setOnLongClickListener(null);
    leftView = null;
    backLeftView.setOnClickListener(null);
    backLeftView.setOnLongClickListener(null);
    backLeftView = null;
    rightView.setOnClickListener(null);
    rightView.setOnLongClickListener(null);
    rightView = null;
    frontRightView.setOnClickListener(null);
    frontRightView.setOnLongClickListener(null);
    frontRightView = null;
    backRightView.setOnClickListener(null);
    backRightView.setOnLongClickListener(null);
    backRightView = null;
    centerView.setOnClickListener(null);
    centerView.setOnLongClickListener(null);
    centerView = null;
    subView.setOnClickListener(null);
    subView.setOnLongClickListener(null);
    subView = null;
    // Only a click listener was set on OK, so there is no long-click listener to clear.
    okView.setOnClickListener(null);
    okView = null;

    // Base bindings go last so the subclass state is fully cleared first.
    super.unbind();
  }
}
