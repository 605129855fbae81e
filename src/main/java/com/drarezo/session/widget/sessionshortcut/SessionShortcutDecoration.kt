/*
 * Draws a one-pixel line over the bottom edge of each visible entry except the last, inset 12 dp
 * from both sides, in the paint's colour.
 */
package com.drarezo.session.widget.sessionshortcut

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.util.SizeUtils

/** A one-pixel divider, in [setColor]'s colour, between the entries of a shortcut popup. */
class SessionShortcutDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private val inset = SizeUtils.dp2px(context, 12f).toFloat()

    fun setColor(color: Int) {
        paint.color = color
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Stops one short of childCount, so no line is drawn under the last visible child.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val y = child.bottom.toFloat()
            // If 12 dp is 36 px, a child spanning 0 to 300 gets a line from 36 to 264 px, filling
            // the pixel row just above its bottom.
            c.drawRect(child.left + inset, y - 1, child.right - inset, y, paint)
        }
    }
}
