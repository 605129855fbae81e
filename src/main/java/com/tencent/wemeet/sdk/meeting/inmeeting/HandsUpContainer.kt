/*
 * Custom LinearLayout that binds a raised-hands list screen to a StatefulViewModel of type 21.
 * Inflation triggers onFinishInflate, which binds the child views and installs a
 * HandsupListAdapter that has no view model yet. When the view model attaches, it is handed to
 * that adapter. Methods annotated with @VMProperty then push header text, list contents and an
 * empty-list tip into the views. The reject-all button sends action 3 to the view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.databinding.WmActivityInmeetingHandsupListBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.HandsupListAdapter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class HandsUpContainer : LinearLayout, MVVMView<StatefulViewModel> {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Bound in onFinishInflate, so any use before inflation finishes throws.
     */
    lateinit var binding: WmActivityInmeetingHandsupListBinding

    fun initView() {
        binding.headerView.setDefaultAction(this.getActivity())
        binding.headerView.setMiddleTextMaxWidth(Int.MAX_VALUE)
        binding.btnRejectAll.setOnClickListener {
            // action 3: reject all raised hands
            getViewModel().handle(3)
        }
        binding.handsupList.layoutManager = LinearLayoutManager(this.getActivity())
        // The adapter starts without a view model and receives it later in initViewWithViewModel.
        binding.handsupList.adapter = HandsupListAdapter()
    }

    fun initViewWithViewModel() {
        val adapter = binding.handsupList.adapter
        // The type check skips the hand-off if the adapter is no longer a HandsupListAdapter.
        if (adapter is HandsupListAdapter) {
            adapter.setHandsupVm(getViewModel())
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivityInmeetingHandsupListBinding.bind(this)
        initView()
    }

    /**
     * Reports the fixed view model type 21 to MVVMView.
     */
    override val viewModelType: Int get() {
        return 21
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        initViewWithViewModel()
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }


    @Suppress("unused")
    @VMProperty(name = 240704)
    fun onHandsupChange(message: String) {
        binding.headerView.setMiddleText(message)
    }

    @Suppress("unused")
    @VMProperty(name = 240701)
    fun onHandsupListChanged(list: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "handsup_list = $list", null, "unknown_file", "unknown_method", 0)

        val handsupListAdapter = binding.handsupList.adapter
        if (handsupListAdapter is HandsupListAdapter) {
            // Builds a list presized to list.size from a copy() of each entry taken as a map, and
            // hands that list to the adapter instead of the incoming Variant.List.
            val newHandsupList = ArrayList<Variant.Map>(list.size).apply {
                list.forEach {
                    add(it.asMap().copy())
                }
            }

            handsupListAdapter.setHandsupList(newHandsupList)
        }
        // Runs even if the adapter check fails. An empty list disables reject-all, and one or more
        // entries enables it.
        binding.btnRejectAll.isEnabled = list.isNotEmpty()
    }

    @Suppress("unused")
    @VMProperty(name = 240706)
    fun onNobodyHandsupTips(tips: Variant) {
        val strTips = tips.asString()
        // TextUtils.isEmpty treats both null and "" as empty and hides the placeholder. The text
        // is set only when the placeholder is visible, so hiding it keeps the old text.
        binding.listPlaceholder.visibility = if (TextUtils.isEmpty(strTips)) GONE else VISIBLE
        if (binding.listPlaceholder.visibility == VISIBLE) {
            binding.listPlaceholder.text = strTips
        }
    }

    companion object {
        const val TAG = "HandsUpContainer"
    }
}
