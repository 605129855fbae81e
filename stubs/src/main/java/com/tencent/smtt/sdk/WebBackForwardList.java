// Stand-in for the X5 browser kernel's history list (com.tencent.smtt.sdk): a view of the system
// WebView's list, as the real class gives when the system core is in use.
package com.tencent.smtt.sdk;

public class WebBackForwardList {

    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public int getCurrentIndex() {
        return list == null ? -1 : list.getCurrentIndex();
    }

    public int getSize() {
        return list == null ? 0 : list.getSize();
    }

    public WebHistoryItem getItemAtIndex(int index) {
        return new WebHistoryItem(list == null ? null : list.getItemAtIndex(index));
    }
}
