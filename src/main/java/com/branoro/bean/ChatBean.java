package com.branoro.bean;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MessageSender;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.sticker.model.Sticker;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.model.VideoState;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferStateInfo;
import com.branoro.type.VideoStateType;

import java.io.File;
import java.util.UUID;

import core.storage.transfer.TransferRequest;
import io.reactivex.Observable;

import app.util.file.FileMessageUtil;

/**
 * Chat actions of the signed-in user (send, resend, download, forward ...), made once the IM
 * login succeeds.
 */
public class ChatBean {
    private static volatile ChatBean instance;

    private final String uid;

    private ChatBean(String uid) {
        this.uid = uid;
    }

    /** Binds the chat actions to the user now signed in. */
    public static synchronized void init() {
        instance = new ChatBean(MucSdk.uid());
    }

    public static ChatBean getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public String getUid() {
        return uid;
    }

    /** Sends a message built in a chat; it shows as sending until the server answers. */
    public void sendChatMessage(Context context, IMMessage message) {
        MessageSender.getInstance().sendMsg(message);
    }

    /** A voice message: its clip (ms long) is uploaded, then the message is sent. */
    public IMMessage chatAudioMessage(String sid, String uid, String appkey, String path, long duration, boolean isMiXin) {
        return chatAudioMessage(sid, uid, appkey, path, duration, null, isMiXin);
    }

    /** A voice message with its recognised text. */
    public IMMessage chatAudioMessage(String sid, String uid, String appkey, String path, long duration, String text, boolean isMiXin) {
        IMElementFile file = fileElement(path);
        file.duration = duration;
        file.text = text;
        return sendFile(sid, uid, appkey, isMiXin ? MessageType.SubType.MESSAGE_MIXIN_CHAT_VOICE : MessageType.SubType.MESSAGE_CHAT_AUDIO, file);
    }

    /** A picture from the gallery or the recorder; no-trace mode sends it as a no-trace picture. */
    public IMMessage chatImage(Context context, String sid, String uid, String path, String appkey, boolean isBralaLin, boolean isMiXin) {
        IMElementFile file = fileElement(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        file.width = options.outWidth;
        file.height = options.outHeight;
        MessageType.SubType subType = isMiXin ? MessageType.SubType.MESSAGE_MIXIN_CHAT_IMAGE
                : isBralaLin ? MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE : MessageType.SubType.MESSAGE_CHAT_IMAGE;
        return sendFile(sid, uid, appkey, subType, file);
    }

    /** A picture just taken with the camera. */
    public IMMessage chatCaptureImage(Context context, String path, String sid, String uid, String appkey, boolean isBralaLin, boolean isMiXin) {
        return chatImage(context, sid, uid, path, appkey, isBralaLin, isMiXin);
    }

    /** A recorded video (duration in s) with its first frame as the thumbnail. */
    public IMMessage chatVideo(Context context, String sid, String uid, String thumbPath, String path, int duration, String appkey, boolean isMiXin) {
        IMElementFile file = fileElement(path);
        file.duration = duration * 1000L;
        if (thumbPath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(thumbPath, options);
            file.width = options.outWidth;
            file.height = options.outHeight;
        }
        return sendFile(sid, uid, appkey, isMiXin ? MessageType.SubType.MESSAGE_MIXIN_CHAT_VIDEO : MessageType.SubType.MESSAGE_CHAT_VIDEO, file);
    }

    /** A file (shared into a chat or picked in it). */
    public Observable<IMMessage> chatFileObservable(Context context, String sid, String uid, String path, String appkey) {
        return Observable.fromCallable(() -> sendFile(sid, uid, appkey, MessageType.SubType.MESSAGE_CHAT_FILE, fileElement(path)));
    }

    /** A sticker: its body is the sticker itself, nothing is uploaded. */
    public IMMessage chatStickerMessage(Context context, String sid, String uid, Sticker sticker, String appkey) {
        return MessageBuilder.builder().sid(sid).uid(uid).toAppkey(appkey)
                .subType(MessageType.SubType.MESSAGE_CHAT_STICKER)
                .body(IMMessage.getGson().toJson(sticker)).buildAndSend();
    }

    /** Sends a message that failed again; a file that never reached the server is uploaded first. */
    public Observable<IMMessage> reSend(Context context, IMMessage message) {
        return Observable.fromCallable(() -> {
            if (ImMessageFileHelper.isLocalChatFile(message)) {
                upload(message);
            } else {
                MessageSender.getInstance().sendMsg(message);
            }
            return message;
        });
    }

    /** Whether a video message's file is here to play, being fetched, or still to fetch. */
    public Observable<VideoState> getVideoState(IMMessage message) {
        return Observable.fromCallable(() -> {
            File file = IMUriLoader.localFile(message);
            if (file != null) {
                return new VideoState(VideoStateType.EXIST, file.getAbsolutePath());
            }
            return new VideoState(Transfer.stateInfoFor(message) != null ? VideoStateType.DOWNLOAD : VideoStateType.NO_EXIST, null);
        });
    }

    private static IMElementFile fileElement(String path) {
        IMElementFile file = new IMElementFile();
        File f = new File(path);
        file.path = path;
        file.fName = f.getName();
        file.fSize = f.length();
        return file;
    }

    /** Stores the message here as uploading, uploads its file, then sends it (or marks it failed). */
    private IMMessage sendFile(String sid, String uid, String appkey, MessageType.SubType subType, IMElementFile file) {
        IMMessage message = MessageBuilder.builder().sid(sid).uid(uid).toAppkey(appkey).subType(subType)
                .body(IMMessage.getGson().toJson(file)).build();
        message.setMid("local:" + UUID.randomUUID());
        message.setFId(this.uid);
        message.setfApp(MucSdk.appKey());
        message.setTimestamp(System.currentTimeMillis());
        upload(message);
        return message;
    }

    private void upload(IMMessage message) {
        message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
        message.serial();
        MessageDao.getInstance().createOrUpdate(message);
        Transfer.startTransfer(Transfer.newMessageRequestBuilder(message, null).listener(new TransferListener() {
            @Override
            public void onStart(TransferRequest request, TransferStateInfo info) {
            }

            @Override
            public void onProcess(TransferRequest request, TransferStateInfo info) {
                if (info != null) message.setProcess(info.getProgress());
            }

            @Override
            public void onSuccess(TransferRequest request, TransferStateInfo info) {
                message.setProcess(1f);
                MessageSender.getInstance().sendMsg(message);
            }

            @Override
            public void onCancel(TransferRequest request) {
                failed(message);
            }

            @Override
            public void onFail(TransferRequest request, Throwable error) {
                failed(message);
            }
        }).build());
    }

    private static void failed(IMMessage message) {
        message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOAD_FAILED.getState());
        MessageDao.getInstance().createOrUpdate(message);
    }

