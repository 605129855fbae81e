/*
 * Glide cache key for a sticker image, built from the sticker id and its update time so that a
 * changed sticker gets a new cache entry. equals and hashCode compare the stored values, including
 * -1, while the disk key looks up a -1 time in the database.
 */
package com.drarezo.sticker.ui

import android.content.Context
import com.bumptech.glide.load.Key
import com.drarezo.sticker.database.StickerDaoFactory
import java.nio.ByteBuffer
import java.security.MessageDigest

class StickerSignature(
    val context: Context,
    val stickerId: String,
    private var updateTime: Long = -1  //-1表示未指定，需从数据库查询
) : Key {

    override fun equals(other: Any?): Boolean {
        return if (other is StickerSignature) {
            stickerId == other.stickerId && updateTime == other.updateTime
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return stickerId.hashCode() * 31 + (updateTime xor (updateTime ushr 32)).toInt()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Resolved from the database when not given. A missing row yields 0.
        var time = updateTime
        if (time == -1L) {
            StickerDaoFactory.getStickerDao(context).queryForId(stickerId).apply {
                time = this?.updateTime ?: 0L
            }
        }
        // putLong fills the first 8 of the 12 bytes, and the last 4 stay zero.
        messageDigest.update(ByteBuffer.allocate(12).putLong(time).array())
        messageDigest.update(stickerId.toByteArray(Key.CHARSET))
    }

}
