/*
 * Binds MainActivity's annotated fields to views in its layout and wires the mute and power
 * buttons to clickMute and clickPower, as ButterKnife.bind expects. Every lookup is required, so a
 * missing or wrongly typed view fails during binding. unbind reverses the binding by clearing the
 * fields and the listeners, and it can succeed only once.
 */
package com.renridor.easyconnect2;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renridor.easyconnect2.widget.NoAnimationViewpager;
import com.renridor.easyconnect2.widget.SegmentTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View btnMuteView;
    private View powerControlView;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity layout.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.mTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tl_tab, "field 'mTab'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", NoAnimationViewpager.class);
        target.mSegmentTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_se, "field 'mSegmentTabLayout'", SegmentTabLayout.class);
        target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", AppCompatTextView.class);
        target.mIvTooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'mIvTooth'", AppCompatImageView.class);
        target.mainSeekbar = Utils.findRequiredViewAsType(source, R.id.seek_bar_main, "field 'mainSeekbar'", SeekBar.class);
        target.mainValue = Utils.findRequiredViewAsType(source, R.id.tv_value_main, "field 'mainValue'", TextView.class);
        // Fetched first as a plain View, so the same reference serves the field, the click
        // listener and the copy kept for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_mute, "field 'muteBtn' and method 'clickMute'");
        target.muteBtn = Utils.castView(view, R.id.btn_mute, "field 'muteBtn'", AppCompatImageView.class);
        btnMuteView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps before calling clickMute.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMute();
            }
        });
        view = Utils.findRequiredView(source, R.id.power_control, "field 'powerControl' and method 'clickPower'");
        target.powerControl = Utils.castView(view, R.id.power_control, "field 'powerControl'", AppCompatImageView.class);
        powerControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPower();
            }
        });

    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is null after the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTab = null;
        target.mPager = null;
        target.mSegmentTabLayout = null;
        target.mTvConnect = null;
        target.mIvTooth = null;
        target.mainSeekbar = null;
        target.mainValue = null;
        target.muteBtn = null;
        target.powerControl = null;
        // Removing the listeners stops the views from holding references to this binding and its
        // target.
        this.btnMuteView.setOnClickListener(null);
        this.btnMuteView = null;
        this.powerControlView.setOnClickListener(null);
        this.powerControlView = null;
    }
}
