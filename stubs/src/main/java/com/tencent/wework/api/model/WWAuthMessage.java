// Stand-in for the WeWork open SDK's sign-in messages (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

public final class WWAuthMessage {
    private WWAuthMessage() {
    }

    public static class Req extends BaseMessage {
        public String sch;
        public String state;
    }

    public static class Resp extends BaseMessage {
        public String code;
        public String state;
    }
}
