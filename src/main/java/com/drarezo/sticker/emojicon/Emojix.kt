/*
 * Walks a view tree and marks the picture faces of each plain TextView, now and after every edit
 * through a text watcher; ViewGroups recurse into their children, and EmojiconTextView is left
 * alone because it marks its own text.
 */
package com.drarezo.sticker.emojicon

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Shows picture faces in every TextView of a view tree, now and as their text changes. */
object Emojix {
    @JvmStatic
    fun wrapView(view: View) {
        // EmojiconTextView is matched before TextView because it is a TextView too.
        when (view) {
            is EmojiconTextView -> Unit
            is TextView -> {
                view.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) {
                        EmojiconHandler.addEmojis(view.context, s, (view.textSize * 1.2f).toInt())
                    }
                })
                val editable = view.editableText
                // An editable text is marked in place; otherwise the text is set again so that the
                // newly added watcher sees it.
                if (editable != null) EmojiconHandler.addEmojis(view.context, editable, (view.textSize * 1.2f).toInt())
                else view.text = view.text
            }
            is ViewGroup -> for (i in 0 until view.childCount) wrapView(view.getChildAt(i))
        }
    }
}
