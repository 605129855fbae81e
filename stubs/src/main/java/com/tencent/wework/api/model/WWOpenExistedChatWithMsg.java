// Stand-in for the WeWork open SDK's open-chat messages (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

public final class WWOpenExistedChatWithMsg {
    private WWOpenExistedChatWithMsg() {
    }

    public static class Req extends BaseMessage {
        public String chatId;
        public String loginOpenUserid;
        public String schema;
    }

    public static class Resp extends BaseMessage {
    }
}
