// Stand-in for the X5 web view (com.tencent.smtt.sdk.WebView of the TBS SDK): the X5 core is a
// native browser engine fetched at run time. Like X5 without its core, this view hosts the system
// WebView and forwards the calls the app makes to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView systemWebView;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemWebView = new android.webkit.WebView(context);
        addView(systemWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The system WebView this view hosts. */
    public android.webkit.WebView getSystemWebView() {
        return systemWebView;
    }

    /** The X5 core's extension; null without the X5 core (always, here). */
    public com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    /** The X5 core's crash notes; there is no core here. */
    public static String getCrashExtraMessage(Context context) {
        return "";
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void reload() {
        systemWebView.reload();
    }

    public String getUrl() {
        return systemWebView.getUrl();
    }

    public boolean canGoBack() {
        return systemWebView.canGoBack();
    }

    public void goBackOrForward(int steps) {
        systemWebView.goBackOrForward(steps);
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(systemWebView.copyBackForwardList());
    }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        systemWebView.evaluateJavascript(script, callback);
    }

    public void destroy() {
        removeView(systemWebView);
        systemWebView.destroy();
    }
}
