// Stand-in for the X5 browser kernel's WebView (com.tencent.smtt.sdk, a native engine fetched at run
// time). Without the X5 core the real class runs on the system WebView; this stand-in does the same:
// a frame holding an android.webkit.WebView that the members below drive.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public class WebView extends FrameLayout {

    private final android.webkit.WebView systemWebView;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemWebView = new android.webkit.WebView(context);
        addView(systemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The system core's view the page is shown in. */
    public android.webkit.WebView getSystemWebView() {
        return systemWebView;
    }

    /** The X5 core's extension interface; null while the system core is in use. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    /** No X5 core is loaded, so there is no crash information of it. */
    public static String getCrashExtraMessage(Context context) {
        return "";
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void reload() {
        systemWebView.reload();
    }

    public void stopLoading() {
        systemWebView.stopLoading();
    }

    public String getUrl() {
        return systemWebView.getUrl();
    }

    public boolean canGoBack() {
        return systemWebView.canGoBack();
    }

    public boolean canGoForward() {
        return systemWebView.canGoForward();
    }

    public boolean canGoBackOrForward(int steps) {
        return systemWebView.canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        systemWebView.goBackOrForward(steps);
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(systemWebView.copyBackForwardList());
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        systemWebView.evaluateJavascript(script, callback);
    }

    public void destroy() {
        removeAllViews();
        systemWebView.destroy();
    }
}
