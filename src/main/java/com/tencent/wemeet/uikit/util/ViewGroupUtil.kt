/*
 * Depth-first walk that calls visitMethod on every descendant of a ViewGroup, each parent before
 * its children, but never on the root itself.
 */
package com.tencent.wemeet.uikit.util

import android.view.View
import android.view.ViewGroup

object ViewGroupUtil {
    @JvmStatic
    fun visitAllChildren(viewGroup: ViewGroup, visitMethod: (View) -> Unit) {
        val count = viewGroup.childCount
        // A group with no children visits nothing.
        if (count <= 0) {
            return
        }

        for (i in 0 until count) {
            val child = viewGroup.getChildAt(i)
            visitMethod(child)
            if (child is ViewGroup) {
                visitAllChildren(child, visitMethod)
            }
        }
    }
}
