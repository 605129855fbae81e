package com.drarezo.contacts.choose.item;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One entry of the chooser's selection (a user, a department, a session, a group or a group
 * member). Two items are the same selection when they are of the same kind and share uniqueKey().
 */
public abstract class SelectedItem implements Serializable {

    private Object tag;

    @NonNull
    public abstract String uniqueKey();

    public abstract String name();

    public String appkey() {
        return null;
    }

    /**
     * The key the avatar is loaded with; the unique key unless a kind says otherwise.
     */
    public Object avatarKey() {
        return uniqueKey();
    }

    /**
     * Whether the entry is a person (a user, a group member, a one-to-one session) rather than a
     * group or a department.
     */
    public boolean isUser() {
        if (this instanceof SessionSelectedItem) return !((SessionSelectedItem) this).isGroup();
        return this instanceof UserSelectedItem || this instanceof MemberSelectedItem;
    }

    /**
     * How many people this entry stands for against the chooser's limit.
     */
    public int count() {
        return 1;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return uniqueKey().equals(((SelectedItem) o).uniqueKey());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + uniqueKey().hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return uniqueKey();
    }
}
