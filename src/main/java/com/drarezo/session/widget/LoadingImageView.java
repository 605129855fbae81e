package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.FloatRange;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The overlay on a picture being sent or fetched: a spinner (its drawable) or, once the percent is
 * known, a ring that fills with the progress.
 */
public class LoadingImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent = -1;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** Progress 0..100 (or 0..1); a negative value goes back to the spinner. */
    public void setPercent(float percent) {
        this.percent = percent > 1 ? percent / 100f : percent;
        invalidate();
    }

    @FloatRange(from = -1, to = 1)
    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (percent < 0) {
            super.onDraw(canvas);
            return;
        }
        float size = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size, cy - size, cx + size, cy + size);
        canvas.drawArc(oval, -90, 360 * percent, false, paint);
    }
}
