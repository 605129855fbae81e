/*
 * Draggable layout that follows the finger and, on release, snaps to the left or right edge of its
 * parent; a tap without a drag calls a stored click listener. Touch handling keeps the center in
 * currX and currY and derives the layout bounds from it.
 */
package com.drarezo.avchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class MoveView extends RelativeLayout {

    public int top;
    public int left;
    public int right;
    public int bottom;

    public float currX;
    public float currY;
    public float lastX;
    public float lastY;

    public float width;
    public float height;

    public int touchSlop;
    public View.OnClickListener clickListener;

    /**
     * Set once a move passes the touch slop and cleared on ACTION_UP, so a finished drag is never
     * reported as a click.
     */
    public boolean hasMovingLong = false;

    public MoveView(Context context) {
        this(context,null);
        init();
    }

    public MoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public MoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    /**
     * Snaps horizontally to whichever parent edge the center is nearer and keeps the vertical
     * center; with parent width 1080 and view width 200, a center at 700 becomes 980, so left is
     * 880 and right is 1080.
     */
    private void updateViewLocation() {
        float parentWidth = ((View) this.getParent()).getWidth();
        float middle = parentWidth / 2;
        if (middle > currX) { // left
            currX = width / 2;
        } else { // right
            currX = parentWidth - width / 2;
        }
        left = (int) (currX - width / 2);
        top = (int) (currY - height / 2);
        right = (int) (currX + width / 2);
        bottom = (int) (currY + height / 2);
        layout(left, top, right, bottom);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Resyncs the center with the laid-out bounds after each layout pass.
        currX = (l + r) / 2;
        currY = (t + b) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    width = getWidth();
                    height = getHeight();
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = lastX - event.getRawX();
                    float y = lastY - event.getRawY();
                    // Movement under the touch slop on both axes is ignored, so a slightly shaky
                    // tap still counts as a click.
                    if (Math.abs(x) < touchSlop && Math.abs(y) < touchSlop) {
                        break;
                    }
                    hasMovingLong = true;
                    // move
                    currX = getLeft() + event.getX();
                    currY = getTop() + event.getY();
                    left = (int) (currX - width / 2);
                    top = (int) (currY - height / 2);
                    right = (int) (currX + width / 2);
                    bottom = (int) (currY + height / 2);
                    layout(left, top, right, bottom);
                    break;
                case MotionEvent.ACTION_UP:
                    currX = event.getRawX();
                    currY = event.getRawY();
                    if (!hasMovingLong) {
                        // click
                        if (Math.abs(lastX - currX) < width / 2 && Math.abs(lastY - currY) < height / 2) {
                            if (clickListener != null) {
                                clickListener.onClick(this);
                            }
                        }
                    } else {
                        hasMovingLong = false;
                        currX = getLeft() + event.getX();
                        currY = getTop() + event.getY();
                        updateViewLocation();
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning true for every event, even when disabled, makes the view receive the rest of
        // the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        this.clickListener = l;
    }
}
