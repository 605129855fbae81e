// Stand-in for the X5 back/forward list (com.tencent.smtt.sdk.WebBackForwardList): wraps the
// system WebView's list (see WebView in this package).
package com.tencent.smtt.sdk;

public class WebBackForwardList {

    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public int getCurrentIndex() {
        return list.getCurrentIndex();
    }

    public int getSize() {
        return list.getSize();
    }

    public android.webkit.WebHistoryItem getItemAtIndex(int index) {
        return list.getItemAtIndex(index);
    }
}
