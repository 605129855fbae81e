/*
 * Bean for one directory department, with its parent link, member count and whether it has
 * subdepartments. OrganizationNode wraps it as a tree entry and takes the node's parent from
 * getParentId.
 */
package com.branoro.model;

import java.io.Serializable;

/**
 * A department of the organisation directory.
 */
public class OrganizationDepart implements Serializable {
    private String id;
    private String name;
    /**
     * English name; getDisplayName picks between it and name.
     */
    private String nameEn;
    private String parentId;
    private int userCount;
    private boolean hasChildren;

    public String getId() { return id; }
    /**
     * Returns the same value as getId, under the name a person record uses, so callers can ask
     * either for a department id.
     */
    public String getDeptId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNameEn() { return nameEn; }
    /** The name in the app's language (as OrgUtils shows a person's). */
    public String getDisplayName() { return com.branoro.utils.OrgUtils.getShowName(name, nameEn); }
    public void setNameEn(String nameEn) { this.nameEn = nameEn; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public int getUserCount() { return userCount; }
    public void setUserCount(int userCount) { this.userCount = userCount; }
    public boolean isHasChildren() { return hasChildren; }
    public void setHasChildren(boolean hasChildren) { this.hasChildren = hasChildren; }
}
