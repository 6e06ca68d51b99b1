/*
 * Binds a MyZoneActivity's views into its fields and routes clicks on thirteen views to the
 * activity. The constructor finds each required view under a root view and stores typed references
 * in the activity. It attaches a debouncing click listener to each clickable view, and every
 * listener forwards to target.onViewClick. unbind reverses this: it clears the activity's view
 * fields, detaches every listener, and then lets BaseActivity_ViewBinding clear its own bindings.
 * Each binding instance is meant to be built once and unbound once.
 */
package com.renridor.easyconnect2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renridor.easyconnect2.widget.MapLineView;

/**
 * Extends the base activity binding, so the base class's views are bound before this class's views
 * and released after them.
 */
public class MyZoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity being bound. It is set to null on unbind, and that null value is what marks
   * the binding as already cleared.
   */
  private MyZoneActivity target;

  /**
   * Each of these view fields holds one click target, so that unbind can remove its listener. The
   * views that have no matching activity field are reachable only through these fields.
   */
  private View view7f08005b;

  private View view7f080060;

  private View view7f080061;

  private View view7f080067;

  private View view7f080068;

  private View view7f080069;

  private View view7f08006b;

  private View view7f08006d;

  private View view7f08006e;

  private View view7f0801c3;

  private View view7f0801cf;

  private View view7f0801d6;

  private View view7f0801d7;

  /**
   * Uses the window's decor view as the search root, so the ids are looked up across the whole
   * window. Utils.findRequiredView throws when an id is missing, so the activity's content view
   * must already be set when this constructor runs.
   */
  public MyZoneActivity_ViewBinding(MyZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyZoneActivity_ViewBinding(final MyZoneActivity target, View source) {
    // Binding the base class first means its fields are ready before any of this class's lookups
    // or listeners exist.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType both finds and casts the view. The quoted text only names the field
    // in the exception raised when the view is missing or has the wrong type.
    target.mapLineView = Utils.findRequiredViewAsType(source, R.id.map_line, "field 'mapLineView'", MapLineView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.group_head, "field 'mHead'", Group.class);
    target.mSeek = Utils.findRequiredViewAsType(source, R.id.group_seek, "field 'mSeek'", Group.class);
    // This single local is reused for each clickable view, and its current value is copied into
    // the matching view field before the next lookup.
    View view;
    // For a view that is both a field and a click target, the lookup is done once untyped. The
    // result is cast for the activity field, and the raw View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_front_left, "field 'ivFrontLeft' and method 'onViewClick'");
    target.ivFrontLeft = Utils.castView(view, R.id.iv_front_left, "field 'ivFrontLeft'", ImageView.class);
    view7f080067 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap calls onViewClick only once. Every listener calls the same method, so onViewClick
    // must tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view7f080068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_left, "field 'ivBackLeft' and method 'onViewClick'");
    target.ivBackLeft = Utils.castView(view, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    view7f08005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_front_right, "field 'ivFrontRight' and method 'onViewClick'");
    target.ivFrontRight = Utils.castView(view, R.id.iv_front_right, "field 'ivFrontRight'", ImageView.class);
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_right, "field 'ivBackRight' and method 'onViewClick'");
    target.ivBackRight = Utils.castView(view, R.id.iv_back_right, "field 'ivBackRight'", ImageView.class);
    view7f080061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'ivCenter' and method 'onViewClick'");
    target.ivCenter = Utils.castView(view, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub, "field 'ivSub' and method 'onViewClick'");
    target.ivSub = Utils.castView(view, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    view7f08006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These text views get no listeners, so only the activity fields are set and no view field
    // stores them.
    target.mTxFeet = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mTxFeet'", AppCompatTextView.class);
    target.mTxTip = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTxTip'", AppCompatTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeftFrontLabel = Utils.findRequiredViewAsType(source, R.id.tv_chime_left_front, "field 'tvLeftFrontLabel'", TextView.class);
    // Several labels come in pairs, such as tvLeftFront and tvLeftFrontLabel, and each name in a
    // pair is bound to a different id. Keep each name matched to its id when editing the layout.
    target.tvLeftFront = Utils.findRequiredViewAsType(source, R.id.tv_left_front, "field 'tvLeftFront'", TextView.class);
    target.tvChimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_chime_left, "field 'tvChimeLeft'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvLeftBackLabel = Utils.findRequiredViewAsType(source, R.id.tv_chime_left_back, "field 'tvLeftBackLabel'", TextView.class);
    target.tvLeftBack = Utils.findRequiredViewAsType(source, R.id.tv_left_back, "field 'tvLeftBack'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvChimeRight = Utils.findRequiredViewAsType(source, R.id.tv_chime_right, "field 'tvChimeRight'", TextView.class);
    target.tvRightFrontLabel = Utils.findRequiredViewAsType(source, R.id.tv_chime_right_front, "field 'tvRightFrontLabel'", TextView.class);
    target.tvRightFront = Utils.findRequiredViewAsType(source, R.id.tv_right_front, "field 'tvRightFront'", TextView.class);
    target.tvRightBackLabel = Utils.findRequiredViewAsType(source, R.id.tv_chime_right_back, "field 'tvRightBackLabel'", TextView.class);
    target.tvRightBack = Utils.findRequiredViewAsType(source, R.id.tv_right_back, "field 'tvRightBack'", TextView.class);
    target.tvChimeCenter = Utils.findRequiredViewAsType(source, R.id.tv_chime_center, "field 'tvChimeCenter'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvChimeSub = Utils.findRequiredViewAsType(source, R.id.tv_chime_sub, "field 'tvChimeSub'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    // The views from here on receive a click listener but no activity field, so the matching view
    // field is the only reference this class keeps to each of them.
    view = Utils.findRequiredView(source, R.id.iv_horn, "method 'onViewClick'");
    view7f0801c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
    view7f08006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onViewClick'");
    view7f0801d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onViewClick'");
    view7f0801d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renew, "method 'onViewClick'");
    view7f0801cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Must be called at most once per instance. It clears references in the same groups used during
   * binding: activity fields first, then listeners, then the base class.
   */
  @Override
  public void unbind() {
    MyZoneActivity target = this.target;
    // A second call finds target already null and throws, which stops the listener removal below
    // from running on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the activity's references to the bound views. After this,
    // code in the activity that reads these fields without a null check will fail.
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
    target.mTxFeet = null;
    target.mTxTip = null;
    target.tvTitle = null;
    target.tvLeftFrontLabel = null;
    target.tvLeftFront = null;
    target.tvChimeLeft = null;
    target.tvLeft = null;
    target.tvLeftBackLabel = null;
    target.tvLeftBack = null;
    target.tvRight = null;
    target.tvChimeRight = null;
    target.tvRightFrontLabel = null;
    target.tvRightFront = null;
    target.tvRightBackLabel = null;
    target.tvRightBack = null;
    target.tvChimeCenter = null;
    target.tvCenter = null;
    target.tvChimeSub = null;
    target.tvSub = null;

    // Removing each listener also drops the listener's captured reference to the activity. Each
    // view field is then set to null so the binding itself no longer holds the view.
    view7f080067.setOnClickListener(null);
    view7f080067 = null;
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
    view7f080061.setOnClickListener(null);
    view7f080061 = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
    view7f0801c3.setOnClickListener(null);
    view7f0801c3 = null;
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
    view7f0801cf.setOnClickListener(null);
    view7f0801cf = null;

    // The base class is released last, which mirrors the constructor calling super first.
    super.unbind();
  }
}
