/*
 * Static accessors that call StickerDatabase.getInstance on every call and return one of its DAOs,
 * so callers need only a Context.
 */
package com.drarezo.sticker.database

import android.content.Context

/** The DAOs of the current user's sticker database. */
object StickerDaoFactory {
    @JvmStatic
    fun getStickerDao(context: Context): StickerDao = StickerDatabase.getInstance(context).stickerDao()

    @JvmStatic
    fun getStickerPackageDao(context: Context): StickerPackageDao = StickerDatabase.getInstance(context).packageDao()

    @JvmStatic
    fun getReplyStickerDao(context: Context): ReplyStickerDao = StickerDatabase.getInstance(context).replyStickerDao()
}
