/*
 * Shows the after-meeting award card with a title, body text, a background image and exactly three
 * tappable images, all filled from a map pushed by the view model of type 160. The view model
 * drives the flow: property 431789 makes the view reply with action 744370, and property 547155
 * delivers the card data to onReceiveData. Taps go back to the view model as actions, with 721329
 * for close and 728343 carrying an item's URL and id. If the item list is not exactly three long,
 * the hosting activity is finished.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.databinding.WmAfterMeetingThreeItemViewBinding
import com.tencent.wemeet.sdk.glide.GlideApp
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule("app")
class AfterMeetingThreeItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel> {

    /**
     * Passing this view as the parent places the inflated children inside this ConstraintLayout.
     */
    private val binding = WmAfterMeetingThreeItemViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Keeps one item's map so that a tap reports that item's open URL and id, and not some other
     * item's, to the view model.
     */
    inner class OnItemClickListener(private val itemData: Variant.Map) : View.OnClickListener {

        override fun onClick(v: View?) {
            viewModel.handle(
                728343,
                Variant.ofMap(
                    Pair("url", itemData.getString("AfterMeetingAwardDataFields_kStringOpenUrl")),
                    Pair("id", itemData.getString("AfterMeetingAwardDataFields_kStringId"))
                )
            )
        }

    }

    /**
     * The close handler is attached here, after the view model exists, because it calls
     * viewModel.handle.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMView>.onViewModelAttached(vm)
        binding.btnClose.setOnClickListener {
            viewModel.handle(721329)
        }
    }

    /**
     * The view model triggers this by setting property 431789, and the view only answers with
     * action 744370; any loading happens on the view model side.
     */
    @VMProperty(431789)
    fun onPreLoadDataByStyle() {
        viewModel.handle(744370)
    }

    @SuppressLint("CheckResult")
    @VMProperty(547155)
     fun onReceiveData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive after meeting three item data:$data", null, "unknown_file", "unknown_method", 0)
        binding.tvTitle.text = data.getString("AfterMeetingAwardDataFields_kStringTitle")
        binding.tvTitle.setTextColor(Color.parseColor(data.getString("AfterMeetingAwardDataFields_kStringTitleColor")))
        binding.tvContent.text = data.getString("AfterMeetingAwardDataFields_kStringContent")
        binding.tvContent.setTextColor(Color.parseColor(data.getString("AfterMeetingAwardDataFields_kStringContentColor")))
        GlideApp.with(context).load(data.getString("AfterMeetingAwardDataFields_kStringBackgroundUrl"))
            .into(binding.ivCardBg)
        val list = data.get("AfterMeetingAwardDataFields_kStringItemList").asList()
        // Only a list of exactly three fills the images; a list of two, for example, leaves every
        // image unset and closes the activity.
        if (list.sizeDeprecated() == 3) {
            val array = arrayOf(binding.ivFirst, binding.ivSecond, binding.ivThird)
            val gifViews = mutableListOf(*array)
            // Entry i is bound to the i-th image view, so the order of the list decides which item
            // lands in the first, second and third slot.
            for (index in 0 until list.sizeDeprecated()) {
                val itemData = list[index].asMap()
                gifViews[index].setOnClickListener(OnItemClickListener(itemData.copy()))
                GlideApp.with(context).load(itemData.getString("AfterMeetingAwardDataFields_kStringIvBackgroundUrl"))
                    .into(gifViews[index])
            }
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "after meeting three item must have three item", null, "unknown_file", "unknown_method", 0)
            activity.finish()
        }
    }

    /**
     * This id selects which view model is attached to this view.
     */
    override val viewModelType: Int get() {
        return 160
    }
}
