// Stand-in for the WeWork open SDK's contact picker messages (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

import java.util.ArrayList;
import java.util.List;

public final class WWPickContactMessage {
    private WWPickContactMessage() {
    }

    public static class Req extends BaseMessage {
        public String openUserID;
        public String schema;
    }

    public static class Resp extends BaseMessage {
        public List<Object> contacts = new ArrayList<>();
    }
}
