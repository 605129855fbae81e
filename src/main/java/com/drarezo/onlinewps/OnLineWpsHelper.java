package com.drarezo.onlinewps;

import com.branoro.bean.MessageBuilder;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.util.BuildConfigHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** Whether online WPS document editing is offered (the server's setting). */
public final class OnLineWpsHelper {
    public static final Companion Companion = new Companion();
    private static final java.util.Set<String> OFFICE = new java.util.HashSet<>(java.util.Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx"));

    private OnLineWpsHelper() {
    }

    /**
     * Sends each online document into its chat as an online WPS document message over the IM
     * channel; emits the sent messages' ids, comma separated, once all are handed to the sender.
     */
    public static Observable<String> transferOnLineWps(android.app.Activity activity, Map<String, ? extends List<MsgSendBean>> datas) {
        return Observable.fromCallable(() -> {
            List<String> mids = new ArrayList<>();
            Gson gson = new Gson();
            for (List<MsgSendBean> beans : datas.values()) {
                for (MsgSendBean bean : beans) {
                    JsonObject body = new JsonObject();
                    body.addProperty("fileKey", bean.getFileKey());
                    body.addProperty("fName", bean.getFileName());
                    body.addProperty("fSize", bean.getFileSize());
                    body.addProperty("createTime", System.currentTimeMillis());
                    IMMessage message = MessageBuilder.builder()
                            .sid(bean.getSid())
                            .uid(bean.getToId())
                            .subType(MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT)
                            .body(body.toString())
                            .atIds(bean.getAtIds() == null ? null : gson.toJson(bean.getAtIds()))
                            .atAppkeys(bean.getAtAppkeys() == null ? null : gson.toJson(bean.getAtAppkeys()))
                            .buildAndSend();
                    mids.add(message.getMid());
                }
            }
            return android.text.TextUtils.join(",", mids);
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean suit() {
            return BuildConfigHelper.Companion.bool("f_online_wps", false);
        }

        /** Whether a file of this extension can be sent on for online editing. */
        public boolean isSupportOnLineWps(String extension) {
            return suit() && extension != null && OFFICE.contains(extension.toLowerCase(java.util.Locale.ROOT));
        }
    }
}
