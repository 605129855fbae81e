/*
 * Holds one session-list entry as plain fields, filled either through setters or through the
 * nested Builder, which writes into a single instance and hands that same instance out from
 * build(). Storing and list refresh are both handed to the MuteDecorator singleton, so changing
 * fields stores nothing until update() runs. flags is a bit set read and written by addFlag,
 * removeFlag and hasFlag, and extra is JSON object text that getExtraMap and putExtra parse again
 * on every call. message and tag are transient, so Java serialization of a session leaves them
 * out.
 */
package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One conversation of the session list: its sid, last message and counters.
 */
@Keep
public class IMSession implements Serializable {
    private int id;
    private String sid;
    private String name;
    private String uid;
    private long last;
    private String serviceNo;
    private String groupId;
    /**
     * Starts true, so a session from the constructor or the Builder is shown unless set false.
     */
    private boolean isShown = true;
    /**
     * JSON object text; nothing keeps a parsed copy, so each read or write of a key parses the
     * whole string again.
     */
    private String extra;
    private boolean isTop;
    private int unread;
    private boolean hasAt;
    private int aidType;
    private boolean mute;
    private int weight;
    private String subTitle;
    private String draft;
    private String icon;
    private int msgId;
    private int msgSendState;
    /**
     * Bit set: several flags can be on at once, combined by OR.
     */
    private int flags;
    private int sidType;
    private String appkey;
    /**
     * Transient, so it is lost when the session is serialized and must be set again afterwards.
     */
    private transient IMMessage message;

    public IMSession() {
    }

    /** The given session, or a new one when there is none. */
    public static IMSession createIfNotExist(IMSession session) {
        return session != null ? session : new IMSession();
    }

    /** The lists showing this session load again. */
    public void notifyChanged() {
        com.drarezo.im.api.manager.MuteDecorator.getInstance().notifyChanged(this);
    }

    public static Builder builder() {
        // Each call returns a new Builder around its own new IMSession.
        return new Builder();
    }

    public void addFlag(int flag) {
        // OR sets only the given bits and leaves the others: flags 0b0101, addFlag(0b0010) gives
        // 0b0111; adding a bit already set changes nothing.
        flags |= flag;
    }

    public void removeFlag(int flag) {
        // AND with the complement clears only the given bits: flags 0b0111, removeFlag(0b0101)
        // gives 0b0010.
        flags &= ~flag;
    }

    /** Stores the changed session. */
    public void update() {
        // Passes this instance itself, so the fields as they are at this moment are what is
        // stored.
        com.drarezo.im.api.manager.MuteDecorator.getInstance().createOrUpdate(this);
    }

    public boolean hasFlag(int flag) {
        // True only when every bit of the mask is set: flags 0b0110 gives true for 0b0110 but
        // false for 0b0011, since 0b0010 != 0b0011; a mask of 0 is always true.
        return (flags & flag) == flag;
    }

    /** extra as a map (empty for no or broken JSON). */
    public Map<String, Object> getExtraMap() {
        // No text means no keys, so parsing is skipped.
        if (extra == null || extra.isEmpty()) return new HashMap<>();
        try {
            // A top-level array or bare value makes getAsJsonObject throw, and the catch below
            // turns that into an empty map.
            JsonObject o = JsonParser.parseString(extra).getAsJsonObject();
            // The anonymous TypeToken subclass keeps the generic map type past erasure, so
            // fromJson knows what to build.
            Map<String, Object> map = IMMessage.getGson().fromJson(o, new TypeToken<HashMap<String, Object>>() {}.getType());
            return map != null ? map : new HashMap<>();
        } catch (Exception e) {
            // Every return is a new map, so edits to it never reach extra; putExtra is the way to
            // write a key.
            return new HashMap<>();
        }
    }

