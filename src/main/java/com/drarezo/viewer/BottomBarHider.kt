/*
 * Runs after each layout pass of the reader container, asks the fragment to hide the bottom bar,
 * and unregisters itself once that call returns true; any exception in a pass is swallowed.
 */
package com.drarezo.viewer

import android.view.ViewTreeObserver

class BottomBarHider(private val container: TbsFileReaderFragment.ReaderContainer, private val fragment: TbsFileReaderFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        runCatching {
            if (fragment.findAndHideBottomBar(fragment.mReaderContainer!!)) {
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
