package com.drarezo.tanslate;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.util.BuildConfigHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Message translation: which messages offer it, and the keyword colouring of a text. */
public final class TranslateHelper {
    public static final Companion Companion = new Companion();

    private TranslateHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Translation is offered on text messages while the server's setting turns it on. */
        public boolean suit(Activity activity, IMMessage message) {
            return message != null && MessageType.isTextType(message.getMessageSubType())
                    && BuildConfigHelper.Companion.bool("f_translate", false);
        }

        /** The text with each match of the pattern (a regular expression) in the given colour. */
        public CharSequence setRegexKeywordColor(Context context, CharSequence text, String pattern, @ColorRes int color) {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) {
                return text;
            }
            SpannableString spannable = new SpannableString(text);
            try {
                Matcher matcher = Pattern.compile(pattern).matcher(text);
                int colorValue = ContextCompat.getColor(context, color);
                while (matcher.find()) {
                    if (matcher.end() > matcher.start()) {
                        spannable.setSpan(new ForegroundColorSpan(colorValue), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (PatternSyntaxException e) {
                return text;
            }
            return spannable;
        }
    }
}
