// Stand-in for the X5 browser kernel's extension interface (present only with the X5 core loaded).
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
