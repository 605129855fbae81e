/*
 * Maps the numeric wire values of a message's main type and subtype to enum constants. Both
 * lookups, MessageType.valueOf(int) and SubType.valueOf(int), scan values() in order and fall back
 * to MESSAGE_OTHER or UNKNOWN for a number they do not know, so they never return null. Each
 * SubType's hundreds digit equals its mainType, for example 305 sits under main type 3.
 */
package com.drarezo.im.api.type;

/**
 * Main type of an IM message ("type" on the wire) and its subtypes ("subType").
 */
public enum MessageType {
    /**
     * Also the fallback of valueOf, so an unknown wire value and a real 0 both become this
     * constant.
     */
    MESSAGE_OTHER(0),
    MESSAGE_CHAT(1),
    MESSAGE_MIXIN_CHAT(2),
    MESSAGE_NOTIFICATION_NORMAL(3),
    MESSAGE_NOTIFICATION_GROUP(4);

    public final int typeValue;

    MessageType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }

    /**
     * Overloads the name-based Enum.valueOf(String), which throws for an unknown name; this int
     * form does not throw. valueOf(4) gives MESSAGE_NOTIFICATION_GROUP, valueOf(7) gives
     * MESSAGE_OTHER.
     */
    public static MessageType valueOf(int type) {
        for (MessageType t : values()) {
            if (t.typeValue == type) return t;
        }
        return MESSAGE_OTHER;
    }

    /** Text a user typed (plain or rich), which a recall may hand back to the input. */
    public static boolean isTextType(SubType subType) {
        // Compares with ==, so null gives false; MESSAGE_CHAT_NON_TRACE_TEXT and
        // MESSAGE_MIXIN_CHAT_TEXT are not counted.
        return subType == SubType.MESSAGE_CHAT_COMMON || subType == SubType.MESSAGE_CHAT_RICHTEXT;
    }

    /** Subtypes; value is unique across main types, mainType says which main type carries it. */
    public enum SubType {
        /**
         * Main type 0 matches MESSAGE_OTHER, so an unknown subtype's mainType looks up the unknown
         * main type.
         */
        UNKNOWN(0, 0),
        MESSAGE_CHAT_COMMON(1, 101),
        MESSAGE_CHAT_IMAGE(1, 102),
        MESSAGE_CHAT_AUDIO(1, 103),
        MESSAGE_CHAT_VIDEO(1, 104),
        MESSAGE_CHAT_FILE(1, 105),
        MESSAGE_CHAT_LOCATION(1, 106),
        MESSAGE_CHAT_STICKER(1, 107),
        MESSAGE_CHAT_RICHTEXT(1, 108),
        MESSAGE_CHAT_SHARE(1, 109),
        MESSAGE_CHAT_CARD(1, 110),
        MESSAGE_CHAT_MERGE(1, 111),
        MESSAGE_CHAT_BULLETIN(1, 112),
        MESSAGE_CHAT_TELEPHONE(1, 113),
        MESSAGE_CHAT_RED_PACKET(1, 114),
        MESSAGE_CHAT_RED_PACKET_TIP(1, 115),
        MESSAGE_CHAT_LENOVO_CLOUD(1, 116),
        MESSAGE_CHAT_CLOUD_DISK(1, 117),
        MESSAGE_CHAT_ONLINE_DOCUMENT(1, 118),
        MESSAGE_CHAT_ONLINE_WPS_DOCUMENT(1, 119),
        MESSAGE_CHAT_ONLINE_FILE(1, 120),
        MESSAGE_CHAT_AV_CHAT(1, 121),
        MESSAGE_CHAT_TRANSFER_AUDIO(1, 122),
        MESSAGE_CHAT_VIBRATE(1, 123),
        MESSAGE_CHAT_COCO_TASK(1, 124),
        MESSAGE_CHAT_NE_MEETING(1, 125),
        MESSAGE_CHAT_NE_MEETING_END(1, 126),
        MESSAGE_CHAT_ZOOM_CONFERENCE(1, 127),
        MESSAGE_CHAT_ZOOM_MEETING_START(1, 128),
        MESSAGE_CHAT_ZOOM_MEETING_END(1, 129),
        MESSAGE_CHAT_NON_TRACE_TEXT(1, 130),
        MESSAGE_CHAT_NON_TRACE_IMAGE(1, 131),
        MESSAGE_CHAT_NON_TRACE_STICKER(1, 132),
        MESSAGE_CHAT_TOMAN(1, 133),
        MESSAGE_CHAT_VIDEO_CONFERENCE(1, 134),
        MESSAGE_MIXIN_CHAT_TEXT(2, 201),
        MESSAGE_MIXIN_CHAT_IMAGE(2, 202),
        MESSAGE_MIXIN_CHAT_VOICE(2, 203),
        MESSAGE_MIXIN_CHAT_VIDEO(2, 204),
        MESSAGE_MIXIN_CHAT_STICKER(2, 205),
        MESSAGE_MIXIN_CHAT_IMG_FILE(2, 206),
        MESSAGE_MI_XIN_TIPS(2, 207),
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ(3, 301),
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL(3, 305),
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2(3, 306),
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3(3, 307),
        MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE(3, 310),
        MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE_SCREENSHOT(3, 311),
        MESSAGE_NOTIFICATION_NORMAL_P2P_MIXIN_SCREENSHOT(3, 312),
        MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP(3, 313),
        MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP(3, 314),
        MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE(3, 320),
        /** local notice where roaming history was synced into the chat */
        MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG(3, 398),
        MESSAGE_NOTIFICATION_NORMAL_LOCAL(3, 399),
        MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE(4, 401),
        MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED(4, 402),
        MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED(4, 403),
        MESSAGE_NOTIFICATION_GROUP_AV_CHAT(4, 404),
        /** a one-to-one chat's partner joined a group with this user */
        MESSAGE_NOTIFICATION_GROUP_P2P_JOINED(4, 405);

        /**
         * Equals the typeValue of the owning MessageType, so
         * MessageType.valueOf(MESSAGE_CHAT_IMAGE.mainType) gives MESSAGE_CHAT.
         */
        public final int mainType;
        public final int value;

        SubType(int mainType, int value) {
            this.mainType = mainType;
            this.value = value;
        }

        public int getMainType() {
            return mainType;
        }

        public int getValue() {
            return value;
        }

        /**
         * Matches only value, not mainType, which works because values are unique: 102 gives
         * MESSAGE_CHAT_IMAGE, and 308 gives UNKNOWN.
         */
        public static SubType valueOf(int subType) {
            for (SubType t : values()) {
                if (t.value == subType) return t;
            }
            return UNKNOWN;
        }
    }
}
