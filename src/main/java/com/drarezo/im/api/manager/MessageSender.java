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
import com.drarezo.im.core.ConnectManager;
import com.drarezo.im.core.Logger2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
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
        notifyListeners(l -> l.notify(message));
    }

    /** Asks the server to recall one of the user's own sent messages. */
    public void recall(@NonNull IMMessage message, @NonNull Callback callback) {
        JsonObject data = new JsonObject();
        data.addProperty("mid", message.getMid());
        enqueue("msg.recall", data, callback);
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
