package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.view.View
import androidx.annotation.IdRes

/**
 * Moves between the stacked panels of a bottom sheet: push shows the panel with the id, pop goes
 * back from the given panel.
 */
interface IPanelStackController {
    fun push(@IdRes viewId: Int)

    fun pop(panel: View)
}
