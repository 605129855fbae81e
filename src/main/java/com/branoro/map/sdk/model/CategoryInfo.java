/*
 * A category row of the CategoryTable, mapped by OrmLite field by field with its name as the key.
 */
package com.branoro.map.sdk.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A module store category (workbench group).
 */
@DatabaseTable(tableName = "CategoryTable")
public class CategoryInfo {
    /**
     * The name is the primary key, so two categories cannot share a name in the table and
     * queryForId looks them up by name.
     */
    @DatabaseField(columnName = "name", id = true)
    private String name;
    @DatabaseField(columnName = "alias")
    private String alias;
    @DatabaseField(columnName = "icon")
    private String icon;
    /**
     * Stored as a plain int; a category saved without setting it gets 0.
     */
    @DatabaseField(columnName = "seq")
    private int seq;
    @DatabaseField(columnName = "summary")
    private String summary;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getSeq() { return seq; }
    public void setSeq(int seq) { this.seq = seq; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
}
