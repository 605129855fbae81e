package app.util.message;

import com.drarezo.im.api.model.IMMessage;

/** Rules on what may be done with a message whatever its kind. */
public final class MessageFilter {
    private MessageFilter() {
    }

    /**
     * Secret-chat messages, no-trace messages and recalled messages are never forwarded.
     */
    public static boolean isForwardDisabled(IMMessage message) {
        if (message.isRecalled() || message.isMiXinMsg()) return true;
        switch (message.getMessageSubType()) {
            case MESSAGE_CHAT_NON_TRACE_TEXT:
            case MESSAGE_CHAT_NON_TRACE_IMAGE:
            case MESSAGE_CHAT_NON_TRACE_STICKER:
                return true;
            default:
                return false;
        }
    }
}
