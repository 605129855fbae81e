// Stand-in for the WeWork open SDK's text message (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

public class WWMediaText extends WWMediaMessage {
    public String text;

    public WWMediaText(String text) {
        this.text = text;
    }
}
