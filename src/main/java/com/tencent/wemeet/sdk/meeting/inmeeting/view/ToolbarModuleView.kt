package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View

/**
 * The in-meeting toolbar as the tips helper and the toolbar's icons see it.
 */
interface ToolbarModuleView {

    /**
     * True when the view sits in the more sheet rather than on the toolbar itself.
     */
    fun isInMoreList(view: View): Boolean

    /**
     * Posted on the EventBus when the more sheet opens (true) or closes (false).
     */
    class ToggleMoreMenuEvent(val open: Boolean)
}
