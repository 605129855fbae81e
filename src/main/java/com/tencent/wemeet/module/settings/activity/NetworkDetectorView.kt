/*
 * Shows a network detection screen driven by a view model: three VMProperty handlers push idle
 * text, in-progress text and a final list of check results into the bound layout. onFinishInflate
 * binds the views, attaches an adapter over mData, shows the start layout and wires both buttons
 * to viewModel.handle(0), which shows a spinner. netWorkDetectResult rebuilds mData from the
 * "items" list, picks a success or fail icon and swaps the start layout for the result layout.
 * binding and mAdapter are lateinit, so the handlers throw if called before inflation finishes.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.settings.databinding.WmSettingsActivitySettingNetworkDetectorBinding
import com.tencent.wemeet.module.settings.databinding.WmSettingsItemSettingNetworkDetectInfoBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.DeviceUtil

import kotlin.jvm.JvmOverloads

@WemeetModule(name = "settings")
class NetworkDetectorView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Holds the rows shown in the result list and is refilled from scratch on each result update.
     */
    val mData: MutableList<NetworkConnectInfo> = mutableListOf()
    private lateinit var binding: WmSettingsActivitySettingNetworkDetectorBinding

    lateinit var mAdapter: BindableAdapter<NetworkConnectInfo>

    @VMProperty(name = 101701)
    fun netWorkDetectUIInit(value: Variant.Map) {
        binding.tvDetectoringCount.text = value.getString("title")
        binding.tvDetectorDes.text = value.getString("desc")
        binding.tvBtnText.text = value.getString("button_text")
        binding.tvBtnText.visibility = View.VISIBLE
        binding.progressbarDetecting.visibility = View.GONE
        binding.headerView.setMiddleText(value.getString("title"))
    }

    @VMProperty(name = 101700)
    fun netWorkDetectingUIUpdate(value: Variant.Map) {
        binding.tvDetectoringCount.text = value.getString("title")
        binding.tvDetectorDes.text = value.getString("desc")
    }

    @VMProperty(name = 101702)
    fun netWorkDetectResult(value: Variant.Map) {
        // Clearing first means a repeat detection replaces the old rows instead of appending to
        // them.
        mData.clear()
        val list = value.get("items").asList()
        // Each entry of "items" becomes one row, in the same order.
        for (i in 0 until list.sizeDeprecated()) {
            val item = list.get(i).asMap()
            mData.add(
                NetworkConnectInfo().apply {
                    keyName = item.getString("item_text")
                    keyValue = item.getString("result_text")
                    keyValueTextColor = item.getString("result_text_color").toColorOrDefault()
                    // Only errorCode decides the overall outcome below; the other fields are
                    // display-only.
                    errorCode = item.getInt("err_code")
                },
            )
        }
        mAdapter.notifyDataSetChanged(mData)
        // Success means every row has errorCode 0, so an empty list also counts as success; for
        // example, codes [0, 0, 3] stop at the third row and give the fail icon.
        var success = true
        for (i in 0 until mData.size) {
            if (mData[i].errorCode != 0) {
                success = false
                break
            }
        }

        if (success) {
            binding.ivSuccessIcon.setImageResource(com.tencent.wemeet.module.base.R.drawable.wm_icon_setting_network_detector_success)
        } else {
            binding.ivSuccessIcon.setImageResource(com.tencent.wemeet.module.base.R.drawable.wm_icon_setting_network_detector_fail)
            // The re-detect button label is only updated on failure, so after a success it keeps
            // its previous text.
            binding.btnReDetect.text = value.getString("redetect_text")
        }
        binding.tvDetectResult.text = value.getString("result_title")
        binding.tvDetectResultDes.text = value.getString("result_desc")

        binding.layoutBeginDetect.visibility = View.GONE
        binding.layoutDetectResult.visibility = View.VISIBLE
    }

    override val viewModelType: Int get() {
        return 8
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = WmSettingsActivitySettingNetworkDetectorBinding.bind(this)
        mAdapter = BindableAdapter(
            { itemView ->
                ConnectInfoAdapter(itemView)
            },
            com.tencent.wemeet.module.settings.R.layout.wm_settings_item_setting_network_detect_info,
        )
        binding.rvNetworkInfos.adapter = this.mAdapter
        binding.rvNetworkInfos.layoutManager = LinearLayoutManager(activity)
        mAdapter.notifyDataSetChanged(mData)

        // Clearing here leaves the list empty until the first result arrives.
        mData.clear()

        binding.layoutBeginDetect.visibility = View.VISIBLE
        binding.layoutDetectResult.visibility = View.GONE

        // Disabling the button blocks repeat taps while a detection runs.
        binding.btnBeginDetect.setOnClickListener {
            binding.tvBtnText.visibility = View.GONE
            binding.progressbarDetecting.visibility = View.VISIBLE
            binding.btnBeginDetect.isEnabled = false
            viewModel.handle(0)
        }

        // Returns from the result layout to the start layout in its busy state before starting a
        // new run, so the spinner is visible at once.
        binding.btnReDetect.setOnClickListener {
            binding.layoutDetectResult.visibility = View.GONE
            binding.layoutBeginDetect.visibility = View.VISIBLE
            binding.tvBtnText.visibility = View.GONE
            binding.progressbarDetecting.visibility = View.VISIBLE
            binding.btnBeginDetect.isEnabled = false
            viewModel.handle(0)
        }
        scalePageBottomImg()
    }

    // Sizes the bottom image to the screen width, keeping its aspect ratio
    private fun scalePageBottomImg() {
        val optionsAll = BitmapFactory.Options()
        // With this flag, decodeResource only fills in outWidth and outHeight and does not
        // allocate a bitmap.
        optionsAll.inJustDecodeBounds = true

        BitmapFactory.decodeResource(resources, com.tencent.wemeet.module.base.R.drawable.wm_bg_setting_network_detector, optionsAll)

        val currentScreenWidth = DeviceUtil.screenWidthPixel

        // Height scales with the width ratio; for example, a 750x300 image on a 1080-pixel-wide
        // screen gives 1080 * 300 / 750 = 432.
        val pageBottomImgHeight = (currentScreenWidth * optionsAll.outHeight) / optionsAll.outWidth

        val param = binding.ivPageBottom.layoutParams as RelativeLayout.LayoutParams
        param.width = currentScreenWidth
        param.height = pageBottomImgHeight

        binding.ivPageBottom.setImageResource(com.tencent.wemeet.module.base.R.drawable.wm_bg_setting_network_detector)
    }

    inner class ConnectInfoAdapter(itemView: View) : BindableViewHolder<NetworkConnectInfo>(itemView) {
        private val binding = WmSettingsItemSettingNetworkDetectInfoBinding.bind(itemView)

        override fun onBind(pos: Int, item: NetworkConnectInfo) {
            binding.tvNameNetwork.text = item.keyName
            binding.tvConnectedState.text = item.keyValue
            binding.tvConnectedState.setTextColor(item.keyValueTextColor)
        }
    }

    /**
     * Only itemType is in the primary constructor, so equals, hashCode and copy ignore the name,
     * value, colour and error code.
     */
    data class NetworkConnectInfo(
        val itemType: Int = ITEM_TYPE_NORMAL,
    ) {
        var keyName: String = ""
        var keyValue: String = ""
        var keyValueTextColor: Int = 0
        var errorCode: Int = 0
    }

    companion object {
        const val ITEM_TYPE_NORMAL = 1
    }
}
