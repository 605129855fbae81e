package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

/**
 * The announcement page's root (AnnouncementActivity, wm_activity_announcement): the announcement
 * text its view model hands it. Its view-model type and property number are named by no caller
 * (assumed, see README).
 */
@WemeetModule(name = "app")
class AnnouncementUpgradeView(context: Context, attrs: AttributeSet) : TextView(context, attrs),
    MVVMView<StatefulViewModel> {

    override val viewModelType: Int get() = 122

    @VMProperty(name = PROP_TEXT)
    fun onText(text: String) {
        this.text = text
    }

    companion object {
        const val PROP_TEXT = 0
    }
}
