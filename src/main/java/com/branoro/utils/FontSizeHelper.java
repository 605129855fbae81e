/*
 * Holds the user's chat font size choice, NORMAL, BIG or HUGE, and persists it in ConfigBean under
 * "user_font_size". init restores the saved choice and precomputes each size's value in sp from
 * its dimension resource. getChatFontSize then returns the cached value for the current size. init
 * must run before getChatFontSize, since the cache stays 0 until then.
 */
package com.branoro.utils;

import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import com.branoro.bean.ConfigBean;
import com.branoro.connect.R;

public class FontSizeHelper {

    public static FontSize currentFontSize = FontSize.NORMAL;

    public static void init(Context context) {
        // The stored value is an enum name. valueOf throws IllegalArgumentException if the saved
        // string is not one of the constant names.
        String sizeString = ConfigBean.getInstance().get("user_font_size", FontSize.NORMAL.name());
        currentFontSize = FontSize.valueOf(sizeString);
        for (FontSize fontSize : FontSize.values()) {
            // getDimension returns pixels for the current density. Converting back to sp means the
            // cached value is independent of screen density but still follows the font scale.
            fontSize.fontSizeCache = px2sp(context, context.getResources().getDimension(fontSize.fontSizeRes));
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest whole sp: 48px at scaledDensity 3.0
        // gives 16.0 + 0.5, which becomes 16.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static float getChatFontSize() {
        return currentFontSize.fontSizeCache;
    }

    public static void setCurFontSize(FontSize fontSize) {
        // Only the choice is saved. The cached sizes computed by init are reused, so a switch
        // takes effect immediately without recomputing.
        currentFontSize = fontSize;
        ConfigBean.getInstance().config("user_font_size",fontSize.name());
    }

    public static FontSize getCurFontSize() {
        return currentFontSize;
    }

    public enum FontSize {
        /**
         * 正常
         */
        NORMAL(R.dimen.mc_chat_fontsize_normal, R.string.mc_chat_fontsize_normal),
        /**
         * 偏大
         */
        BIG(R.dimen.mc_chat_fontsize_big, R.string.mc_chat_fontsize_big),
        /**
         * 巨大
         */
        HUGE(R.dimen.mc_chat_fontsize_huge, R.string.mc_chat_fontsize_huge);

        /**
         * 字号的缓存值
         */
        public float fontSizeCache;
        /**
         * 字号的资源id
         */
        public int fontSizeRes;
        /**
         * 字号的标签的Res
         */
        public int fontSizeTagRes;

        /**
         * Each constant pairs a dimension resource, used for the cached size, with a string
         * resource for its display label.
         */
        FontSize(@DimenRes int fontSizeRes, @StringRes int fontSizeTagRes) {
            this.fontSizeRes = fontSizeRes;
            this.fontSizeTagRes = fontSizeTagRes;
        }
    }
}
