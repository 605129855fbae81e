// Stand-in for the WeWork open SDK's media message (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

public abstract class WWMediaMessage extends BaseMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public String thumbUrl;
}
