// Stand-in for the WeWork open SDK's API (com.tencent.wework.api): sending, sharing and sign-in go
// through the WeWork app (com.tencent.wework). Without it, a message is not sent (false).
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);

    void setSessionKey(String sessionKey);

    void setSessionKeyUpdateCallack(SessionKeyUpdateCallback callback);

    interface IWWAPIEventHandler {
        void handleResp(BaseMessage resp);
    }

    interface SessionKeyUpdateCallback {
        void onUpdate(String sessionKey);
    }
}
