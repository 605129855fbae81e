/*
 * A banner that shows a summary of webinar permission requests and sends clicks to its
 * StatefulViewModel. Values flow one way: the view model pushes them into the @VMProperty methods.
 * Those methods set the banner's visibility, its red dot and its four texts, or open the
 * permission panel through the members controller. A click anywhere on the banner goes back to the
 * view model through handle. When an owning WebinarBannerList is attached, it is told each time
 * the banner's visibility changes.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.base.databinding.WmWebinarPermissionBannerBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarBanner
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarBannerList
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersControllerHolder
import com.tencent.wemeet.sdk.view.setVisible

class WebinarPermissionBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, WebinarMembersControllerHolder,
    WebinarBanner {

    override val viewModelType: Int = 196
    private val binding = WmWebinarPermissionBannerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set by the owning list and stays null for a standalone banner, in which case visibility
     * changes notify nobody.
     */
    override var bannerList: WebinarBannerList? = null

    init {
        setOnClickListener {
            viewModel.handle(585916)
        }
    }

    @VMProperty(name = 676709)
    fun onBannerVisible(isVisible: Boolean) {
        setVisible(isVisible)
        // Called after setVisible, so this banner's visibility has already changed by the time the
        // list is notified.
        bannerList?.onChildVisibleChange()
    }

    @VMProperty(name = 605337)
    fun onOpenList(newValue: Variant) {
        // The pushed value is ignored, so any update of this property opens the panel.
        controller.navigateToPermissionPanel()
    }

    @VMProperty(name = 510589)
    fun onRedShow(shouldShow: Boolean) {
        binding.webinarPermissionRed.setVisible(shouldShow)
    }

    @VMProperty(name = 505729)
    fun onUIUpdate(info: Variant.Map) {
        binding.webinarPermissionDesc.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringDesc")
        binding.webinarPermissionContent.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringApplyPermissionContent")
        binding.webinarPermissionObject.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringApplyPermissionObject")
        binding.webinarPermissionBtn.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringBannerCheckButtonTitle")
    }
}
