/*
 * Wires MyZoneConfigActivity to its layout. The constructor looks up each required view by id and
 * stores typed references in the activity's fields. It also attaches debounced click listeners,
 * and all of them forward to the activity's single onViewClick method. The binding keeps its own
 * references to the clickable views because unbind must reach them again to detach their
 * listeners. unbind reverses the work: it nulls every field it filled on the activity, clears each
 * listener, and then lets the base binding finish. A binding can be unbound only once.
 */
package com.renridor.easyconnect2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renridor.easyconnect2.widget.MapLineConfigView;

public class MyZoneConfigActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Holds the activity from construction until unbind. unbind sets it to null, and a second
     * unbind that finds it null throws.
     */
    private MyZoneConfigActivity target;

    /**
     * Each of these keeps a clickable view whose listener captures the activity, so unbind can
     * reach the view again and remove that listener. Views bound only as fields need no such
     * reference.
     */
    private View frontLeftView;
    private View leftView;
    private View backLeftView;
    private View rightView;
    private View frontRightView;
    private View backRightView;
    private View centerView;
    private View subView;
    private View hornView;
    private View addView;
    private View minusView;
    private View okView;
    private View renewView;

    /**
     * Uses the window's decor view as the search root, so an id anywhere in the activity's window
     * can be found. The window must already have its content set, or the required lookups below
     * fail.
     */
    public MyZoneConfigActivity_ViewBinding(MyZoneConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 初始化
     */
    public MyZoneConfigActivity_ViewBinding(MyZoneConfigActivity target, View view) {
        // The base binding runs first, so the views it handles are bound before this class fills
        // in the rest.
        super(target, view);
        this.target = target;
        target.mapLineView = Utils.findRequiredViewAsType(view, R.id.map_line, "field 'mapLineView'", MapLineConfigView.class);
        target.mHead = Utils.findRequiredViewAsType(view, R.id.group_head, "field 'mHead'", Group.class);
        target.mSeek = Utils.findRequiredViewAsType(view, R.id.group_seek, "field 'mSeek'", Group.class);
        // The description string only appears in the exception thrown when the id is absent.
        // Because this view is both a field and a click source, it is looked up once and reused
        // for both.
        frontLeftView = Utils.findRequiredView(view, R.id.iv_front_left, "field 'ivFrontLeft' and method 'onViewClick'");
        // castView checks that the view is an ImageView and throws otherwise. A changed widget
        // type in the layout therefore fails at bind time rather than later at a click.
        target.ivFrontLeft = Utils.castView(frontLeftView, R.id.iv_front_left, "field 'ivFrontLeft'", ImageView.class);
        // All click sources share one handler, so onViewClick must tell them apart from the view
        // it receives. The debouncing listener drops extra clicks that arrive in rapid succession,
        // so one tap does not trigger the action twice.
        frontLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        leftView = Utils.findRequiredView(view, R.id.iv_left, "field 'ivLeft' and method 'onViewClick'");
        target.ivLeft = Utils.castView(leftView, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        backLeftView = Utils.findRequiredView(view, R.id.iv_back_left, "field 'ivBackLeft' and method 'onViewClick'");
        target.ivBackLeft = Utils.castView(backLeftView, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        backLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        rightView = Utils.findRequiredView(view, R.id.iv_right, "field 'ivRight' and method 'onViewClick'");
        target.ivRight = Utils.castView(rightView, R.id.iv_right, "field 'ivRight'", ImageView.class);
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        frontRightView = Utils.findRequiredView(view, R.id.iv_front_right, "field 'ivFrontRight' and method 'onViewClick'");
        target.ivFrontRight = Utils.castView(frontRightView, R.id.iv_front_right, "field 'ivFrontRight'", ImageView.class);
        frontRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        backRightView = Utils.findRequiredView(view, R.id.iv_back_right, "field 'ivBackRight' and method 'onViewClick'");
        target.ivBackRight = Utils.castView(backRightView, R.id.iv_back_right, "field 'ivBackRight'", ImageView.class);
        backRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        centerView = Utils.findRequiredView(view, R.id.iv_center, "field 'ivCenter' and method 'onViewClick'");
        target.ivCenter = Utils.castView(centerView, R.id.iv_center, "field 'ivCenter'", ImageView.class);
        centerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        subView = Utils.findRequiredView(view, R.id.iv_sub, "field 'ivSub' and method 'onViewClick'");
        target.ivSub = Utils.castView(subView, R.id.iv_sub, "field 'ivSub'", ImageView.class);
        subView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        // These views are display-only. They get no listener, so the binding keeps no reference to
        // them, and unbind only nulls the activity's fields.
        target.mTxFeet = Utils.findRequiredViewAsType(view, R.id.tv_step, "field 'mTxFeet'", AppCompatTextView.class);
        target.mTxTip = Utils.findRequiredViewAsType(view, R.id.text, "field 'mTxTip'", AppCompatTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftFront = Utils.findRequiredViewAsType(view, R.id.tv_chime_left_front, "field 'tvLeftFront'", TextView.class);
        target.tvLeftFront_ = Utils.findRequiredViewAsType(view, R.id.tv_left_front, "field 'tvLeftFront_'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(view, R.id.tv_chime_left, "field 'tvLeft'", TextView.class);
        target.tvLeft_ = Utils.findRequiredViewAsType(view, R.id.tv_left, "field 'tvLeft_'", TextView.class);
        target.tvLeftBack = Utils.findRequiredViewAsType(view, R.id.tv_chime_left_back, "field 'tvLeftBack'", TextView.class);
        target.tvLeftBack_ = Utils.findRequiredViewAsType(view, R.id.tv_left_back, "field 'tvLeftBack_'", TextView.class);
        target.tvRight_ = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight_'", TextView.class);
        target.tvChimeRight = Utils.findRequiredViewAsType(view, R.id.tv_chime_right, "field 'tvChimeRight'", TextView.class);
        target.tvRightFront = Utils.findRequiredViewAsType(view, R.id.tv_chime_right_front, "field 'tvRightFront'", TextView.class);
        target.tvRightFront_ = Utils.findRequiredViewAsType(view, R.id.tv_right_front, "field 'tvRightFront_'", TextView.class);
        target.tvRightBack = Utils.findRequiredViewAsType(view, R.id.tv_chime_right_back, "field 'tvRightBack'", TextView.class);
        target.tvRightBack_ = Utils.findRequiredViewAsType(view, R.id.tv_right_back, "field 'tvRightBack_'", TextView.class);
        target.tvCenter = Utils.findRequiredViewAsType(view, R.id.tv_chime_center, "field 'tvCenter'", TextView.class);
        target.tvCenter_ = Utils.findRequiredViewAsType(view, R.id.tv_center, "field 'tvCenter_'", TextView.class);
        target.tvSub = Utils.findRequiredViewAsType(view, R.id.tv_chime_sub, "field 'tvSub'", TextView.class);
        target.tvSub_ = Utils.findRequiredViewAsType(view, R.id.tv_sub, "field 'tvSub_'", TextView.class);
        // From here on the views are click sources only. The activity has no field for them, but
        // the binding keeps them so their listeners can be removed.
        hornView = Utils.findRequiredView(view, R.id.iv_horn, "method 'onViewClick'");
        hornView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        addView = Utils.findRequiredView(view, R.id.iv_add, "method 'onViewClick'");
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        minusView = Utils.findRequiredView(view, R.id.iv_minus, "method 'onViewClick'");
        minusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        okView = Utils.findRequiredView(view, R.id.iv_ok, "method 'onViewClick'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        renewView = Utils.findRequiredView(view, R.id.renew, "method 'onViewClick'");
        renewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    /**
     * Binding 解除与View之间的绑定
     */
    @Override
    public void unbind() {
        // Reads the field into a local before clearing it, so the check and the nulling below use
        // the same reference.
        MyZoneConfigActivity target = this.target;
        // A null target means unbind already ran, and calling it again throws rather than silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so this binding no longer holds the activity. Any later
        // call to unbind will see null and throw.
        this.target = null;
        // Nulling each view field releases the view tree from the activity. After this, the
        // activity must not touch these fields unless it is bound again.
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
        target.tvLeftFront = null;
        target.tvLeftFront_ = null;
        target.tvLeft = null;
        target.tvLeft_ = null;
        target.tvLeftBack = null;
        target.tvLeftBack_ = null;
        target.tvRight_ = null;
        target.tvChimeRight = null;
        target.tvRightFront = null;
        target.tvRightFront_ = null;
        target.tvRightBack = null;
        target.tvRightBack_ = null;
        target.tvCenter = null;
        target.tvCenter_ = null;
        target.tvSub = null;
        target.tvSub_ = null;
        // The anonymous listeners hold the activity, so removing them breaks the path from the
        // views back to the activity. One local variable is reused for every view.
        View view = frontLeftView;
        view.setOnClickListener(null);
        frontLeftView = null;
        view = leftView;
        view.setOnClickListener(null);
        leftView = null;
        view = backLeftView;
        view.setOnClickListener(null);
        backLeftView = null;
        view = rightView;
        view.setOnClickListener(null);
        rightView = null;
        view = frontRightView;
        view.setOnClickListener(null);
        frontRightView = null;
        view = backRightView;
        view.setOnClickListener(null);
        backRightView = null;
        view = centerView;
        view.setOnClickListener(null);
        centerView = null;
        view = subView;
        view.setOnClickListener(null);
        subView = null;
        view = hornView;
        view.setOnClickListener(null);
        hornView = null;
        view = addView;
        view.setOnClickListener(null);
        addView = null;
        view = minusView;
        view.setOnClickListener(null);
        minusView = null;
        view = okView;
        view.setOnClickListener(null);
        okView = null;
        view = renewView;
        view.setOnClickListener(null);
        renewView = null;

        // Called last, after this class has released its own views and listeners.
        super.unbind();
    }

}
