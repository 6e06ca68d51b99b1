/*
 * Shows a centered, borderless dialog sized to three quarters of the screen width. It holds a seek
 * bar, a value label, three further labels and a confirm image. Callers reach the widgets through
 * the getters to fill in labels and wire events. onConfirmPressed closes the dialog and passes the
 * current progress, as text, to the single registered listener.
 */
package com.renridor.easyconnect2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarDialog extends Dialog {

    private TextView mValue;
    private SeekBar mSeekBar;
    private ImageView mConfirm;

    private TextView mStart;
    private TextView mCenter;
    private TextView mEnd;

    public TextView getmValue(){ return mValue;   }
    public ImageView getmConfirm(){ return mConfirm;}
    public SeekBar getmSeekBar(){ return mSeekBar;}

    public SeekBarDialog(Context context, String title) {
        super(context);

        // Must come before initWidgets, because Android refuses requestFeature once setContentView
        // has run.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 无标题
        getWindow().setGravity(Gravity.CENTER);
        // A transparent background lets the layout draw its own shape without the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initWidgets(context);

    }

    public TextView getmStart() {
        return mStart;
    }

    public TextView getmCenter() {
        return mCenter;
    }

    public TextView getmEnd() {
        return mEnd;
    }

    private void initWidgets(Context context) {
        // 对话框样式
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_seekbar, null);
        setContentView(view);
        // If an id is missing from the layout, the lookup yields null, and the matching getter
        // then returns null.
        mValue = view.findViewById(R.id.tv_value);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mConfirm = view.findViewById(R.id.tv_confirm);
        mStart = view.findViewById(R.id.start);
        mCenter = view.findViewById(R.id.center);
        mEnd = view.findViewById(R.id.end);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplying before dividing keeps the integer result usable: a 1080 px wide screen gives
        // 3240 / 4 = 810 px, whereas 3 / 4 on its own would be 0.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        getWindow().setAttributes(lp);// 设置Layout参数
    }

    /**
     * 确定键响应事件
     */
    protected void onConfirmPressed() {
        dismiss();

        if (confirmPressedListener != null) {
            // A progress of 42 arrives as the string "42". With no listener set, the dialog just
            // closes.
            confirmPressedListener.onConfirmPressed(mSeekBar.getProgress() + "");
        }
    }

    // 内部接口回调
    public interface OnConfirmPressedListener {
        void onConfirmPressed(String inputText);
    }

    /**
     * Null until set. Only one listener is held, and each call to the setter replaces the previous
     * one.
     */
    private OnConfirmPressedListener confirmPressedListener;

    public void setConfirmPressedListener(OnConfirmPressedListener confirmPressedListener) {
        this.confirmPressedListener = confirmPressedListener;
    }

}
