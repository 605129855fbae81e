package com.drarezo.sticker.model

/** An item the sticker panel shows: a picture sticker or an emoji. */
interface StickerImageRender {
    /** Its text: what an emoji types, a sticker's name. */
    fun value(): String?
}
