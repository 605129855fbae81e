/*
 * Maps a Boolean onto a view's visibility, where true shows the view and false makes it GONE.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.view.View

class ViewVisibleProp(private val lazyView: () -> View) : ViewProp<Boolean> {
    /**
     * INVISIBLE also reads as false, the same as GONE.
     */
    override fun getValue(): Boolean = lazyView().visibility == View.VISIBLE

    override fun setValue(value: Boolean) {
        lazyView().visibility = if (value) View.VISIBLE else View.GONE
    }
}
