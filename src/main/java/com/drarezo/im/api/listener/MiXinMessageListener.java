package com.drarezo.im.api.listener;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;

/** Secret-chat (mixin) messages read, or a screenshot taken by the other end. */
public interface MiXinMessageListener extends ImListener {
    default void read(@NonNull IMMessage message) {
    }

    default void notifyScreenShot(@NonNull IMMessage message) {
    }
}