    /**
     * Parses extra, sets one key and writes the object back as text: extra {"a":"1"} with
     * putExtra("b","2") becomes {"a":"1","b":"2"}, and an existing key is overwritten.
     */
    public void putExtra(String key, String value) {
        JsonObject o;
        try {
            o = extra == null || extra.isEmpty() ? new JsonObject() : JsonParser.parseString(extra).getAsJsonObject();
        } catch (Exception e) {
            // Text that is not a JSON object is replaced by a new object holding only this key, so
            // its old content is dropped.
            o = new JsonObject();
        }
        o.addProperty(key, value);
        extra = o.toString();
    }

    /**
     * Transient like message, so serialization drops it.
     */
    private transient Object tag;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public long getLast() { return last; }
    public void setLast(long last) { this.last = last; }
    public String getServiceNo() { return serviceNo; }
    public void setServiceNo(String serviceNo) { this.serviceNo = serviceNo; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public boolean isShown() { return isShown; }
    public void setShown(boolean shown) { isShown = shown; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public boolean isTop() { return isTop; }
    public void setTop(boolean top) { isTop = top; }
    public int getUnread() { return unread; }
    public void setUnread(int unread) { this.unread = unread; }
    public boolean isHasAt() { return hasAt; }
    public void setHasAt(boolean hasAt) { this.hasAt = hasAt; }
    public int getAidType() { return aidType; }
    public void setAidType(int aidType) { this.aidType = aidType; }
    public boolean isMute() { return mute; }
    public void setMute(boolean mute) { this.mute = mute; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getDraft() { return draft; }
    public void setDraft(String draft) { this.draft = draft; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getMsgId() { return msgId; }
    public void setMsgId(int msgId) { this.msgId = msgId; }
    public int getMsgSendState() { return msgSendState; }
    public void setMsgSendState(int msgSendState) { this.msgSendState = msgSendState; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
    public int getSidType() { return sidType; }
    public void setSidType(int sidType) { this.sidType = sidType; }
    /** What a list that shows this session keeps with it (a group's TeamInfo, a contact), not stored. */
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public String getAppkey() { return appkey; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public IMMessage getMessage() { return message; }
    public void setMessage(IMMessage message) { this.message = message; }

    @Override
    public String toString() {
        // Shows only sid, unread and last, leaving out every other field.
        return "IMSession{sid=" + sid + ", unread=" + unread + ", last=" + last + "}";
    }

    public static final class Builder {
        /**
         * build() returns this same object, so building twice or calling Builder methods after
         * build changes the session already handed out.
         */
        private final IMSession s = new IMSession();

        public Builder id(int v) { s.id = v; return this; }
        public Builder sid(String v) { s.sid = v; return this; }
        public Builder name(String v) { s.name = v; return this; }
        public Builder uid(String v) { s.uid = v; return this; }
        public Builder last(long v) { s.last = v; return this; }
        public Builder serviceNo(String v) { s.serviceNo = v; return this; }
        public Builder groupId(String v) { s.groupId = v; return this; }
        public Builder isShown(boolean v) { s.isShown = v; return this; }
        public Builder extra(String v) { s.extra = v; return this; }
        public Builder isTop(boolean v) { s.isTop = v; return this; }
        public Builder unread(int v) { s.unread = v; return this; }
        public Builder hasAt(boolean v) { s.hasAt = v; return this; }
        public Builder aidType(int v) { s.aidType = v; return this; }
        public Builder mute(boolean v) { s.mute = v; return this; }
        public Builder weight(int v) { s.weight = v; return this; }
        public Builder subTitle(String v) { s.subTitle = v; return this; }
        public Builder draft(String v) { s.draft = v; return this; }
        public Builder icon(String v) { s.icon = v; return this; }
        public Builder msgId(int v) { s.msgId = v; return this; }
        public Builder msgSendState(int v) { s.msgSendState = v; return this; }
        public Builder flags(int v) { s.flags = v; return this; }
        public Builder sidType(int v) { s.sidType = v; return this; }
        public Builder appkey(String v) { s.appkey = v; return this; }

        public IMSession build() {
            return s;
        }
    }
}
