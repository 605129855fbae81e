package com.drarezo.contacts.choose.item;

import androidx.annotation.NonNull;

import com.branoro.model.OrganizationUser;

/**
 * A person of the organisation directory, keyed by uid.
 */
public class UserSelectedItem extends SelectedItem {

    private final OrganizationUser user;

    public UserSelectedItem(@NonNull OrganizationUser user) {
        this.user = user;
    }

    /**
     * An item known only by its uid (its details are fetched when the result is built).
     */
    public static UserSelectedItem compact(String uid) {
        OrganizationUser user = new OrganizationUser();
        user.setUid(uid);
        return new UserSelectedItem(user);
    }

    public OrganizationUser getUser() {
        return user;
    }

    @NonNull
    @Override
    public String uniqueKey() {
        return user.getUid() == null ? "" : user.getUid();
    }

    @Override
    public String name() {
        return user.getName();
    }

    @Override
    public String appkey() {
        return user.getAppkey();
    }
}
