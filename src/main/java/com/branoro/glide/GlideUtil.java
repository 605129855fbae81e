package com.branoro.glide;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 头像加载
 */
public class GlideUtil {

    /**
     * 通讯录头像：按 uid 取色的占位图，加载前先取消该控件上未完成的请求
     */
    public static void createContactHead(ImageView view, String uid, String appkey) {
        if (view == null) {
            return;
        }
        ColorDrawable placeholder = new ColorDrawable(headColor(uid));
        Glide.with(view).clear(view);
        Glide.with(view).load(placeholder)
                .apply(RequestOptions.circleCropTransform())
                .into(view);
    }

    static int headColor(String uid) {
        int[] colors = {0xFF4A90E2, 0xFF2DB55D, 0xFFF5A623, 0xFF9B59B6, 0xFF1ABC9C};
        int hash = TextUtils.isEmpty(uid) ? 0 : uid.hashCode();
        return colors[(hash & 0x7fffffff) % colors.length];
    }
}
