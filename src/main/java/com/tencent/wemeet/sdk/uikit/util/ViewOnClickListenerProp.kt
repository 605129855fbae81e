/*
 * Holds a view's click listener as a ViewProp, because a View offers no getter for it.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.view.View

class ViewOnClickListenerProp(private val lazyView: () -> View) : ViewProp<View.OnClickListener?> {
    private var listener: View.OnClickListener? = null

    override fun getValue(): View.OnClickListener? = listener

    override fun setValue(value: View.OnClickListener?) {
        // A null value clears the stored listener before it is handed to the view.
        listener = value
        lazyView().setOnClickListener(listener)
    }
}
