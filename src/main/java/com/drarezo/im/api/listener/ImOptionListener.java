package com.drarezo.im.api.listener;

/** What the app tells the IM SDK about the current user. */
public interface ImOptionListener extends ImListener {
    String nickName();
}
