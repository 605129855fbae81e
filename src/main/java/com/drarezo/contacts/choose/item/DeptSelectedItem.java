/*
 * Wraps an organisation department as a chooser selection entry keyed by the department's id. Its
 * count() returns the department's user count, so one department weighs as many people as it holds
 * against the limit. compact() builds an entry from only an id and a name.
 */
package com.drarezo.contacts.choose.item;

import androidx.annotation.NonNull;

import com.branoro.model.OrganizationDepart;

/**
 * A department; it counts as all of its members against the chooser's limit.
 */
public class DeptSelectedItem extends SelectedItem {

    private final OrganizationDepart dept;

    public DeptSelectedItem(@NonNull OrganizationDepart dept) {
        this.dept = dept;
    }

    public static DeptSelectedItem compact(String id, String name) {
        OrganizationDepart dept = new OrganizationDepart();
        dept.setId(id);
        dept.setName(name);
        return new DeptSelectedItem(dept);
    }

    public OrganizationDepart getDept() {
        return dept;
    }

    @NonNull
    @Override
    public String uniqueKey() {
        // A department without an id keys as the empty string, so any two such entries compare
        // equal.
        return dept.getId() == null ? "" : dept.getId();
    }

    @Override
    public String name() {
        return dept.getName();
    }

    @Override
    public int count() {
        return dept.getUserCount();
    }
}
