/*
 * Wraps a unicode emoji as a panel item that types its own string and has no drawable; it equals
 * any item with the same string.
 */
package com.drarezo.sticker.emojicon.emoji

import com.drarezo.sticker.emojicon.Emoticon

/** A unicode emoji, from its code point. */
class Emojicon(val emoji: String) : Emoticon {
    override fun value(): String = emoji

    override fun res(): Int = 0

    override fun equals(other: Any?): Boolean = other is Emojicon && other.emoji == emoji

    override fun hashCode(): Int = emoji.hashCode()

    companion object {
        // Code points above 0xFFFF become a two-char surrogate pair.
        @JvmStatic
        fun fromCodePoint(codePoint: Int): Emojicon = Emojicon(String(Character.toChars(codePoint)))
    }
}
