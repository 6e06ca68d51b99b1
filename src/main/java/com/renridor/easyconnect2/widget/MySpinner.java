package com.renridor.easyconnect2.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * 只在用户从下拉列表中选中一项时回调 setItemClick，代码里 setSelection 不回调。
 */
public class MySpinner extends AppCompatSpinner {

    public interface OnItemClick {
        void onItemClick(int index);
    }

    private OnItemClick itemClick;
    private boolean isOpened;

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public boolean performClick() {
        isOpened = true;
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // the list has closed; a pick from it came before this
        if (hasWindowFocus) {
            isOpened = false;
        }
    }

    @Override
    public void setSelection(int position) {
        // the selection is told to OnItemSelectedListener at the next layout, as for any spinner
        super.setSelection(position, false);
        if (isOpened && itemClick != null) {
            isOpened = false;
            itemClick.onItemClick(position);
        }
    }
}
