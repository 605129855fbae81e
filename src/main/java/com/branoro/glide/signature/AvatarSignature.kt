package com.branoro.glide.signature

import android.content.Context
import com.branoro.glide.GlideUtil
import com.bumptech.glide.load.Key
import java.security.MessageDigest

/**
 * The cache signature of a user's head ("uid@appkey"): it changes when the head's cached picture
 * was dropped (GlideUtil.clearRequest), so the next load fetches it anew.
 */
class AvatarSignature(context: Context, private val key: String) : Key {
    private val version: Int = GlideUtil.headVersion(key)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$key#$version".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is AvatarSignature && other.key == key && other.version == version

    override fun hashCode(): Int = key.hashCode() * 31 + version
}
