/*
 * Hears each change of the client's status, given as a StatusCode.
 */
package com.drarezo.im.api.listener;

import com.drarezo.im.api.type.StatusCode;

public interface StatusListener extends ImListener {
    void change(StatusCode status);
}
