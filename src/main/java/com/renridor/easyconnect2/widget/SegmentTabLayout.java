/*
 * A subclass under the same simple name whose two constructors pass straight through, so layouts
 * can refer to the tab bar by this package.
 */
package com.renridor.easyconnect2.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主界面的分段选项卡。
 */
public class SegmentTabLayout extends com.flyco.tablayout.SegmentTabLayout {

    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
