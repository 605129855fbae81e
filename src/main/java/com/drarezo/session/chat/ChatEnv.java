package com.drarezo.session.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;

import app.activity.LifecycleHost;
import session.chat.bridge.ChatEnvDefaults;

/**
 * What the chat list and its cells ask of the screen that hosts them (V5ChatActivity): the
 * session, its managers and the screen's modes.
 */
public interface ChatEnv {
    /** The chat screen (an activity), for dialogs, strings and starting screens. */
    android.content.Context getContext();

    @NonNull
    String getSid();

    @NonNull
    String getUid();

    @Nullable
    String getName();

    /** Unread messages when the chat was opened. */
    int getUnReadCount();

    /** The user's member entry in a group chat; null for other chats. */
    @Nullable
    LiveData<Member> getMemberLiveData();

    /** The other end's appkey. */
    @Nullable
    String getToAppkey();

    @Nullable
    String getAppkey();

    LifecycleHost getLifecycleProvider();

    boolean isGroupChat();

    boolean isFileTransfer();

    boolean isMiXinChat();

    /** Puts an @ of the user into the input box. */
    void addRemind(@NonNull String uid, @NonNull String appKey, @Nullable String name);

    GroupManager getGroupChatManager();

    UserManager getUserManager();

    MessageManager getMessageManager();

    AudioManager getAudioManager();

    ExtBubbleStateHelper getExtBubbleStateHelper();

    /** A message arrived or changed that the list shows. */
    void notifyMsg(IMMessage msg);

    /** Starts choosing messages, with this one chosen. */
    void selectMessage(@NonNull IMMessage message);

    void exitActionMode();

    /** Puts a recalled text back into the input box. */
    void reEdit(IMMessage msg);

    void hidePanelAndKeyboard();

    /** Burn-after-read (no-trace) sending is on. */
    boolean isBralaLinMode();

    default void toggleBralaLinMode() {
        ChatEnvDefaults.$default$toggleBralaLinMode(this);
    }

    default boolean isQuotePreview() {
        return ChatEnvDefaults.$default$isQuotePreview(this);
    }

    default boolean isRoaming() {
        return ChatEnvDefaults.$default$isRoaming(this);
    }

    default boolean enableFindInChat() {
        return ChatEnvDefaults.$default$enableFindInChat(this);
    }
}
