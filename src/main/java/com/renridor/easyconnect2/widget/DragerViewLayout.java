/*
 * Drag handling is split between interception and the layout's own touch handling.
 * onInterceptTouchEvent watches each gesture, and once a tagged child lies under the down point
 * and the finger has moved past the system touch slop, it starts taking the events. onTouchEvent
 * then moves that child with the finger and, on release, looks for another tagged child under the
 * finger. The gesture state is kept in dragView, isDragging and the down coordinates, and all of
 * it is reset at each ACTION_DOWN.
 */
package com.renridor.easyconnect2.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 扬声器地图：isDrager(true) 时，带 tag 的扬声器图片可以拖到另一个带 tag 的图片上，
 * 松手时把两者的 tag 和视图交给 setListener 的监听。
 */
public class DragerViewLayout extends ConstraintLayout {

    public interface DragListener {
        void onDrag(boolean status);
    }

    public interface OnDropListener {
        void onDrop(String oldTag, String newTag, View dragView, View fromView);
    }

    /**
     * Distance in pixels that a finger must travel before a move counts as a drag. It comes from
     * ViewConfiguration, so it scales with the screen.
     */
    private final int touchSlop;
    private DragListener dragListener;
    private OnDropListener listener;
    private boolean canDrag;
    private boolean isDragging;
    private View dragView;
    private float downX, downY;

    public DragerViewLayout(Context context) {
        this(context, null);
    }

    public DragerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void isDrager(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setListener(OnDropListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragView = null;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dragging may have been turned on by a long press since the finger went down
                if (dragView == null && canDrag) {
                    // The child is picked at the down point, not at the current point, so a drag
                    // always belongs to the speaker that was first touched.
                    dragView = findSpeaker(downX, downY, null);
                }
                // Example: with a touch slop of 16 px, a move of 10 px right and 10 px down (about
                // 14.1 px) is not yet a drag, while 12 and 12 (about 17 px) is.
                if (dragView != null && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    isDragging = true;
                    // Cancelling the pending long press keeps the child from also treating this
                    // gesture as a long press.
                    dragView.cancelLongPress();
                    if (dragListener != null) {
                        dragListener.onDrag(true);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true makes this layout take the rest of the gesture: the child gets
        // ACTION_CANCEL, later events go to onTouchEvent, and this method is not called again
        // until the next gesture.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The translation is the finger's offset from the down point, so the image follows
                // the finger from the spot where it was grabbed.
                dragView.setTranslationX(event.getX() - downX);
                dragView.setTranslationY(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View dropped = dragView;
                // The image always returns to its layout position; any swap of the speakers is
                // left to the drop listener.
                dropped.setTranslationX(0);
                dropped.setTranslationY(0);
                isDragging = false;
                dragView = null;
                // A cancelled gesture never counts as a drop. On ACTION_UP the dragged view itself
                // is excluded, so dropping it on its own spot finds no target.
                View target = event.getActionMasked() == MotionEvent.ACTION_UP
                        ? findSpeaker(event.getX(), event.getY(), dropped) : null;
                if (target != null && listener != null) {
                    listener.onDrop((String) dropped.getTag(), (String) target.getTag(), dropped, target);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 找到 (x, y) 处带 tag 的扬声器图片，跳过 except。 */
    private View findSpeaker(float x, float y, View except) {
        Rect rect = new Rect();
        // Children are scanned from the last index down, so among overlapping children the one
        // drawn last, on top, is chosen.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // Only visible children whose tag is a String qualify, which is why the String casts
            // in onDrop cannot fail.
            if (child == except || !(child.getTag() instanceof String) || child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return child;
            }
        }
        return null;
    }
}
