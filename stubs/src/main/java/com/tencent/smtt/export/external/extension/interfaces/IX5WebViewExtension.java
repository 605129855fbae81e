// Stand-in for the X5 core's web view extension (TBS SDK): only present with the X5 core, which
// is never loaded here (WebView.getX5WebViewExtension() answers null).
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
