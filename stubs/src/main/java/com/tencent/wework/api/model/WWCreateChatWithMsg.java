// Stand-in for the WeWork open SDK's create-chat messages (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

import java.util.List;

/**
 * Request and response shapes for creating a chat, with public fields only.
 */
public final class WWCreateChatWithMsg {
    private WWCreateChatWithMsg() {
    }

    public static class Req extends BaseMessage {
        public String schema;
        public String loginOpenUserid;
        public List<String> selectedOpenUserIdList;
        public List<String> selectedTicketList;
        public String chatName;
        public BaseMessage attachment;
    }

    public static class Resp extends BaseMessage {
        public String chatId;
    }
}
