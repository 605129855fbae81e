package com.branoro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * The @ mentions of a chat's input box: each mention ("@name") is one span that keeps whom it
 * names, so it is removed as a whole and read back when the message is sent or saved as a draft.
 */
public class RemindHandler {

    private final EditText editText;

    public RemindHandler(EditText editText) {
        this.editText = editText;
    }

    /** Puts a mention of uid (appKey) shown as text at the cursor. */
    public void insert(String text, String uid, String appKey) {
        insertSpan(text, new RemindDynamicDrawableSpan(editText.getContext(), uid, appKey, text));
    }

    /** Puts the @all mention at the cursor; userInfoJson lists every member's account and appKey. */
    public void insertAtAll(String displayName, String userInfoJson) {
        insertSpan(displayName, new RemindAllDynamicDrawableSpan(displayName, userInfoJson, editText.getContext()));
    }

    /** Turns the first plain "nickname" in the box (restored from a draft) back into a mention. */
    public void replace(String nickname, String uid, String appKey) {
        replaceSpan(nickname, new RemindDynamicDrawableSpan(editText.getContext(), uid, appKey, nickname));
    }

    public void replaceAtAll(String displayName, String userInfoJson) {
        replaceSpan(displayName, new RemindAllDynamicDrawableSpan(displayName, userInfoJson, editText.getContext()));
    }

    private void insertSpan(String text, Object span) {
        Editable editable = editText.getText();
        int start = Math.max(0, editText.getSelectionStart());
        editable.insert(start, text);
        editable.setSpan(span, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(start + text.length());
    }

    private void replaceSpan(String text, Object span) {
        Editable editable = editText.getText();
        int index = editable.toString().indexOf(text);
        while (index != -1) {
            if (editable.getSpans(index, index + text.length(), DynamicDrawableSpan.class).length == 0) {
                editable.setSpan(span, index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            }
            index = editable.toString().indexOf(text, index + text.length());
        }
    }

    /** A mention of one user. */
    public static class RemindDynamicDrawableSpan extends DynamicDrawableSpan {
        private final Context context;
        private final String uid;
        private final String appkey;
        private final String nickname;

        public RemindDynamicDrawableSpan(Context context, String uid, String appkey, String nickname) {
            this.context = context;
            this.uid = uid;
            this.appkey = appkey;
            this.nickname = nickname;
        }

        public String getUid() { return uid; }
        public String getAppkey() { return appkey; }
        public String getNickname() { return nickname; }

        @Override
        public Drawable getDrawable() {
            return new TextDrawable(context, nickname);
        }

        @NonNull
        @Override
        public String toString() {
            return nickname;
        }
    }

    /** The mention of every member of the group. */
    public static class RemindAllDynamicDrawableSpan extends DynamicDrawableSpan {
        private final String displayName;
        private final String userInfoJson;
        private final Context context;

        public RemindAllDynamicDrawableSpan(String displayName, String userInfoJson, Context context) {
            this.displayName = displayName;
            this.userInfoJson = userInfoJson;
            this.context = context;
        }

        public String getDisplayName() { return displayName; }
        public String getUserInfoJson() { return userInfoJson; }

        @Override
        public Drawable getDrawable() {
            return new TextDrawable(context, displayName);
        }

        @NonNull
        @Override
        public String toString() {
            return displayName;
        }
    }

    /** The mention's text drawn in the highlight colour, one line high. */
    static final class TextDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        TextDrawable(Context context, String text) {
            this.text = text;
            paint.setColor(ContextCompat.getColor(context, com.branoro.wrap.R.color.A06));
            paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            setBounds(0, 0, (int) Math.ceil(paint.measureText(text)), fm.descent - fm.ascent);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            canvas.drawText(text, 0, -paint.getFontMetricsInt().ascent, paint);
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
