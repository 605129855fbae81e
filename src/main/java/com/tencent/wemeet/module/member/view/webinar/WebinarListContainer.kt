/*
 * Frame layout that inflates the list layout into itself and, on each tab selection, shows only
 * the child whose id matches the chosen list.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.IdRes

import com.tencent.wemeet.ktextensions.getChildren
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "member")
class WebinarListContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WebinarUserListTabs.TabSelectListener {

    init {
        View.inflate(context, R.layout.wm_webinar_list_container, this)
    }

    private fun selectTab(@IdRes id: Int) {
        // Every direct child is hidden except the one with the given id; if no child has it, all
        // are hidden.
        this.getChildren().forEach { it.setVisible(it.id == id) }
    }

    override fun selectPanelistTab() = selectTab(R.id.panelistsView)

    override fun selectAttendeeTab() = selectTab(R.id.attendeesView)

}
