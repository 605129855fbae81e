package com.branoro.commonui.type;

/** Which kind of entry opened a web page; the container adds it to the page's user agent. */
public enum UserAgentType {
    LINK,
    IMPush,
    AppStore
}
