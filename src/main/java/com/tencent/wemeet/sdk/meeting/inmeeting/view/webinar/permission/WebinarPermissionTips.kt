/*
 * A clickable tips view for webinar permission requests, driven by a StatefulViewModel. It uses
 * the same view-model type as WebinarPermissionBanner and the same UI-update and open-list
 * property names. Clicks go to the view model through handle, and the view model pushes back
 * visibility, the four texts and the request to open the list. Unlike the banner, opening the list
 * starts the in-meeting activity instead of going through a members controller.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.databinding.WmWebinarPermissionTipsBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.setVisible

class WebinarPermissionTips @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int = 196
    private val binding = WmWebinarPermissionTipsBinding.inflate(LayoutInflater.from(context), this)

    init {
        setOnClickListener {
            viewModel.handle(371074)
        }
    }

    @VMProperty(name = 605337)
    fun onOpenList() {
        val intent = Intent(context, ModuleBase.inMeetingActivityClass)
        // The launched activity receives child_view_page set to permissions, and its class is read
        // from ModuleBase when the list is opened.
        intent.putExtra("child_view_page", "permissions")
        ContextCompat.startActivity(context, intent, null)
    }

    @VMProperty(name = 282914)
    fun onTipsVisible(isVisible: Boolean) {
        setVisible(isVisible)
    }

    @VMProperty(name = 505729)
    fun onUIUpdate(info: Variant.Map) {
        binding.webinarPermissionDesc.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringDesc")
        binding.webinarPermissionContent.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringApplyPermissionContent")
        binding.webinarPermissionObject.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringApplyPermissionObject")
        // Uses the same keys as the banner except for the button title, which takes the tips
        // variant of the check-button text.
        binding.webinarPermissionBtn.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringTipsCheckButtonTitle")
    }
}
