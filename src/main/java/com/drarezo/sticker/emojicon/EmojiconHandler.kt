package com.drarezo.sticker.emojicon

import android.content.Context
import android.text.Spannable
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat

/**
 * The picture faces ("[微笑]" ...): their codes, drawables and names, and the spans that show them
 * in text.
 */
object EmojiconHandler {

    /** One picture face: the bracketed code in text, its drawable and resource name. */
    class QQFace(val code: String, val resId: Int, val name: String) : Emoticon {
        override fun value(): String = code

        override fun res(): Int = resId
    }

    private val faces = LinkedHashMap<String, QQFace>()

    @JvmStatic
    fun addQQFace(code: String, resId: Int, name: String) {
        faces[code] = QQFace(code, resId, name)
    }

    @JvmStatic
    fun getQQFace(code: String): QQFace? = faces[code]

    /** Whether [code] ("[微笑]" ...) is a known picture face. */
    @JvmStatic
    fun isQQFaceCodeExist(code: String): Boolean = faces.containsKey(code)

    @JvmStatic
    fun qqFaces(): List<QQFace> = faces.values.toList()

    /**
     * Puts an image span of size [size] px over every known face code of the text; unknown
     * bracketed words stay text.
     */
    @JvmStatic
    fun addEmojis(context: Context, text: Spannable, size: Int) {
        text.getSpans(0, text.length, ImageSpan::class.java).forEach { text.removeSpan(it) }
        var start = text.indexOf('[')
        while (start >= 0) {
            val end = text.indexOf(']', start)
            if (end < 0) break
            val face = faces[text.substring(start, end + 1)]
            if (face != null) {
                ContextCompat.getDrawable(context, face.resId)?.let { drawable ->
                    drawable.setBounds(0, 0, size, size)
                    text.setSpan(ImageSpan(drawable), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                start = text.indexOf('[', end + 1)
            } else {
                start = text.indexOf('[', start + 1)
            }
        }
    }
}