    /**
     * Downloads a file message's file; when done its path is kept in the message (and the stored
     * copy) under "extra_file_path". Progress goes out as the file channel's events.
     */
    public void downFile(IMMessage message) {
        setLocalExt(message, FileMessageUtil.EXTRA_FILE_ERROR, "0");
        TransferRequest request = Transfer.newMessageRequestBuilder(message, null).listener(new TransferListener() {
            @Override
            public void onStart(TransferRequest request, TransferStateInfo info) {
            }

            @Override
            public void onProcess(TransferRequest request, TransferStateInfo info) {
            }

            @Override
            public void onSuccess(TransferRequest request, TransferStateInfo info) {
                if (info != null && info.getFilePath() != null) {
                    setLocalExt(message, FileMessageUtil.EXTRA_FILE_PATH, info.getFilePath());
                }
            }

            @Override
            public void onCancel(TransferRequest request) {
            }

            @Override
            public void onFail(TransferRequest request, Throwable error) {
                setLocalExt(message, FileMessageUtil.EXTRA_FILE_ERROR, "1");
            }
        }).build();
        Transfer.startTransfer(request);
    }

    /** Stops the download of a file message's file; it can be started again. */
    /**
     * Sends the message on, as a new message of the same kind and body: into the group session
     * {@code target}, or to the user {@code target}. True once it is handed to the sender.
     */
    public boolean forwardMsg(IMMessage message, boolean isGroup, String target, String appKey) {
        String sid = isGroup ? target : com.drarezo.im.api.manager.ChatSessionManager.get().getChatSid(target, MucSdk.uid());
        MessageBuilder.builder().sid(sid).uid(target).subType(message.getMessageSubType()).body(message.getBody())
                .toAppkey(appKey).buildAndSend();
        return true;
    }

    public void pauseFile(IMMessage message) {
        Transfer.cancelTransfer(message);
    }

    private static void setLocalExt(IMMessage message, String key, String value) {
        message.setLocalExtValue(key, value);
        IMMessage stored = message.getMid() == null ? null : MessageDao.getInstance().queryByMid(message.getMid());
        if (stored != null) {
            if (stored != message) stored.setLocalExtValue(key, value);
            MessageDao.getInstance().createOrUpdate(stored);
        }
    }
}
