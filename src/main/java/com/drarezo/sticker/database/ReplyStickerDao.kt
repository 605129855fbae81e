/*
 * Room access to reply stickers for one mid, listed newest first by timestamp. Both inserts use
 * IGNORE, so a row whose key already exists is kept unchanged.
 */
package com.drarezo.sticker.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.drarezo.sticker.model.ReplySticker

@Dao
interface ReplyStickerDao {

    @Query("SELECT * FROM reply_sticker WHERE mid = :mid ORDER BY timestamp DESC")
    fun getReplyStickerList(mid: String): LiveData<List<ReplySticker>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertReplySticker(data: ReplySticker)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertReplySticker(data: List<ReplySticker>)
}
