package com.drarezo.session.chat;

import androidx.annotation.Nullable;

/** A fragment shown in a chat screen: it reaches its chat through the screen's ChatEnv. */
public interface IChatFragment {
    @Nullable
    ChatEnv getChatEnv();
}
