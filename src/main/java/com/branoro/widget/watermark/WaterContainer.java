package com.branoro.widget.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lays a watermark (the user's name and id, repeated and slanted) over a view: over its children
 * when the view is a WaterContainer, else as the view's foreground.
 */
public class WaterContainer extends FrameLayout {
    @Nullable
    private Drawable water;

    public WaterContainer(Context context) {
        super(context);
    }

    public WaterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (water != null) {
            water.setBounds(0, 0, getWidth(), getHeight());
            water.draw(canvas);
        }
    }

    /** A watermark repeating the text over whatever bounds it gets; null for no text. */
    @Nullable
    public static Drawable getDefaultDrawable(Context context, String text) {
        return TextUtils.isEmpty(text) ? null : new WaterDrawable(context, text);
    }

    /** Lays the text's watermark over the view (no text: none). */
    public static void wrap(View view, String text) {
        wrap(view, getDefaultDrawable(view.getContext(), text));
    }

    /** Lays the watermark over the view, replacing the one it had; null removes it. */
    public static void wrap(View view, @Nullable Drawable drawable) {
        if (view instanceof WaterContainer) {
            ((WaterContainer) view).water = drawable;
            view.invalidate();
        } else {
            view.setForeground(drawable);
        }
    }

    /** The watermark over the view, null when it has none. */
    @Nullable
    public static Drawable getWaterDrawable(View view) {
        if (view instanceof WaterContainer) return ((WaterContainer) view).water;
        return view.getForeground() instanceof WaterDrawable ? view.getForeground() : null;
    }

    /** The text, light grey, slanted and repeated across the bounds. */
    static final class WaterDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        WaterDrawable(Context context, String text) {
            this.text = text;
            paint.setColor(Color.argb(40, 0, 0, 0));
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            float step = paint.measureText(text) + paint.getTextSize() * 4;
            float line = paint.getTextSize() * 6;
            canvas.save();
            canvas.rotate(-20, b.exactCenterX(), b.exactCenterY());
            int span = Math.max(b.width(), b.height());
            for (float y = b.top - span / 2f; y < b.bottom + span / 2f; y += line) {
                for (float x = b.left - span / 2f; x < b.right + span / 2f; x += step) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
