/*
 * Represents one sticker package as a Room row keyed by id and a Gson object, with plain and
 * per-language names and summaries. getDisplayName and getSummary(Context) try the localized text
 * first, then the plain field. equals compares the shown fields and the state flags, while the
 * hash uses only id. Packages with the same id but other fields therefore share a hash yet are
 * unequal.
 */
package com.drarezo.sticker.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.Objects;

/** A sticker package: stored in StickerPackage; userAdd when the user added it to his list. */
@Entity(tableName = "StickerPackage")
public class StickerPackage implements Serializable {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String lastUpdateTime;
    private String name;
    private String packUrl;
    private String bigPicUrl;
    private String smallPicUrl;
    private String size;
    private String summary;
    private boolean deprecated;
    /**
     * True when the package is in the user's own list; equals compares it, so toggling it makes
     * the package count as changed.
     */
    private boolean userAdd;
    private int seq;
    /**
     * Both locale maps are read by StickerLocaleJsonDeserializer when Gson parses the package.
     */
    @JsonAdapter(StickerLocaleJsonDeserializer.class)
    private StickerLocaleMap names;
    @JsonAdapter(StickerLocaleJsonDeserializer.class)
    private StickerLocaleMap summarys;

    @NonNull
    public String getId() { return id; }
    public void setId(@NonNull String id) { this.id = id; }
    public String getLastUpdateTime() { return lastUpdateTime; }
    public void setLastUpdateTime(String lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPackUrl() { return packUrl; }
    public void setPackUrl(String packUrl) { this.packUrl = packUrl; }
    public String getBigPicUrl() { return bigPicUrl; }
    public void setBigPicUrl(String bigPicUrl) { this.bigPicUrl = bigPicUrl; }
    public String getSmallPicUrl() { return smallPicUrl; }
    public void setSmallPicUrl(String smallPicUrl) { this.smallPicUrl = smallPicUrl; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public boolean isDeprecated() { return deprecated; }
    public void setDeprecated(boolean deprecated) { this.deprecated = deprecated; }
    public boolean isUserAdd() { return userAdd; }
    public void setUserAdd(boolean userAdd) { this.userAdd = userAdd; }
    public int getSeq() { return seq; }
    public void setSeq(int seq) { this.seq = seq; }
    public StickerLocaleMap getNames() { return names; }
    /**
     * Unlike Sticker.setNames, this keeps the map as given.
     */
    public void setNames(StickerLocaleMap names) { this.names = names; }
    public StickerLocaleMap getSummarys() { return summarys; }
    public void setSummarys(StickerLocaleMap summarys) { this.summarys = summarys; }

    /** The name in the app's language, else the plain name. */
    public String getDisplayName(android.content.Context context) {
        String value = StickerLocaleMap.localized(names, context);
        return value == null || value.isEmpty() ? name : value;
    }

    /** The summary in the app's language, else the plain summary. */
    public String getSummary(android.content.Context context) {
        // Empty localized text counts as none, so the plain summary is used; getSummary() without
        // a context always returns the plain one.
        String value = StickerLocaleMap.localized(summarys, context);
        return value == null || value.isEmpty() ? summary : value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StickerPackage)) return false;
        StickerPackage that = (StickerPackage) o;
        // packUrl, bigPicUrl, size, summary and summarys are not compared, so two packages that
        // differ only there are equal.
        return deprecated == that.deprecated && userAdd == that.userAdd && seq == that.seq
                && id.equals(that.id) && Objects.equals(lastUpdateTime, that.lastUpdateTime)
                && Objects.equals(name, that.name) && Objects.equals(smallPicUrl, that.smallPicUrl)
                && Objects.equals(names, that.names);
    }

    @Override
    public int hashCode() {
        // Only id is hashed, which agrees with equals because equal packages always share an id.
        return id.hashCode();
    }
}
