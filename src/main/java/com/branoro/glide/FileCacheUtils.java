/*
 * Draws a text avatar: a transparent square ARGB_8888 bitmap of the requested width, with the last
 * two characters of the user's name centred in white. A null user or an empty name gives the blank
 * square.
 */
package com.branoro.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.branoro.model.OrganizationUser;

/**
 * 文字头像：用户名末两个字绘成的透明底位图
 */
public class FileCacheUtils {

    public static Bitmap getTextBitmapWithoutBg(Context context, OrganizationUser user, int width) {
        // A width of zero or below becomes 1, since createBitmap rejects sizes that are not
        // positive.
        int size = Math.max(width, 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        String name = user == null ? null : user.getName();
        if (TextUtils.isEmpty(name)) {
            return bitmap;
        }
        // "Anna" gives "na"; a name of one or two characters is drawn whole.
        String text = name.length() > 2 ? name.substring(name.length() - 2) : name;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 3f);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs sit centred on the middle.
        canvas.drawText(text, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }
}
