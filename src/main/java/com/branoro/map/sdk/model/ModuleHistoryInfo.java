/*
 * A row of ModuleHistoryTable; ModuleHistoryDao creates one on each opening and counts them by
 * identifier.
 */
package com.branoro.map.sdk.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One opening of a module, for the recently used list.
 */
@DatabaseTable(tableName = "ModuleHistoryTable")
public class ModuleHistoryInfo {
    /**
     * The database assigns the id on create, so repeated openings of one module become separate
     * rows.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "identifier")
    private String identifier;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis when the opening is
     * recorded.
     */
    @DatabaseField(columnName = "openTime")
    private long openTime;

    public int getId() { return id; }
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public long getOpenTime() { return openTime; }
    public void setOpenTime(long openTime) { this.openTime = openTime; }
}
