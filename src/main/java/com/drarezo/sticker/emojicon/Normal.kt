package com.drarezo.sticker.emojicon

/** The emoji panel's first page: the picture faces registered by StickerCore. */
object Normal {
    @JvmStatic
    val DATA: List<Emoticon>
        get() = EmojiconHandler.qqFaces()
}
