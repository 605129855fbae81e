package com.drarezo.session.roaming;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.branoro.connect.R;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Roaming (server-kept) history in the chat: the local notice that tells whether syncing it
 * worked, with a link that acts on it (the notice's body is "1" when it worked, else "0"), and
 * the sync of a conversation's last 30 days.
 */
public final class Roaming {
    private static final int PAGE = 100;
    private static final long DAYS_30_MS = 30L * 24 * 60 * 60 * 1000;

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

    /** The sub types the roaming history leaves out: read notices, which only change read state. */
    public static int[] getFilterSubType() {
        return new int[]{MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ.value};
    }

    /** Adds the chat's local notice that syncing its roaming history worked (1) or failed (0). */
    public static void addLocalSyncNotification(String sid, int synced) {
        IMMessage notice = new IMMessage();
        notice.setSId(sid);
        notice.setType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG.mainType);
        notice.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG.value);
        notice.setBody(String.valueOf(synced));
        MessageDao.get().createOrUpdateForNotify(notice);
    }

    /**
     * Stores the last 30 days of the notice's conversation from the server, page by page back in
     * time; the notice then tells that the sync worked. onSuccess gets the synced messages, oldest
     * first; onError the failure, with the notice left as it was.
     */
    public static void syncRecent30(LifecycleProvider<?> provider, IMMessage notice,
                                    Consumer<List<IMMessage>> onSuccess, Consumer<Throwable> onError) {
        long since = IMTime.currentTimeMillis() - DAYS_30_MS;
        Observable.fromCallable(() -> {
            List<IMMessage> synced = new ArrayList<>();
            String endMid = null;
            while (true) {
                List<IMMessage> page = MessageDao.get().syncRoamingMessage(notice.getSId(), endMid, PAGE, getFilterSubType()).blockingFirst();
                synced.addAll(0, page);
                if (page.size() < PAGE || page.get(0).getMillisTimestamp() < since) break;
                endMid = page.get(0).getMid();
            }
            notice.setBody("1");
            MessageDao.get().createOrUpdate(notice);
            return synced;
        })
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .subscribe(onSuccess, onError);
    }
}
