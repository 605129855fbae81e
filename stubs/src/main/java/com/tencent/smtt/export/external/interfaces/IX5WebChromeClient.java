// Stand-in for the X5 browser kernel's chrome client interface (com.tencent.smtt.export).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
