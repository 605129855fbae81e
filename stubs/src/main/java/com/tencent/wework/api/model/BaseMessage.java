// Stand-in for the WeWork open SDK's message base (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

public abstract class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public int errCode;
    public String errMsg;
}
