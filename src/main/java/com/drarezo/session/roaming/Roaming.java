package com.drarezo.session.roaming;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.drarezo.im.api.model.IMMessage;
import com.branoro.connect.R;

/**
 * Roaming (server-kept) history in the chat: the local notice that tells whether syncing it
 * worked, with a link that acts on it (the notice's body is "1" when it worked, else "0").
 */
public final class Roaming {
    private Roaming() {
    }

    public static CharSequence getLocalSyncNotificationSpan(Context context, IMMessage message, ClickableSpan span) {
        boolean synced = "1".equals(message.getBody());
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(
                synced ? R.string.p_session_roaming_synced : R.string.p_session_roaming_sync_failed));
        builder.append(' ');
        int start = builder.length();
        builder.append(context.getString(synced ? R.string.p_session_roaming_view : R.string.p_session_roaming_retry));
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
