/*
 * Draws the picture, then fills the whole canvas with the mask colour on top while the mask is
 * shown; each state change asks for a redraw.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image message's picture with a colour laid over it while the picture is sent or loaded.
 */
class MaskImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var maskColor = Color.TRANSPARENT
    var isMaskShown = false
        private set

    /**
     * Redraws only while the mask is shown; otherwise the colour takes effect at the next
     * showMask. Until it is set, the mask is transparent.
     */
    fun setMaskColor(color: Int) {
        maskColor = color
        if (isMaskShown) invalidate()
    }

    fun showMask() {
        isMaskShown = true
        invalidate()
    }

    fun dismissMask() {
        isMaskShown = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isMaskShown) canvas.drawColor(maskColor)
    }
}
