package com.drarezo.base;

/**
 * A screen that shows a loading dialog and short result tips (code 2 success, 3 failure, 4 warning).
 */
public interface ITipsDialog {
    void showLoading();

    void showLoading(boolean cancelable);

    void showLoading(String message, boolean cancelable);

    void showTips(int code, String message);

    void showTips(int code, String message, boolean cancelable);

    void showTips(int code, String message, long duration);

    void hideTipsDialog();

    boolean isShowing();

    TipsDialogDelegate getTipsDialogDelegate();
}
