/*
 * Adds nothing to MapLineView: both constructors pass straight through, so it draws from the same
 * point table in the same way.
 */
package com.renridor.easyconnect2.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * x.1.2 配置（带顶部扬声器）页面的连线视图，位置编号与 MapLineView 相同。
 */
public class MapLineConfigView extends MapLineView {

    public MapLineConfigView(Context context) {
        super(context);
    }

    public MapLineConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
