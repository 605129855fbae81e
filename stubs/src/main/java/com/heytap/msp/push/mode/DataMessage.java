package com.heytap.msp.push.mode;

/** Stand-in for the OPPO (HeyTap) push SDK (device service, not available on the JVM): called members only. */
public class DataMessage {
    private String content;
    private String description;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
