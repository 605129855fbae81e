/*
 * Contract for member row views: they take an index Variant, hold a clickable flag that a
 * view-model property updates, and may show a menu for a controller and index.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersController

interface WebinarClickableItem : MVVMView<StatefulViewModel> {

    var userItemClickable: Boolean

    @VMProperty(name = 250404)
    fun onClickableChanged(clickable: Boolean) {
        userItemClickable = clickable
    }

    fun setUserIndex(value: Variant)

    /**
     * Default does nothing, so implementers without a menu need not override it.
     */
    fun showMenu(controller: WebinarMembersController, index: Variant) = Unit

    companion object {
        const val KEY_INDEX = "index"
    }
}
