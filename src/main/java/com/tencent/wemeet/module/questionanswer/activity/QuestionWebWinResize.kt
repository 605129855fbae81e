package com.tencent.wemeet.module.questionanswer.activity

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Keeps the Q&A page above the soft keyboard: the content's first child is given the height of
 * the window's visible part whenever that changes, and its own height again when the keyboard
 * goes away.
 */
object QuestionWebWinResize {

    fun assistDecorView(content: FrameLayout) {
        val child: View = content.getChildAt(0) ?: return
        val params = child.layoutParams as FrameLayout.LayoutParams
        val originalHeight = params.height
        var usableHeightPrevious = 0
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            child.getWindowVisibleDisplayFrame(r)
            val usableHeightNow = r.bottom - r.top
            if (usableHeightNow != usableHeightPrevious) {
                val fullHeight = child.rootView.height
                val keyboardHeight = fullHeight - usableHeightNow
                // a difference of more than a quarter of the screen is taken as the keyboard
                params.height = if (keyboardHeight > fullHeight / 4) fullHeight - keyboardHeight else originalHeight
                child.requestLayout()
                usableHeightPrevious = usableHeightNow
            }
        }
    }
}
