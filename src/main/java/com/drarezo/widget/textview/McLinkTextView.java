/*
 * Turns each setText into a spannable in which Linkify's URLSpans, and any already in a Spanned
 * text, become LinkSpans. A LinkSpan click cuts the mailto: or tel: scheme and calls the matching
 * listener method, or opens the link as a plain URLSpan when no listener is set.
 * McLinkMovementMethod passes the touches to these spans.
 */
package com.drarezo.widget.textview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarezo.widget.link.McLinkMovementMethod;

/**
 * A text whose web addresses, mail addresses and phone numbers are links; a click goes to the
 * {@link OnLinkClickListener} (or, without one, to the system as a normal link).
 */
public class McLinkTextView extends AppCompatTextView {
    /**
     * Default mask: web, mail and phone links.
     */
    public static final int AUTO_LINK_MASK_REQUIRED = Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS;

    public interface OnLinkClickListener {
        void onWebUrlLinkClick(String webUrl);

        void onMailLinkClick(String mailAddress);

        void onTelLinkClick(String phoneNumber);
    }

    private int mAutoLinkMask = AUTO_LINK_MASK_REQUIRED;
    /**
     * Null keeps the theme's link colour; when set, it is also forced into each LinkSpan's draw
     * state.
     */
    private Integer mLinkColor;
    private OnLinkClickListener mListener;

    public McLinkTextView(Context context) {
        this(context, null);
    }

    public McLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(McLinkMovementMethod.getInstance());
        // the text may have been set by the layout before the fields existed
        setText(getText());
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mListener = listener;
    }

    /**
     * Which kinds of links are made (Linkify masks), 0 for none; applies to the next setText.
     */
    public void setAutoLinkMaskCompat(int mask) {
        mAutoLinkMask = mask;
        // Re-sets the current text so the new mask takes effect at once.
        setText(getText());
    }

    public void setLinkColor(int color) {
        mLinkColor = color;
        setLinkTextColor(color);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null, and plain text with no mask and no colour, pass through untouched.
        if (text == null || mLinkColor == null && mAutoLinkMask == 0 && !(text instanceof Spanned)) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // LinkSpans from an earlier pass, as when getText() is fed back in, are dropped before the
        // conversion.
        for (LinkSpan old : spannable.getSpans(0, spannable.length(), LinkSpan.class)) {
            spannable.removeSpan(old);
        }
        if (mAutoLinkMask != 0) {
            Linkify.addLinks(spannable, mAutoLinkMask);
        }
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // Each URLSpan is replaced over the same range, so the text keeps its link while
            // clicks go through LinkSpan.
            spannable.setSpan(new LinkSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }

    private class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (mListener == null) {
                new URLSpan(url).onClick(widget);
            } else if (url.startsWith("mailto:")) {
                mListener.onMailLinkClick(url.substring("mailto:".length()));
            } else if (url.startsWith("tel:")) {
                mListener.onTelLinkClick(url.substring("tel:".length()));
            } else {
                mListener.onWebUrlLinkClick(url);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            if (mLinkColor != null) {
                // Applied after the default draw state, so it overrides the link colour while
                // keeping the underline.
                ds.setColor(mLinkColor);
            }
        }
    }
}
