/*
 * Draws the spanned text over a pill-shaped background in its own colours. getSize and draw use
 * the same width, the text width plus one text size, so the badge fills exactly the room the
 * layout reserves, and the text sits half a text size in from each end.
 */
package com.drarezo.session.chat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Text on a rounded badge: the unread count beside the chat's back button. */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // A 14 px text size and 20 px of text give 34 px, leaving 7 px on each side.
        return (int) (paint.measureText(text, start, end) + paint.getTextSize());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The paint is shared with the rest of the line, so its colour is restored at the end.
        int color = paint.getColor();
        float width = paint.measureText(text, start, end) + paint.getTextSize();
        RectF badge = new RectF(x, top, x + width, bottom);
        paint.setColor(bgColor);
        // A radius of half the height makes both short ends fully round.
        canvas.drawRoundRect(badge, badge.height() / 2, badge.height() / 2, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + paint.getTextSize() / 2, y, paint);
        paint.setColor(color);
    }
}
