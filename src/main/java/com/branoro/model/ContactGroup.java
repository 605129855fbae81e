/*
 * Plain bean for a user's own contact group: its id, name and member list, with getters and
 * setters only. The list is kept as the reference given and is null until set.
 */
package com.branoro.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user's own contact group and its members.
 */
public class ContactGroup implements Serializable {
    private String id;
    private String name;
    private List<OrganizationUser> users;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<OrganizationUser> getUsers() { return users; }
    public void setUsers(List<OrganizationUser> users) { this.users = users; }
}
