/*
 * onDraw reads the index stored by setLinePosition and converts two rows of the POINTS ratio table
 * into pixels against the view's current size, then joins them. The stroke width and the speaker
 * image size both scale with screen density.
 */
package com.renridor.easyconnect2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 从听音位置到所选扬声器位置画一条线。位置编号：0 前左，1 中置，2 低音，3 前右，4 左，5 后左，6 后右，7 右。
 */
public class MapLineView extends View {
    /** 各位置在视图中的偏移比例（与布局里 40dp 扬声器图片的 bias 相同），最后一项是听音位置。 */
    private static final float[][] POINTS = {{0.15f, 0.1f}, {0.5f, 0.1f}, {0.7f, 0.3f}, {0.85f, 0.1f},
            {0.1f, 0.5f}, {0.15f, 0.9f}, {0.85f, 0.9f}, {0.9f, 0.5f}, {0.5f, 0.6f}};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float speakerSize;
    /**
     * -1, or any index outside 0..7, draws nothing, so setLinePosition(-1) clears the line.
     */
    private int linePosition = -1;

    public MapLineView(Context context) {
        this(context, null);
    }

    public MapLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFC107);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        speakerSize = 40 * context.getResources().getDisplayMetrics().density;
    }

    public void setLinePosition(int position) {
        linePosition = position;
        // invalidate schedules a redraw so the new line shows without waiting for another layout.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The last entry of POINTS is the listening spot, not a speaker, so the valid range is 0
        // to POINTS.length - 2, that is 0..7.
        if (linePosition < 0 || linePosition >= POINTS.length - 1) {
            return;
        }
        float[] from = POINTS[POINTS.length - 1];
        float[] to = POINTS[linePosition];
        canvas.drawLine(x(from), y(from), x(to), y(to), paint);
    }

    private float x(float[] point) {
        // Ratios are scaled over the width minus one speaker image and then shifted by half an
        // image, so they land on the image's centre. At density 1, a 400-px-wide view maps 0.15 to
        // 0.15 * 360 + 20 = 74.
        return point[0] * (getWidth() - speakerSize) + speakerSize / 2;
    }

    private float y(float[] point) {
        return point[1] * (getHeight() - speakerSize) + speakerSize / 2;
    }
}
