/*
 * Carries one chat message as plain fields that Gson maps by name, with the raw body text kept
 * beside a transient parsed bodyElement that serial() fills through MIMClient.convertBody.
 * Delivery progress lives in msgDeliveryState as the int of a DeliveryState and is read back
 * through getDeliveryStateType. Local extras sit in msgLocalExt as JSON object text, read and
 * written one key at a time. Transient fields (bodyElement, tag, keyedTags) are skipped by Gson
 * and Java serialization, so deepClone rebuilds bodyElement with serial(), while clone shares them
 * by reference and gives keyedTags a new map.
 */
package com.drarezo.im.api.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.MiXinManagerKt;
import com.drarezo.im.api.type.MessageType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One IM message as the server sends and stores it; bodyElement is the body parsed by the
 * registered Converter (see serial()).
 */
@Keep
public class IMMessage implements Serializable, Cloneable {

    /** Delivery state of a message, kept in msgDeliveryState. */
    public enum DeliveryState {
        /**
         * The stored ints are what count, not the ordinals; they skip 3 and 5 to 9, so keep each
         * existing number when adding a state.
         */
        MSG_SEND_SUCCESS(0),
        MSG_SENDING(1),
        MSG_SEND_FAILED(2),
        MSG_RECALL(4),
        FILE_UPLOADING(10),
        FILE_UPLOAD_FAILED(11),
        FILE_DOWNLOADING(12),
        FILE_DOWNLOAD_PAUSE(13),
        FILE_REMOTE_DELETE(14);

        public final int state;

        DeliveryState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        /**
         * Linear search by stored int; any unknown value, such as 3, falls back to
         * MSG_SEND_SUCCESS rather than failing.
         */
        public static DeliveryState valueOf(int state) {
            for (DeliveryState s : values()) {
                if (s.state == state) return s;
            }
            return MSG_SEND_SUCCESS;
        }
    }

    /**
     * Shared by deepClone and by callers through getGson; disableHtmlEscaping writes characters
     * such as < and & as they are instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private int id;
    private String mid;
    private String sId;
    private String fId;
    private String fName;
    private String fApp;
    private String toId;
    private String scene;
    private int type;
    private int subType;
    private String body;
    /**
     * Transient, so dropped by Gson and Java serialization; it has to be rebuilt with serial()
     * after any such round trip.
     */
    private transient Object bodyElement;
    private long timestamp;
    private long timestamp_u;
    private String app_key;
    private String atIds;
    private String atAppkeys;
    private String readIds;
    private int isAtMe;
    /**
     * 0 means not yet read here; the read paths in MessageSender set it to 1 and skip messages
     * where it is already set.
     */
    private int isLocalRead;
    /**
     * Starts at 1, so a message built here counts as visible until it is set otherwise.
     */
    private int visible = 1;
    private int msgDeliveryState;
    private boolean offline;
    /**
     * JSON object text managed by getLocalExtValue and setLocalExtValue; it is not transient, so
     * Gson writes it along with the rest of the message.
     */
    private String msgLocalExt;
    /** Reply-sticker marks: 0x100 the message has replies, 0x200 its replies are to be pulled from the server. */
    private int flags;
    private String clientCustom;
    private String push;
    private String pushMultiLang;
    private float process;
    private int member_num;
    private transient Object tag;
    /**
     * Created on the first setTag(int, Object) and null until then.
     */
    private transient java.util.Map<Integer, Object> keyedTags;

    public static Gson getGson() {
        return GSON;
    }

    /** A message made here that the server has not numbered yet. */
    public static boolean isLocalMsg(IMMessage message) {
        // A null message, an empty mid, or a mid with the local: prefix that MessageSender gives
        // before the server's mid arrives all count as not yet numbered.
        return message == null || TextUtils.isEmpty(message.mid) || message.mid.startsWith("local:");
    }

    /** True when this client runs as a desktop client; the app is always the mobile one. */
    public static boolean isPcMessage() {
        return false;
    }

    /** Stores this message's changed state (local ext, read mark) here. */
    public void update() {
        // Hands this whole object to MessageDao.createOrUpdate; call it after changing fields in
        // memory.
        com.drarezo.im.api.manager.MessageDao.getInstance().createOrUpdate(this);
    }

