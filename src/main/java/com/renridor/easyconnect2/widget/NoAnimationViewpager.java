/*
 * Only the one-argument setCurrentItem is overridden. It forwards with smoothScroll set to false,
 * so the page changes at once, while the two-argument form still honours whatever its caller
 * passes.
 */
package com.renridor.easyconnect2.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 切换页面时不做滑动动画的 ViewPager。
 */
public class NoAnimationViewpager extends ViewPager {

    public NoAnimationViewpager(Context context) {
        super(context);
    }

    public NoAnimationViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
