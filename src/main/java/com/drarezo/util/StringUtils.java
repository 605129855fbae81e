package com.drarezo.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public class StringUtils {

    public static boolean isNotBlank(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /**
     * The string resource with this name, "" when there is none.
     */
    public static String getStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * The text with every occurrence of keyword (ignoring case) in the given colour.
     */
    public static CharSequence setKeywordColor(Context context, String text, String keyword, @ColorRes int colorRes) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int color = ContextCompat.getColor(context, colorRes);
        int keyLength = keyword.length();
        int index = 0;
        while (index + keyLength <= text.length()) {
            if (text.regionMatches(true, index, keyword, 0, keyLength)) {
                spannable.setSpan(new ForegroundColorSpan(color), index, index + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += keyLength;
            } else {
                index++;
            }
        }
        return spannable;
    }

    /**
     * Keeps the spans of a TextView's text when it is cut with an ellipsis at the end.
     */
    public static void setTextViewSpannableEllipsizeEnd(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.post(() -> {
            CharSequence text = textView.getText();
            if (textView.getLayout() == null || TextUtils.isEmpty(text)) {
                return;
            }
            int lines = textView.getMaxLines() > 0 ? Math.min(textView.getMaxLines(), textView.getLineCount()) : textView.getLineCount();
            if (lines <= 0 || textView.getLayout().getEllipsisCount(lines - 1) == 0) {
                return;
            }
            int end = textView.getLayout().getLineEnd(lines - 1) - textView.getLayout().getEllipsisCount(lines - 1);
            if (end > 1 && end <= text.length()) {
                textView.setText(TextUtils.concat(text.subSequence(0, end - 1), "\u2026"));
            }
        });
    }

    /**
     * At most maxLength characters, the last one an ellipsis when cut.
     */
    public static String ellipsize(String text, int maxLength) {
        if (text == null || text.length() <= maxLength || maxLength <= 0) {
            return text;
        }
        return text.substring(0, maxLength - 1) + "\u2026";
    }
}