    /** A copy of the message (its stored fields), its body parsed again. */
    public IMMessage deepClone() {
        // Round trip through JSON: the transient tag and keyedTags come back null, and bodyElement
        // is parsed again by serial().
        return GSON.fromJson(GSON.toJson(this), IMMessage.class).serial();
    }

    /** Parses body into bodyElement through the registered converter. */
    public IMMessage serial() {
        // Replaces bodyElement with what MIMClient.convertBody makes of the current message; call
        // it again after setBody so the two agree.
        bodyElement = MIMClient.convertBody(this);
        return this;
    }

    public boolean isSender() {
        // Own message when fId equals the logged-in username and fApp is either null or the
        // current appkey; a null fId is never own.
        return fId != null && TextUtils.equals(fId, MIMClient.getUsername())
                && (fApp == null || TextUtils.equals(fApp, MIMClient.getAppKey()));
    }

    public boolean isFromImConsole() {
        return TextUtils.equals(fId, "imconsole");
    }

    /** Whether the given account (a bulletin's author) is the IM console. */
    public boolean isFromImConsole(String account) {
        return TextUtils.equals(account, "imconsole");
    }

    public boolean isMiXinMsg() {
        return MiXinManagerKt.isMiXinMsg(this);
    }

    public boolean isRecalled() {
        return msgDeliveryState == DeliveryState.MSG_RECALL.state;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String uniqueKey() {
        // The mid when one is set, else the id with a prefix: a null mid and id 12 give id:12.
        return !TextUtils.isEmpty(mid) ? mid : "id:" + id;
    }

    public MessageType getMessageType() {
        return MessageType.valueOf(type);
    }

    public MessageType.SubType getMessageSubType() {
        return MessageType.SubType.valueOf(subType);
    }

    public DeliveryState getDeliveryStateType() {
        // An unknown stored state reads as MSG_SEND_SUCCESS through DeliveryState.valueOf(int).
        return DeliveryState.valueOf(msgDeliveryState);
    }

    /** Adds one reader ("id" or "id&app" for another app) to readIds, once. */
    public void addReadIds(String readId, String readApp) {
        if (TextUtils.isEmpty(readId)) return;
        // A reader from this message's own app, or with no app, is stored bare and others as
        // id&app; readId u1 with readApp other, where app_key is own, gives u1&other.
        String key = TextUtils.isEmpty(readApp) || TextUtils.equals(readApp, app_key) ? readId : readId + "&" + readApp;
        List<String> ids = new ArrayList<>();
        // Guarded because splitting an empty string yields one blank entry, which join would keep
        // as a leading comma.
        if (!TextUtils.isEmpty(readIds)) {
            for (String s : readIds.split(",")) ids.add(s);
        }
        // An exact string match keeps each reader once: adding u1 to u1,u2 leaves u1,u2.
        if (!ids.contains(key)) ids.add(key);
        readIds = TextUtils.join(",", ids);
    }

    public String getLocalExtValue(String key) {
        // Null for an empty ext, a missing key or a JSON null, and also, through the catch, for
        // text that fails to parse or to convert to a string.
        if (TextUtils.isEmpty(msgLocalExt)) return null;
        try {
            JsonObject o = JsonParser.parseString(msgLocalExt).getAsJsonObject();
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void setLocalExtValue(String key, String value) {
        JsonObject o;
        try {
            // Unparseable ext is replaced by a new object, so its old keys are lost on this write.
            o = TextUtils.isEmpty(msgLocalExt) ? new JsonObject() : JsonParser.parseString(msgLocalExt).getAsJsonObject();
        } catch (Exception e) {
            o = new JsonObject();
        }
        // A null value is stored as JSON null, which getLocalExtValue then reports as null.
        o.addProperty(key, value);
        msgLocalExt = o.toString();
    }

    /** Push text the server shows for this message when the receiver is offline. */
    public void setPush(String push) {
        this.push = push;
    }

    public void setPush(String title, String content, String name, boolean sound) {
        // Builds push as a JSON object with title, content, name and sound, replacing any earlier
        // push text.
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("name", name);
        o.addProperty("sound", sound);
        this.push = o.toString();
    }

    public String getPush() {
        return push;
    }

    /** Multi-language push title and content, sent with the push text. */
    public void setPushMultiLang(String pushMultiLang) {
        this.pushMultiLang = pushMultiLang;
    }

    public String getPushMultiLang() {
        return pushMultiLang;
    }

    public long getMillisTimestamp() {
        // Returns timestamp as stored, with no unit conversion.
        return timestamp;
    }

    public int getItemId() {
        // The same value as getId, not the server mid.
        return id;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getSId() { return sId; }
    public void setSId(String sId) { this.sId = sId; }
    public String getFId() { return fId; }
    public void setFId(String fId) { this.fId = fId; }
    public String getFName() { return fName; }
    public void setFName(String fName) { this.fName = fName; }
    public String getfApp() { return fApp; }
    public void setfApp(String fApp) { this.fApp = fApp; }
    public String getToId() { return toId; }
    public void setToId(String toId) { this.toId = toId; }
    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getSubType() { return subType; }
    public void setSubType(int subType) { this.subType = subType; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public Object getBodyElement() { return bodyElement; }
    public void setBodyElement(Object bodyElement) { this.bodyElement = bodyElement; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public long getTimestamp_u() { return timestamp_u; }
    public void setTimestamp_u(long timestamp_u) { this.timestamp_u = timestamp_u; }
    public String getApp_key() { return app_key; }
    public void setApp_key(String app_key) { this.app_key = app_key; }
    public String getAtIds() { return atIds; }
    public void setAtIds(String atIds) { this.atIds = atIds; }
    public String getAtAppkeys() { return atAppkeys; }
    public void setAtAppkeys(String atAppkeys) { this.atAppkeys = atAppkeys; }
    public String getReadIds() { return readIds; }
    public void setReadIds(String readIds) { this.readIds = readIds; }
    public int getIsAtMe() { return isAtMe; }
    public void setIsAtMe(int isAtMe) { this.isAtMe = isAtMe; }
    public int getIsLocalRead() { return isLocalRead; }
    public void setIsLocalRead(int isLocalRead) { this.isLocalRead = isLocalRead; }
    public int getVisible() { return visible; }
    public void setVisible(int visible) { this.visible = visible; }
    public int getMsgDeliveryState() { return msgDeliveryState; }
    public void setMsgDeliveryState(int msgDeliveryState) { this.msgDeliveryState = msgDeliveryState; }
    public String getMsgLocalExt() { return msgLocalExt; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
    public void setMsgLocalExt(String msgLocalExt) { this.msgLocalExt = msgLocalExt; }
    public String getClientCustom() { return clientCustom; }
    public void setClientCustom(String clientCustom) { this.clientCustom = clientCustom; }
    public float getProcess() { return process; }
    public void setProcess(float process) { this.process = process; }
    public int getMember_num() { return member_num; }
    public void setMember_num(int member_num) { this.member_num = member_num; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    /** A value kept on this message under a resource id (not stored or sent). */
    public Object getTag(int key) {
        // Null for any key before the first setTag(int, Object).
        return keyedTags == null ? null : keyedTags.get(key);
    }

    public void setTag(int key, Object value) {
        if (keyedTags == null) keyedTags = new java.util.HashMap<>();
        keyedTags.put(key, value);
    }

    /** Whether the body is a file kept on the file server (picture, voice, video or file). */
    public boolean isFileType() {
        // Only these four subtypes count as file types; every other subtype returns false.
        switch (getMessageSubType()) {
            case MESSAGE_CHAT_IMAGE:
            case MESSAGE_CHAT_AUDIO:
            case MESSAGE_CHAT_VIDEO:
            case MESSAGE_CHAT_FILE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public IMMessage clone() {
        try {
            // Shallow copy: body, bodyElement and tag are shared; keyedTags gets its own map, so
            // setTag on the copy leaves the original alone, though the values inside are still
            // shared.
            IMMessage copy = (IMMessage) super.clone();
            if (keyedTags != null) copy.keyedTags = new java.util.HashMap<>(keyedTags);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Prints the full body text alongside the ids, type, subType and delivery state.
        return "IMMessage{mid=" + mid + ", sId=" + sId + ", fId=" + fId + ", toId=" + toId + ", type=" + type
                + ", subType=" + subType + ", state=" + msgDeliveryState + ", body=" + body + "}";
    }
}
