/*
 * Panelist menu dialog declaring view model type 12, with its dialog behaviour inherited from
 * BaseMenuDialogView. Two VMProperty pushes, for user info and for clickability, pass straight to
 * the base handlers. Panelist data arriving through WebinarPanelistItem is written directly into
 * the inherited userInfo property. Unlike the attendee dialog, this class is final.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.module.member.view.webinar.WebinarPanelistItem
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersController

@WemeetModule(name = "member")
class WebinarPanelistDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseMenuDialogView(context, attrs, defStyleAttr), WebinarPanelistItem {
    override val viewModelType: Int = 12

    @Suppress("UNUSED")
    @VMProperty(name = 1010331)
    override fun onUserInfoChanged(userInfo: Variant.Map) {
        super.onUserInfoChanged(userInfo)
    }

    @Suppress("UNUSED")
    @VMProperty(name = 250404)
    override fun onClickableChanged(clickable: Boolean) {
        super.onClickableChanged(clickable)
    }

    override fun onReceiveUserInfo(item: Variant.Map) {
        // Assigning the property here bypasses the onUserInfoChanged handler above.
        userInfo = item
    }

    override fun setUserIndex(index: Variant) {
        super.setUserIndex(index)
    }

    override fun showMenu(controller: WebinarMembersController, index: Variant) {
        super.showMenu(controller, index)
    }
}
