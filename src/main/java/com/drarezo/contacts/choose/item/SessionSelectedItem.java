/*
 * Wraps a recent conversation (IMSession) as a selection entry keyed by its sid, or empty when
 * absent. isGroup() asks ChatSessionManager on each call, so SelectedItem.isUser() follows that
 * lookup rather than a stored flag.
 */
package com.drarezo.contacts.choose.item;

import androidx.annotation.NonNull;

import com.drarezo.im.api.manager.ChatSessionManager;
import com.drarezo.im.api.model.IMSession;

/**
 * A recent conversation; its tag holds the other side (an OrganizationUser for a 1:1 chat).
 */
public class SessionSelectedItem extends SelectedItem {

    private final IMSession session;

    public SessionSelectedItem(@NonNull IMSession session) {
        this.session = session;
    }

    public IMSession getSession() {
        return session;
    }

    public boolean isGroup() {
        return ChatSessionManager.getInstance().isGroupChat(session.getSid());
    }

    @NonNull
    @Override
    public String uniqueKey() {
        return session.getSid() == null ? "" : session.getSid();
    }

    @Override
    public String name() {
        return session.getName();
    }

    @Override
    public String appkey() {
        return session.getAppkey();
    }

    @Override
    public Object avatarKey() {
        // A session with a uid loads its avatar by that uid; otherwise by the sid.
        return session.getUid() == null ? uniqueKey() : session.getUid();
    }
}
