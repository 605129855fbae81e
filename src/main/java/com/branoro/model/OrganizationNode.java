/*
 * Wraps either a department or a person so both fit in one tree list. Each constructor fixes the
 * type and leaves the other kind's field null; getId and getName branch on type.
 */
package com.branoro.model;

import java.io.Serializable;

/**
 * One entry of the organisation tree: a department or a person under a department.
 */
public class OrganizationNode implements Serializable {
    public static final int TYPE_DEPART = 1;
    public static final int TYPE_USER = 2;

    private final int type;
    private final String parentId;
    private final OrganizationDepart depart;
    private final OrganizationUser user;

    public OrganizationNode(OrganizationDepart depart) {
        this.type = TYPE_DEPART;
        this.parentId = depart.getParentId();
        this.depart = depart;
        this.user = null;
    }

    /**
     * A person's parent is passed in rather than read from the user record.
     */
    public OrganizationNode(String parentId, OrganizationUser user) {
        this.type = TYPE_USER;
        this.parentId = parentId;
        this.depart = null;
        this.user = user;
    }

    public int getType() { return type; }
    public boolean isDepart() { return type == TYPE_DEPART; }
    public String getParentId() { return parentId; }
    public OrganizationDepart getDepart() { return depart; }
    public OrganizationUser getUser() { return user; }

    public String getId() {
        // Checks type first because the other kind's field is null; a department yields its id, a
        // person its uid.
        return isDepart() ? depart.getId() : user.getUid();
    }

    public String getName() {
        return isDepart() ? depart.getName() : user.getName();
    }
}
