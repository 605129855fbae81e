package com.tencent.wemeet.uikit.widget.text

import android.view.View

/**
 * A link's text and what a click on it does.
 */
data class TextLink(
    val text: CharSequence,
    val action: ((v: View) -> Unit)? = null
)
