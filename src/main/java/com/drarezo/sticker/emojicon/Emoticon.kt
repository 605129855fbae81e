package com.drarezo.sticker.emojicon

/** An item of the emoji panel: a unicode emoji or a picture face, inserted as its text. */
interface Emoticon {
    /** What goes into the input text. */
    fun text(): String
}
