package com.drarezo.session.chat;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

/**
 * The chat list's view types. A message cell's type is its subtype value, negative when this user
 * sent it (right side) and positive when received (left side); notices (recalls, notifications,
 * tips) and the no-trace tips row have their own types. The adapter adds +-200 for placeholders.
 */
public final class ChatViewType {
    public static final int NOTICE = 1000;
    public static final int MI_XIN_TIPS = 1001;

    private ChatViewType() {
    }

    public static int getItemViewType(IMMessage message) {
        MessageType.SubType subType = message.getMessageSubType();
        if (subType == MessageType.SubType.MESSAGE_MI_XIN_TIPS) {
            return MI_XIN_TIPS;
        }
        if (message.isRecalled()
                || message.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState()
                || subType == MessageType.SubType.MESSAGE_CHAT_RED_PACKET_TIP
                || subType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG
                || message.getType() == MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue
                || message.getType() == MessageType.MESSAGE_NOTIFICATION_GROUP.typeValue) {
            return NOTICE;
        }
        return message.isSender() ? -subType.value : subType.value;
    }
}
