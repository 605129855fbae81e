package com.drarezo.contacts.choose.item;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.Member;

/**
 * A member of a group chat, keyed by their account.
 */
public class MemberSelectedItem extends SelectedItem {

    private final Member member;

    public MemberSelectedItem(@NonNull Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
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
