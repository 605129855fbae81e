package com.drarezo.contacts.choose.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.model.OrganizationUser;

import com.drarezo.im.api.model.Member;

/**
 * A member of a group chat, keyed by their account.
 */
public class MemberSelectedItem extends SelectedItem {

    private final Member member;
    private OrganizationUser user;

    public MemberSelectedItem(@NonNull Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

    /** The member's directory entry when it is known (null until set). */
    @Nullable
    public OrganizationUser getUser() {
        return user;
    }

    public void setUser(@Nullable OrganizationUser user) {
        this.user = user;
    }

    /** The member's head is keyed by their account. */
    @NonNull
    @Override
    public String avatarKey() {
        return uniqueKey();
    }

    @NonNull
    @Override
    public String uniqueKey() {
        return member.getAccount() == null ? "" : member.getAccount();
    }

    /** The member's nickname, or the account when they have none. */
    @Override
    public String name() {
        return member.getNick() == null || member.getNick().isEmpty() ? member.getAccount() : member.getNick();
    }
}
