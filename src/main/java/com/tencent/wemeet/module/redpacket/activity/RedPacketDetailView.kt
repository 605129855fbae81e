/*
 * A layout that links the red packet detail screen to view model 5 and passes the view model's
 * states to its item detail child. The binding is made in onFinishInflate. Attaching a view model
 * then runs onBind, which reads the host activity's intent extras. If they hold a non-empty
 * "ticket", onBind wires the header back button and sends the extras as action 8. The view model
 * replies through onStateChange, and states 100 to 103 forward their "data" map to rpItemDetail.
 * Clicks in that child come back through the listener callbacks as actions 12 and 13.
 */
package com.tencent.wemeet.module.redpacket.activity

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.redpacket.databinding.WmRedPacketGalleryDetailBinding
import com.tencent.wemeet.module.redpacket.view.RedPacketItemDetailView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "red_packet")
class RedPacketDetailView : ConstraintLayout, MVVMStatefulView,
    RedPacketItemDetailView.OnRedPacketItemUnPackViewClickListener {

    /**
     * Set in onFinishInflate, so any use before inflation finishes throws.
     */
    private lateinit var binding: WmRedPacketGalleryDetailBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Registers this view as the child's click listener before passing the data, so the child's
     * clicks reach onCheckMoreRedPacketDetail and onDetailsBackClick.
     */
    private fun attachUIDataToUnpackView(uiData: Variant.Map, state: Int = -1) {
        binding.rpItemDetail.setClickListener(this)
        binding.rpItemDetail.onUiDataAttached(uiData, state)
    }

    /**
     * Runs block only while a view model is attached. Otherwise it logs and drops the call.
     */
    private fun withViewModel(block: () -> Unit) {
        if (!isViewModelAttached) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "viewModel not attached!", null, "unknown_file", "unknown_method", 0)
            return
        }
        block.invoke()
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(5)
    }

    fun onBind() {
        val extras = this.activity.intent.extras
        // Without extras, onBind returns before wiring the header or telling the view model
        // anything.
        val state = extras?.toVariant() ?: return
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onBind: $state", null, "unknown_file", "unknown_method", 0)
        // A missing or empty ticket also stops binding: the whole state is logged and nothing else
        // happens.
        if (!state.has("ticket") || state.getString("ticket").isEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, state.toString(), null, "unknown_file", "unknown_method", 0)
            return
        }
        binding.redPacketDetailHeaderView?.apply {
            setLeftClickListener {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "left click", null, "unknown_file", "unknown_method", 0)
                // Action 20 reaches the view model before the activity finishes.
                viewModel.handle(20)
                activity.finish()
            }
            setLeftText(R.string.wm_meet_header_left_back)
        }

        // Sends the whole extras map, ticket included.
        viewModel.handle(8, state)
    }

    override fun onCheckMoreRedPacketDetail() {
        withViewModel {
            viewModel.handle(12)
        }
    }

    override fun onDetailsBackClick(ticket: String) {
        viewModel.handle(
            13,
            Variant.ofMap("ticket" to ticket)
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views exist only after inflation, so the binding must be made here, before
        // onViewModelAttached uses it.
        binding = WmRedPacketGalleryDetailBinding.bind(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // onBind runs on every attachment, so the header is wired again and action 8 is sent again
        // each time.
        onBind()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.setStatusBarColor(android.R.color.transparent)
        }
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        LoggerHolder.log(7, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
        // "data" may be absent. For an accepted state such as 101, the child then gets an empty
        // map and 101. A state such as 99 is only logged.
        val uiData = value.getMap("data")
        val state = value.getInt("state")
        when (state) {
            100,
            101,
            102,
            103,
            -> {
                attachUIDataToUnpackView(uiData ?: Variant.newMap(), state)
            }
            else -> LoggerHolder.log(7, LogTag.DEFAULT.name, "state error", null, "unknown_file", "unknown_method", 0)
        }
    }
}
