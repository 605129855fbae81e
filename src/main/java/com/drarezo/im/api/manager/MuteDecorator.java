package com.drarezo.im.api.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.Call;
import com.drarezo.im.Callback;
import com.drarezo.im.Response;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.ImListener;
import com.drarezo.im.api.listener.SessionCheckAidListener;
import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.im.api.loader.SessionLoader;
import com.drarezo.im.core.ConnectManager;
import com.drarezo.im.core.Logger2;
import com.google.gson.JsonObject;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.bralalin.ListenerManager;
import im.sdk.core.helper.ImSidDelimiter;

/**
 * The current user's sessions (kept in memory by sid) and their mute state.
 */
public final class MuteDecorator {
    public static final MuteDecorator instance = new MuteDecorator();

    public static MuteDecorator getInstance() {
        return instance;
    }

    public static MuteDecorator get() {
        return instance;
    }

    private final Map<String, IMSession> sessions = new LinkedHashMap<>();
    private final Set<String> muted = ConcurrentHashMap.newKeySet();

    @Nullable
    public synchronized IMSession query(String sid) {
        return sessions.get(sid);
    }

    public synchronized List<IMSession> queryAll() {
        List<IMSession> list = new ArrayList<>(sessions.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getLast(), a.getLast()));
        return list;
    }

    public synchronized void createOrUpdate(IMSession session) {
        decorateMute(session);
        // a secret chat made here is folded into the secret-chat list (aid type 3), a service
        // account the app counts in aid into the service accounts' list (aid type 2)
        if (!sessions.containsKey(session.getSid()) && isMiXinChat(session.getSid())) session.setAidType(3);
        else if (!sessions.containsKey(session.getSid()) && inSNAid(session.getSid())) session.setAidType(2);
        sessions.put(session.getSid(), session);
    }

    /** Stores a new session built here, previewing the newest message stored for its sid. */
    @NonNull
    public synchronized IMSession createWithLatestMessage(IMSession.Builder builder) {
        IMSession session = builder.build();
        IMMessage last = MessageDao.getInstance().queryLast(session.getSid());
        if (last != null) session.setMessage(last);
        createOrUpdate(session);
        return session;
    }

    /**
     * Stores the session of a face-to-face group just entered, its tip kept as a local notice
     * (never sent) that the session previews.
     */
    @NonNull
    public synchronized IMSession privateGroupCreate(TeamInfo team, String tip) {
        IMMessage notice = new IMMessage();
        notice.setSId(team.getTeam_id());
        notice.setType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.mainType);
        notice.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.value);
        notice.setBody(tip);
        MessageDao.getInstance().createOrUpdateForNotify(notice);
        return createWithLatestMessage(IMSession.builder().sid(team.getTeam_id()).uid(team.getTeam_id())
                .name(team.getName()).appkey(team.getApp_key()));
    }

    /** The session of a stored message: last message and time, unread count for received chats. */
    public synchronized IMSession onMessage(IMMessage message) {
        if (message.getSId() == null) return null;
        IMSession session = IMSession.createIfNotExist(sessions.get(message.getSId()));
        session.setSid(message.getSId());
        if (session.getUid() == null) {
            // the other end: the peer of a p2p chat (as MessageBuilder picks it), else the chat itself
            session.setUid(ChatSessionManager.getInstance().isP2pSid(message.getSId()) ? (message.isSender() ? message.getToId() : message.getFId()) : message.getSId());
        }
        if (message.getTimestamp() >= session.getLast()) {
            session.setLast(message.getTimestamp());
            session.setMessage(message);
        }
        MessageType type = message.getMessageType();
        boolean chat = type == MessageType.MESSAGE_CHAT || type == MessageType.MESSAGE_MIXIN_CHAT;
        if (chat && !message.isSender() && message.getVisible() != 0 && message.getIsLocalRead() == 0) {
            session.setUnread(session.getUnread() + 1);
        }
        createOrUpdate(session);
        // the secret chats' entry in the main list shows the newest of them
        if (session.getAidType() == 3) app.bralalin.MiXinHelper.Companion.syncMiXinSession();
        // the service accounts' entry in the main list shows the newest of them
        if (session.getAidType() == 2) {
            IMSession aid = IMSession.createIfNotExist(sessions.get(ChatSessionManager.SN_AID));
            aid.setSid(ChatSessionManager.SN_AID);
            aid.setLast(session.getLast());
            aid.setMessage(session.getMessage());
            createOrUpdate(aid);
        }
        notifyChanged();
        return session;
    }

    private static boolean inSNAid(String sid) {
        for (SessionCheckAidListener l : ListenerManager.getInstance().typed(SessionCheckAidListener.class)) {
            if (sid != null && l.inSNAid(sid)) return true;
        }
        return false;
    }

    private static boolean isMiXinChat(String sid) {
        return sid != null && sid.startsWith(ImSidDelimiter.getMiXinDelimiter()) && ChatSessionManager.getInstance().isP2pSid(sid);
    }

    /**
     * After the message was deleted here: a session that previewed it shows its newest remaining
     * message instead (or none), and the lists load again.
     */
    public void restorePreMessage(IMMessage message) {
        synchronized (this) {
            IMSession session = sessions.get(message.getSId());
            if (session == null || session.getMessage() == null
                    || !message.uniqueKey().equals(session.getMessage().uniqueKey())) return;
            List<IMMessage> newest = MessageDao.getInstance().query(message.getSId(), 1, 0);
            session.setMessage(newest.isEmpty() ? null : newest.get(0));
        }
        notifyChanged();
    }

    /** The session previews its newest visible message again (after its history was synced here). */
    public void restorePreMessage(String sid) {
        synchronized (this) {
            IMSession session = sessions.get(sid);
            if (session == null) return;
            session.setMessage(MessageDao.getInstance().queryLast(sid));
        }
        notifyChanged();
    }

    /** Every registered session list loads again. */
    public void notifyChanged() {
        for (SessionLoader loader : MIMClient.getSessionLoaders()) loader.reload();
    }

    /** The lists showing this session load again. */
    public void notifyChanged(IMSession session) {
        notifyChanged();
    }

    /** A message of a session changed (e.g. it burnt): the lists showing it load again. */
    public void notifyChanged(IMMessage message) {
        notifyChanged();
    }

    /** Drops the sessions and their stored messages here. */
    public synchronized void delete(String sid, String... sids) {
        sessions.remove(sid);
        MessageDao.getInstance().clear(sid);
        for (String other : sids) {
            if (other == null) continue;
            sessions.remove(other);
            MessageDao.getInstance().clear(other);
        }
    }

    /** Renames the session; 1 when it is stored here, else 0. */
    public synchronized int updateSessionName(String sid, String name) {
        IMSession s = sessions.get(sid);
        if (s == null) return 0;
        s.setName(name);
        return 1;
    }

    /** The folded group list's entry carries the @ mark of any group folded into it. */
    public synchronized void refreshGroupAidAt() {
        IMSession aid = sessions.get(ChatSessionManager.GROUP_AID);
        if (aid == null) return;
        boolean at = false;
        for (IMSession s : sessions.values()) {
            if (s.getAidType() == 1 && s.isHasAt()) at = true;
        }
        aid.setHasAt(at);
    }

    /** Tells the server the user removed the session, so it does not come back on the next sync. */
    public void deleteServer(String sid) {
        JsonObject data = new JsonObject();
        data.addProperty("sid", sid);
        ConnectManager.getInstance().newCall("session.delete", data).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable throwable) {
                Logger2.getInstance().e(throwable);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
            }
        });
    }

    /** Pins the session to the top of the lists, or unpins it. */
    public void toggleTopSession(String sid, boolean top) {
        IMSession s = query(sid);
        if (s == null) return;
        s.setTop(top);
        notifyChanged();
    }

    /** Tells the unread listeners, on the main thread, how many messages of unmuted sessions are unread. */
    public void refreshUnread() {
        int total = 0;
        synchronized (this) {
            for (IMSession s : sessions.values()) {
                if (!s.isMute()) total += s.getUnread();
            }
        }
        final int count = total;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ImListener l : ListenerManager.getInstance().getListeners(UnreadListener.class)) {
                ((UnreadListener) l).change(count);
            }
        });
    }

    public synchronized void clearUnread(String sid) {
        IMSession s = sessions.get(sid);
        if (s != null) s.setUnread(0);
    }

    public void mute(String sid, boolean mute) {
        if (mute) muted.add(sid);
        else muted.remove(sid);
        IMSession s = query(sid);
        if (s != null) s.setMute(mute);
    }

    public IMSession decorateMute(IMSession session) {
        session.setMute(session.getSid() != null && muted.contains(session.getSid()));
        return session;
    }

    /** Secret-chat sessions, newest first, at most limit. */
    public synchronized List<IMSession> getMiXinSession(int limit) {
        List<IMSession> list = new ArrayList<>();
        for (IMSession s : queryAll()) {
            if (s.getSid() != null && s.getSid().startsWith(ImSidDelimiter.getMiXinDelimiter())) list.add(s);
        }
        return new ArrayList<>(list.subList(0, Math.min(limit, list.size())));
    }

    public synchronized int getMiXInUnRead() {
        int unread = 0;
        for (IMSession s : sessions.values()) {
            if (s.getSid() != null && s.getSid().startsWith(ImSidDelimiter.getMiXinDelimiter())) unread += s.getUnread();
        }
        return unread;
    }

    public synchronized long queryLastSessionTimestamp() {
        long last = 0;
        for (IMSession s : sessions.values()) last = Math.max(last, s.getLast());
        return last;
    }

    public synchronized void clearAll() {
        sessions.clear();
        muted.clear();
    }
}
