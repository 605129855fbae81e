package com.branoro

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * What a user sees of a screen that its window has laid out (the tests run such screens at
 * [PHONE] size): the words shown, and whether two of its texts and buttons lie over each other.
 */
object OnScreen {
    const val PHONE = "w360dp-h720dp-mdpi"

    /** The texts with words and the views a tap reaches, each shown with a part on the screen, with that part. */
    fun textsAndButtons(root: View): List<Pair<View, Rect>> {
        val out = ArrayList<Pair<View, Rect>>()
        fun walk(v: View) {
            val rect = Rect()
            if (!v.isShown || v.width == 0 || v.height == 0 || !v.getGlobalVisibleRect(rect)) return
            if ((v is TextView && v.text.isNotBlank()) || v.isClickable) out.add(v to rect)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The words of the texts shown under [root] (an empty text shows its hint). */
    fun words(root: View): List<String> =
        textsAndButtons(root).mapNotNull { (v, _) -> (v as? TextView)?.let { if (it.text.isEmpty()) it.hint else it.text }?.toString()?.takeIf { it.isNotBlank() } }

    /**
     * Fails where two shown texts or buttons under [root] overlap, one not holding the other;
     * [except] names views that lie over another on purpose (a badge on its icon).
     */
    fun assertApart(root: View, vararg except: Int) {
        val shown = textsAndButtons(root).filter { (v, _) -> v.id == View.NO_ID || v.id !in except }
        val piled = ArrayList<String>()
        for (i in shown.indices) for (j in i + 1 until shown.size) {
            val (a, ra) = shown[i]
            val (b, rb) = shown[j]
            if (holds(a, b) || holds(b, a) || !Rect.intersects(ra, rb)) continue
            piled.add("${describe(a)} $ra over ${describe(b)} $rb")
        }
        assertTrue("views over each other:\n" + piled.joinToString("\n"), piled.isEmpty())
    }

    /**
     * A user's touch at the centre of what shows of [view]: down and up dispatched to its window
     * (the root view), so a view that measures 0x0, or lies under another, gets nothing.
     */
    fun tap(view: View) {
        val rect = Rect()
        assertTrue(describe(view) + " shows nothing to touch", view.isShown && view.getGlobalVisibleRect(rect) && !rect.isEmpty)
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, rect.exactCenterX(), rect.exactCenterY(), 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun holds(parent: View, child: View): Boolean {
        var p: ViewParent? = child.parent
        while (p != null) {
            if (p === parent) return true
            p = p.parent
        }
        return false
    }

    private fun describe(v: View): String {
        val id = if (v.id == View.NO_ID) "" else " #" + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.id.toString())
        return v.javaClass.simpleName + id + ((v as? TextView)?.text?.let { " \"$it\"" } ?: "")
    }
}
