package com.tencent.wemeet.sdk.util

import android.view.View

/**
 * An activity that shows help bubbles for the views on its page: a bubble with [show]'s text
 * above its anchor, an image bubble, and a listener told when the bubble is dismissed.
 */
interface ActivityBubbleTips {
    fun setDismissListener(dismiss: () -> Unit)

    fun show(anchor: View, hostTipText: String)

    fun setBubbleImgs(imgsPath: Int)
}
