/*
 * Draws its whole look in onDraw from two fields, state and process. Each setter stores its value
 * and calls invalidate(), so the next frame shows the change.
 */
package com.branoro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;

/**
 * The round button on a video message: a play triangle when ready, a filling ring while the video
 * is sent or fetched, a cross after an error.
 */
public class VideoProgressButton extends View {

    /**
     * COMPLETE has no branch of its own in onDraw, so it draws the same circle and play triangle
     * as START.
     */
    public enum State {START, PROGRESS, COMPLETE, ERROR}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();
    private State state = State.START;
    /**
     * Fraction of the ring to fill, 0 to 1; read only while the state is PROGRESS.
     */
    private float process;

    public VideoProgressButton(Context context) {
        this(context, null);
    }

    public VideoProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // A stroke of 2dp in pixels, e.g. 6px at density 3.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    public float getProcess() {
        return process;
    }

    public void setProcess(@FloatRange(from = 0, to = 1) float process) {
        this.process = process;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the smaller side minus a whole stroke width keeps the stroke inside the view; a
        // 96×96 view with a 6px stroke gives r = 42.
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        if (state == State.PROGRESS) {
            // The sweep starts at -90°, the top, and runs clockwise; process 0.25 gives a 90°
            // quarter ring, and no full circle is drawn in this state.
            canvas.drawArc(oval, -90, 360 * process, false, paint);
            return;
        }
        canvas.drawOval(oval, paint);
        if (state == State.ERROR) {
            // Each arm of the cross spans r/2 either side of the centre on both axes.
            float d = r / 2;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        } else {
            // FILL is set only for the triangle; the next onDraw sets STROKE again before drawing,
            // so rings and the cross stay outlines.
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            // The triangle points right: its left edge at cx − r/3 runs from cy − r/2 to cy + r/2,
            // and its tip sits at cx + r/2.
            path.moveTo(cx - r / 3, cy - r / 2);
            path.lineTo(cx + r / 2, cy);
            path.lineTo(cx - r / 3, cy + r / 2);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
