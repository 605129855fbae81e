// Stand-in for the X5 browser kernel's history entry (com.tencent.smtt.sdk).
package com.tencent.smtt.sdk;

public class WebHistoryItem {

    private final android.webkit.WebHistoryItem item;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        this.item = item;
    }

    public String getUrl() {
        return item == null ? null : item.getUrl();
    }
}
