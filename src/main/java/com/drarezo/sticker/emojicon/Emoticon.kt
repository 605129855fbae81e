package com.drarezo.sticker.emojicon

import com.drarezo.sticker.model.StickerImageRender

/** An item of the emoji panel: a unicode emoji or a picture face, inserted as its text. */
interface Emoticon : StickerImageRender {
    /** What goes into the input text. */
    override fun value(): String

    /** The drawable the panel shows, 0 for none. */
    fun res(): Int
}
