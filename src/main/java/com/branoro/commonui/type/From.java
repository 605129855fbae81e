package com.branoro.commonui.type;

/**
 * Where a web page is opened from; the web container shows its title bar accordingly.
 */
public enum From {
    MAIN,
    HOME,
    WEB,
    WEB_NO_TITLE,
    WEB_WALLET,
    CHAT_PAGE,
    PERIOD_LIST
}
