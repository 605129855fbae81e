// Stand-in for the WeWork open SDK's link message (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

public class WWMediaLink extends WWMediaMessage {
    public String webpageUrl;
    public String schema;
}
