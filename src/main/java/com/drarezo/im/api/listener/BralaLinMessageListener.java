package com.drarezo.im.api.listener;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;

/** Burn-after-read (non-trace) messages read by the other end. */
public interface BralaLinMessageListener extends ImListener {
    void read(@NonNull IMMessage message);
}
