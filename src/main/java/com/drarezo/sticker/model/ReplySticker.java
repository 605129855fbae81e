package com.drarezo.sticker.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/** An emoji reply to a message (mid) by one sender. */
@Entity(tableName = "reply_sticker",
        indices = {@Index(name = "index_unique", value = {"mid", "sender_id", "sender_appkey", "timestamp"}, unique = true)})
public final class ReplySticker {
    // Left at 0 on new objects so that Room assigns the next id on insert.
    @PrimaryKey(autoGenerate = true)
    private long id;
    @NonNull
    private String mid = "";
    // Stored as sticker_id; in JSON the key stays stickerId.
    @NonNull
    @ColumnInfo(name = "sticker_id")
    @SerializedName("stickerId")
    private String stickerId = "";
    // These columns are snake_case, but their JSON keys remain the field names.
    @NonNull
    @ColumnInfo(name = "sender_name")
    private String senderName = "";
    @NonNull
    @ColumnInfo(name = "sender_id")
    private String senderId = "";
    @NonNull
    @ColumnInfo(name = "sender_appkey")
    private String senderAppKey = "";
    private long timestamp;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    @NonNull
    public String getMid() { return mid; }
    public void setMid(@NonNull String mid) { this.mid = mid; }
    @NonNull
    public String getStickerId() { return stickerId; }
    public void setStickerId(@NonNull String stickerId) { this.stickerId = stickerId; }
    @NonNull
    public String getSenderName() { return senderName; }
    public void setSenderName(@NonNull String senderName) { this.senderName = senderName; }
    @NonNull
    public String getSenderId() { return senderId; }
    public void setSenderId(@NonNull String senderId) { this.senderId = senderId; }
    @NonNull
    public String getSenderAppKey() { return senderAppKey; }
    public void setSenderAppKey(@NonNull String senderAppKey) { this.senderAppKey = senderAppKey; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
