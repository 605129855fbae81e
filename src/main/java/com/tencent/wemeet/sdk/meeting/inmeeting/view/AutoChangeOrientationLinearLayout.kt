package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row in portrait that becomes a column in landscape. Subclasses adapt their sizes in
 * [updateDimension], told on attach and on each orientation change.
 */
open class AutoChangeOrientationLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var lastPortrait: Boolean? = null

    open fun updateDimension(isPortrait: Boolean, orientationChange: Boolean) {
        orientation = if (isPortrait) HORIZONTAL else VERTICAL
    }

    private fun update(configuration: Configuration) {
        val portrait = configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        val changed = lastPortrait != null && lastPortrait != portrait
        lastPortrait = portrait
        updateDimension(portrait, changed)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        update(resources.configuration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        update(newConfig)
    }
}
