/*
 * Banner in WebinarBannerList that shows a raised-hand tip made of a text line and a check button.
 * Both get their text and colour from view model type 201 through VMProperty callbacks, each
 * reading a main text and an integer colour from its map. The visibility callback toggles this
 * view and then asks the owning list to recompute which banner hides its bottom separator.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.module.base.databinding.WmWebinarHandsupTipsLayoutBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible

class WebinarMembersListHandupTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    style: Int = 0
) :
    RelativeLayout(context, attrs, style), MVVMView<StatefulViewModel>, WebinarBanner {
    /**
     * Set by WebinarBannerList when this view is added; while it is null, visibility changes skip
     * the separator update.
     */
    override var bannerList: WebinarBannerList? = null
    override fun getBottomSeparator(): View? = binding.handupBottomSeparator

    /**
     * Inflated with this view as parent, so getBottomSeparator can return one of the layout's
     * views.
     */
    private val binding = WmWebinarHandsupTipsLayoutBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int get() = 201

    @VMProperty(name = 348191)
    fun onBindTipsButton(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        val buttonText = data.getString("MembersListRaiseHandTipsCheckButtonUIFields_kStringMainText")
        // Passed straight to setTextColor, so it is used as a packed colour int.
        val color = data.getInt("MembersListRaiseHandTipsCheckButtonUIFields_kIntegerMainTextColor")
        binding.webinarListHandupTipsQuery.text = buttonText
        binding.webinarListHandupTipsQuery.setTextColor(color)
    }

    @VMProperty(name = 936272)
    fun onBindTipsContent(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        val contentText = data.getString("MembersListRaiseHandTipsTipsContentFields_kStringMainText")
        val color = data.getInt("MembersListRaiseHandTipsTipsContentFields_kIntegerMainTextColor")
        binding.webinarListHandupTipsText.text = contentText
        binding.webinarListHandupTipsText.setTextColor(color)
    }

    @VMProperty(name = 572769)
    fun onTipsVisibleChanged(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show = $show", null, "unknown_file", "unknown_method", 0)
        // Visibility must change before onChildVisibleChange, because that pass filters banners by
        // their current visibility.
        visible = show
        bannerList?.onChildVisibleChange()
    }
}
