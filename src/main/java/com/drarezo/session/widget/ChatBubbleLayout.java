/*
 * Draws a FrameLayout's children through a rounded-rectangle clip whose four corner radii default
 * to 8dp, or without a clip when the shape is disabled. The setters change the radii or the flag
 * and then invalidate. The clip path is rebuilt from the current size on every dispatchDraw.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * The bubble around a chat message's content: clips its children to rounded corners, unless the
 * shape is disabled (stickers and pictures show without a frame).
 */
public class ChatBubbleLayout extends FrameLayout {
    /**
     * Holds eight values, an x and a y radius per corner, in the order Path.addRoundRect reads
     * them: top left, top right, bottom right, bottom left.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private boolean disableShape;

    public ChatBubbleLayout(Context context) {
        this(context, null);
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is 8dp in pixels; for example, at density 3 each radius is 24px.
        float r = 8 * context.getResources().getDisplayMetrics().density;
        setRadius(r, r, r, r);
    }

    /** Corner radii: top left, top right, bottom right, bottom left. */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner gets the same x and y radius, so every corner is a circular arc.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    public void setDisableShape(boolean disableShape) {
        this.disableShape = disableShape;
        invalidate();
    }

    public boolean isDisableShape() {
        return disableShape;
    }

    public void setForegroundResource(@DrawableRes int resId) {
        setForeground(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (disableShape) {
            super.dispatchDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        // Rebuilt on each draw so the clip follows size changes. Path and rect are fields, so
        // drawing allocates nothing.
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Restoring to this count after the children draw removes the clip, so drawing done after
        // dispatchDraw, such as the foreground, is not clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
