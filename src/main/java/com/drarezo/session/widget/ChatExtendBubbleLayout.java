package com.drarezo.session.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.chat.ChatEnv;

/**
 * The bubble under a message that shows what was made of it (a voice message's text, a
 * translation). The text is kept on the message (local ext EXTRA_TEXT); the bubble hides while
 * there is none, and says so when making it failed.
 */
public class ChatExtendBubbleLayout extends ChatBubbleLayout {
    public static final String EXTRA_TEXT = "extra_ext_bubble_text";
    private final TextView textView;

    public ChatExtendBubbleLayout(Context context) {
        this(context, null);
    }

    public ChatExtendBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void refresh(IMMessage message, ChatEnv env) {
        boolean failed = env != null && env.getExtBubbleStateHelper() != null
                && env.getExtBubbleStateHelper().isFailed(message);
        String text = message.getLocalExtValue(EXTRA_TEXT);
        if (failed) {
            textView.setText(com.branoro.connect.R.string.p_session_ext_bubble_failed);
            setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public TextView getTextView() {
        return textView;
    }
}
