package com.drarezo.im.api.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.drarezo.im.Call;
import com.drarezo.im.Callback;
import com.drarezo.im.Response;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.core.ConnectManager;
import com.drarezo.im.core.Logger2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.UUID;

import app.bralalin.ListenerManager;

/**
 * Sends messages over the IM channel: the message is stored as sending, then updated with the
 * server's mid and time, or marked failed. Listeners hear it on the main thread.
 */
public final class MessageSender {
    public static final MessageSender instance = new MessageSender();

    public static MessageSender getInstance() {
        return instance;
    }

    public static MessageSender get() {
        return instance;
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public void sendMsg(@NonNull IMMessage message) {
        if (message.getFId() == null) message.setFId(MIMClient.getUsername());
        if (message.getfApp() == null) message.setfApp(MIMClient.getAppKey());
        if (message.getApp_key() == null) message.setApp_key(MIMClient.getAppKey());
        if (message.getMid() == null) message.setMid("local:" + UUID.randomUUID());
        if (message.getTimestamp() == 0) message.setTimestamp(IMTime.currentTimeMillis());
        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.state);
        message.serial();
        MessageDao.getInstance().createOrUpdate(message);
        MuteDecorator.getInstance().onMessage(message);
        notifyListeners(l -> l.sending(message));

        JsonObject data = IMMessage.getGson().toJsonTree(message).getAsJsonObject();
        ConnectManager.getInstance().newCall("msg.send", data).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable throwable) {
                onSendFailed(message, throwable);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (!response.isSuccessful()) {
                    onSendFailed(message, new IllegalStateException(String.valueOf(response.getMsg().getErr())));
                    return;
                }
                JsonObject result = response.getMsg().getData().getAsJsonObject();
                message.setMid(result.get("mid").getAsString());
                message.setTimestamp(result.get("timestamp").getAsLong());
                IMTime.sync(message.getTimestamp());
                message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_SUCCESS.state);
                MessageDao.getInstance().createOrUpdate(message);
                notifyListeners(l -> {
                    l.sendSuccess(message);
                    l.notify(message);
                });
            }
        });
    }

    private void onSendFailed(IMMessage message, Throwable throwable) {
        Logger2.getInstance().e(throwable);
        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_FAILED.state);
        MessageDao.getInstance().createOrUpdate(message);
        notifyListeners(l -> {
            l.notify(message);
            l.sendFailed(message, null, throwable.getMessage());
        });
    }

    /** Asks the server to recall one of the user's own sent messages. */
    public void recall(@NonNull IMMessage message, @NonNull Callback callback) {
        JsonObject data = new JsonObject();
        data.addProperty("mid", message.getMid());
        enqueue("msg.recall", data, callback);
    }

    /**
     * Recalls a message of the session and waits for the server: subType CANCEL for the user's
     * own message, CANCEL2 for a group manager's recall. True when the server recalled it; the
     * stored message is then marked recalled.
     */
    public boolean recall(@NonNull IMMessage message, String sid, @NonNull MessageType.SubType subType) {
        JsonObject data = new JsonObject();
        data.addProperty("mid", message.getMid());
        data.addProperty("sid", sid);
        data.addProperty("subType", subType.getValue());
        Response response = ConnectManager.getInstance().newCall("msg.recall", data).execute();
        if (!response.isSuccessful()) return false;
        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_RECALL.state);
        MessageDao.getInstance().updateDeliveryState(message.getMid(), IMMessage.DeliveryState.MSG_RECALL.state);
        notifyListeners(l -> {
            l.notify(message);
            l.recall(java.util.Collections.singletonList(message));
        });
        return true;
    }

    /** Tells the senders these messages of the session were read here. */
    public void read(String sid, List<String> mids, @NonNull Callback callback) {
        JsonObject data = new JsonObject();
        data.addProperty("sid", sid);
        JsonArray array = new JsonArray();
        for (String mid : mids) array.add(mid);
        data.add("mids", array);
        MuteDecorator.getInstance().clearUnread(sid);
        enqueue("msg.read", data, callback);
    }

    /**
     * This user has read a received message: it is marked read here and its sender is told (the
     * read receipt); one already marked, or the user's own, is left alone.
     */
    public void hasRead(@NonNull IMMessage message, String name, String app) {
        if (message.isSender() || message.getIsLocalRead() == 1 || IMMessage.isLocalMsg(message)) {
            return;
        }
        message.setIsLocalRead(1);
        MessageDao.getInstance().createOrUpdate(message);
        read(message.getSId(), java.util.Collections.singletonList(message.getMid()), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable throwable) {
                Logger2.getInstance().e(throwable);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) readAccepted(message.getMid());
            }
        });
    }

    /** The read of mid was accepted: a secret message's countdown starts here now. */
    private static void readAccepted(String mid) {
        IMMessage notice = new IMMessage();
        notice.setMid(mid);
        notice.setBody("");
        notice.setTimestamp(IMTime.currentTimeMillis());
        MiXinManager.Companion.get().handleReadResponse(notice);
    }

    /** The chat side of the sender (input notices). */
    public static MessageSender chatManager() {
        return instance;
    }

    /** Tells the other members of the session that this user (name) is typing. */
    public void notifyInput(String sid, String name) {
        JsonObject data = new JsonObject();
        data.addProperty("sid", sid);
        data.addProperty("name", name);
        ConnectManager.getInstance().newCall("msg.input", data).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable throwable) {
                Logger2.getInstance().e(throwable);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
            }
        });
    }

    /** A task marking the received messages of these sessions read (see the three-argument form). */
    public Callable<Boolean> hasMineRead(Set<String> sids, String name) {
        return () -> {
            boolean any = false;
            for (String sid : sids) any |= hasMineRead(sid, name, true);
            return any;
        };
    }

    /**
     * Marks the session's unread received messages read here, clears its unread count and @ mark,
     * and sends the read notice (with the reader's name) for them; notify reloads the session lists.
     * False when nothing was unread.
     */
    public boolean hasMineRead(String sid, String name, boolean notify) {
        List<String> mids = new ArrayList<>();
        for (IMMessage m : MessageDao.getInstance().query(sid, Integer.MAX_VALUE, 0)) {
            if (m.isSender() || m.getIsLocalRead() != 0 || IMMessage.isLocalMsg(m)) continue;
            m.setIsLocalRead(1);
            MessageDao.getInstance().createOrUpdate(m);
            mids.add(m.getMid());
        }
        IMSession session = MuteDecorator.getInstance().query(sid);
        boolean changed = !mids.isEmpty() || (session != null && (session.getUnread() > 0 || session.isHasAt()));
        if (session != null) session.setHasAt(false);
        MuteDecorator.getInstance().clearUnread(sid);
        if (!mids.isEmpty()) {
            JsonObject data = new JsonObject();
            data.addProperty("sid", sid);
            data.addProperty("name", name);
            JsonArray array = new JsonArray();
            for (String mid : mids) array.add(mid);
            data.add("mids", array);
            ConnectManager.getInstance().newCall("msg.read", data).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull Throwable throwable) {
                    Logger2.getInstance().e(throwable);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    if (response.isSuccessful()) for (String mid : mids) readAccepted(mid);
                }
            });
        }
        if (notify && changed) MuteDecorator.getInstance().notifyChanged();
        return changed;
    }

    /** Writes an encoded frame (see ImRequest) on the channel. */
    public void sendBytes(byte[] bytes) {
        ConnectManager.getInstance().sendBytes(bytes);
    }

    private void enqueue(String cid, JsonObject data, Callback callback) {
        ConnectManager.getInstance().newCall(cid, data).enqueue(callback);
    }

    private interface ListenerAction {
        void run(MessageListener listener);
    }

    private void notifyListeners(ListenerAction action) {
        List<MessageListener> listeners = ListenerManager.getInstance().typed(MessageListener.class);
        main.post(() -> {
            for (MessageListener l : listeners) action.run(l);
        });
    }
}
