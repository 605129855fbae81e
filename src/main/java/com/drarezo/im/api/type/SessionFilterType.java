package com.drarezo.im.api.type;

/** Which sessions a session list shows. */
public enum SessionFilterType {
    ALL, UNREAD, GROUP, SERVICE_NO, MIXIN_NO
}
