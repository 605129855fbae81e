/*
 * Shows picture faces as images: each non-empty text is copied into a SpannableStringBuilder,
 * EmojiconHandler.addEmojis marks its face codes, and the view keeps the marked copy.
 */
package com.drarezo.sticker.emojicon

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView that shows the picture faces of its text at the text's size. */
open class EmojiconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }
        val builder = SpannableStringBuilder(text)
        // Faces are drawn at 1.2 times the text size, so 20 px text gives 24 px squares.
        EmojiconHandler.addEmojis(context, builder, (textSize * 1.2f).toInt())
        super.setText(builder, type)
    }
}
