/*
 * Represents one sticker as a Room row, a Gson object and a panel item. The row key is id plus
 * packageId, and equals and hashCode follow the same pair. getDisplayName tries the per-language
 * names before the plain name, and toShortString brackets the result for one-line previews.
 * parseFromJson turns a message body back into a sticker and never returns null.
 */
package com.drarezo.sticker.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/** One sticker of a package; custom stickers of the user are in package "-1". */
@Entity(tableName = "Sticker", primaryKeys = {"id", "packageId"})
public class Sticker implements Serializable, StickerImageRender {
    @NonNull
    private String id = "";
    // Stored and serialized as name; value() returns it.
    @ColumnInfo(name = "name")
    @SerializedName("name")
    private String content;
    private String bigPicUrl;
    private String smallPicUrl;
    @NonNull
    private String packageId = "";
    // The big picture's size, under the column and JSON keys bigPicWidth and bigPicHeight.
    @ColumnInfo(name = "bigPicWidth")
    @SerializedName("bigPicWidth")
    private int width;
    @ColumnInfo(name = "bigPicHeight")
    @SerializedName("bigPicHeight")
    private int height;
    private int seq;
    // Gson reads it through StickerLocaleJsonDeserializer.
    @JsonAdapter(StickerLocaleJsonDeserializer.class)
    private StickerLocaleMap names;
    private long updateTime;

    @NonNull
    public String getId() { return id; }
    public void setId(@NonNull String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getBigPicUrl() { return bigPicUrl; }
    public void setBigPicUrl(String bigPicUrl) { this.bigPicUrl = bigPicUrl; }
    public String getSmallPicUrl() { return smallPicUrl; }
    public void setSmallPicUrl(String smallPicUrl) { this.smallPicUrl = smallPicUrl; }
    @NonNull
    public String getPackageId() { return packageId; }
    public void setPackageId(@NonNull String packageId) { this.packageId = packageId; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getSeq() { return seq; }
    public void setSeq(int seq) { this.seq = seq; }
    public StickerLocaleMap getNames() { return names; }
    // A StickerLocaleMap is kept as the same object and null clears the names. Any other map is
    // copied into a new StickerLocaleMap.
    public void setNames(Map<String, String> names) {
        if (names == null || names instanceof StickerLocaleMap) {
            this.names = (StickerLocaleMap) names;
        } else {
            this.names = new StickerLocaleMap();
            this.names.putAll(names);
        }
    }
    public long getUpdateTime() { return updateTime; }

    /** The sticker's name. */
    @Override
    public String value() { return content; }

    /** A sticker message's body; an empty sticker when the body is not a sticker's JSON. */
    @NonNull
    public static Sticker parseFromJson(String json) {
        Sticker sticker = null;
        try {
            // A Gson RuntimeException on malformed JSON is swallowed. A null result, as from empty
            // input, also ends in a new Sticker whose id and packageId are empty.
            sticker = new com.google.gson.Gson().fromJson(json, Sticker.class);
        } catch (RuntimeException ignored) {
        }
        return sticker != null ? sticker : new Sticker();
    }

    /** The one-line form of the sticker: its name in the app's language in brackets, "[Sticker]" without one. */
    @NonNull
    public String toShortString(android.content.Context context) {
        String name = getDisplayName(context);
        // A null or empty name falls back to the app's sticker_short_name string.
        if (name == null || name.isEmpty()) name = context.getString(com.branoro.connect.R.string.sticker_short_name);
        return "[" + name + "]";
    }

    /** The name in the app's language, else the plain name. */
    public String getDisplayName(android.content.Context context) {
        String name = StickerLocaleMap.localized(names, context);
        // An empty localized name counts as none, so content is returned even when it is null.
        return name == null || name.isEmpty() ? content : name;
    }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    /** Same sticker: same id in the same package. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sticker)) return false;
        Sticker that = (Sticker) o;
        // Only the key pair counts, so copies with other pictures or names are equal;
        // StickerDiffCallback uses this for item identity.
        return id.equals(that.id) && packageId.equals(that.packageId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(id, packageId);
    }
}
