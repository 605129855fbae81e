/*
 * Shows a header title and a scrolling list of history cloud records, all driven by a view model.
 * onFinishInflate sets up the header and a two-type adapter (record rows and "more tips" rows)
 * over an initially empty list. Once the view model is attached it receives a copy of the
 * launching intent's extras, then pushes the title and the full record list back through the
 * VMProperty callbacks. A tap on a record that is not transcoding sends that record's share id to
 * the view model. The adapter is created in onFinishInflate, so list updates must arrive after
 * inflation.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.databinding.WmHistoryCloudRecordViewBinding
import com.tencent.wemeet.module.record.databinding.WmHistoryMeetingCloudRecordItemBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.visible

import kotlin.jvm.JvmOverloads

@WemeetModule("record")
class HistoryCloudRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    /**
     * Inflated at construction with this view as parent, so headView and cloudRecordListView
     * already exist when onFinishInflate reaches them.
     */
    val binding = WmHistoryCloudRecordViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigned only in onFinishInflate; if onUpdateRecordList runs before that, reading this
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MultiTypeBindableAdapter<Variant>

    override fun onFinishInflate() {
        super.onFinishInflate()

        with(binding) {
            headView.apply {
                setMiddleTextSize(DimenUtil.dp2px(R.dimen.wm_textSize16dp).toFloat())
                // Gives the header the hosting activity for its built-in default action.
                setDefaultAction(this@HistoryCloudRecordView.activity)
            }

            // The adapter starts empty; rows appear only after the view model supplies a list
            // through onUpdateRecordList.
            val list = Variant.newList()

            with(cloudRecordListView) {

                layoutManager = LinearLayoutManager(context)
                mAdapter = object : MultiTypeBindableAdapter<Variant>(list) {
                    override fun createViewHolder(
                        inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
                        viewType: Int
                    ): BindableViewHolder<Variant> {
                        // Only TYPE_MORE_TIPS gets the tips layout; any other view type, including
                        // an unexpected value, gets the record item layout.
                        return if (viewType == TYPE_MORE_TIPS) {
                            MoreTipsViewHolder(inflater.inflate(R.layout.wm_history_meeting_cloud_record_more_tips))
                        } else {
                            CloudRecordViewHolder(inflater.inflate(R.layout.wm_history_meeting_cloud_record_item))
                        }
                    }

                    override fun getItemViewType(position: Int): Int {
                        val data = data[position].asMap()
                        // The more-tips flag alone picks the row type, e.g. a row map with the
                        // flag true yields 1 (TYPE_MORE_TIPS), false yields 0.
                        val isTips = data.getBoolean("HistoricalCloudRecordRecordListFields_kBooleanCloudRecordIsMoreTips")
                        return if (isTips) {
                            TYPE_MORE_TIPS
                        } else {
                            TYPE_CLOUD_RECORD
                        }
                    }
                }
                adapter = mAdapter
            }
        }
    }

    @VMProperty(170261)
    fun onTitleChanged(title: String) {
        binding.headView.setMiddleText(title)
    }

    @VMProperty(413506)
    fun onUpdateRecordList(list: Variant.List) {
        // Called with the whole record list from the view model, replacing what the adapter shows.
        mAdapter.notifyDataSetChanged(list)
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(7)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // Pass a copy of the launching intent's extras on to the view model
        activity.intent.extras?.toVariant()?.copy()?.let {
            viewModel.handle(515546, it)
        }
    }

    companion object {
        const val TYPE_CLOUD_RECORD = 0
        const val TYPE_MORE_TIPS = 1
    }

    /**
     * Binds one record row from its field map and turns taps into a view-model call.
     */
    inner class CloudRecordViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {

        val binding = WmHistoryMeetingCloudRecordItemBinding.bind(itemView)

        override fun onBind(pos: Int, item: Variant) {
            val data = item.asMap()
            binding.theme.text = data.get("HistoricalCloudRecordRecordListFields_kStringCloudRecordTitle").asString()
            binding.content.text = data.get("HistoricalCloudRecordRecordListFields_kStringCloudRecordContent").asString()
            // Rows still transcoding are disabled, matching onSingleTap, which also ignores them.
            itemView.isEnabled = !data.get("HistoricalCloudRecordRecordListFields_kBooleanCloudRecordIsTranscoding").asBoolean()
            binding.time.text = data.get("HistoricalCloudRecordRecordListFields_kStringCloudRecordTime").asString()

            // Enlarges the tap area of the state icon beyond its drawn bounds.
            binding.uiState.expandTouchArea()

            val isShowState = data.get("HistoricalCloudRecordRecordListFields_kBooleanCloudRecordShowUiState").asBoolean()
            // Clickability of the state icon comes from its own flag, separate from whether it is
            // shown.
            binding.uiState.isEnabled = data.get("HistoricalCloudRecordRecordListFields_kBooleanCloudRecordTipsEnableClick").asBoolean()

            if (isShowState) {
                // State 0 shows only the loading spinner, 1 shows the failed icon, 2 the success
                // icon; any other value hides both.
                when (data.get("HistoricalCloudRecordRecordListFields_kIntegerCloudRecordUiState").asInt()) {
                    0 -> {
                        binding.loadMoreLoading.visible()
                        binding.uiState.gone()
                    }
                    1 -> {
                        binding.uiState.setBackgroundResource(R.drawable.wm_cloud_record_export_failed)
                        binding.loadMoreLoading.gone()
                        binding.uiState.visible()
                    }
                    2 -> {
                        binding.uiState.setBackgroundResource(R.drawable.wm_cloud_record_export_sucessful)
                        binding.loadMoreLoading.gone()
                        binding.uiState.visible()
                    }
                    else -> {
                        binding.uiState.gone()
                        binding.loadMoreLoading.gone()
                    }
                }
            } else {
                // When the state is not to be shown, both views are hidden and the icon is also
                // disabled, overriding the flag set above so a recycled holder never keeps a
                // clickable hidden icon.
                binding.uiState.gone()
                binding.loadMoreLoading.gone()
                binding.uiState.isEnabled = false
            }
        }

        /**
         * Reads the transcoding flag again at tap time instead of relying on the disabled row
         * state.
         */
        override fun onSingleTap(pos: Int, item: Variant) {
            val data = item.asMap()

            // 如果当前MP4没有转码无法点击监听
            if (!data.get("HistoricalCloudRecordRecordListFields_kBooleanCloudRecordIsTranscoding").asBoolean()) {
                // Passes the share id entry as the Variant taken from the map, without converting
                // it to a string.
                this@HistoryCloudRecordView.viewModel.handle(
                    212221,
                    data.get("HistoricalCloudRecordRecordListFields_kStringCloudRecordShareId")
                )
            }
        }
    }

    /**
     * Renders a tips row that shows only the content text of its map.
     */
    inner class MoreTipsViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {

        override fun onBind(pos: Int, item: Variant) {
            val data = item.asMap()

            // Looks up the text view on each bind instead of holding a binding like
            // CloudRecordViewHolder.
            itemView.findViewById<TextView>(R.id.moreTips).apply {
                text = data.get("HistoricalCloudRecordRecordListFields_kStringCloudRecordContent").asString()
            }
        }
    }
}
