/*
 * Shows one red packet as either a cover view or a detail view, driven by state maps pushed from
 * its view model. onStateChange reads the integer "state" and the optional "data" map. It then
 * picks which child is visible, passes UI data to that child, and controls loading, animation and
 * gallery scrolling. Clicks from both children come back through the listener callbacks and become
 * numbered handle calls on the view model. Once a view model attaches, a ticket found in the
 * activity's intent extras is sent to it.
 */
package com.tencent.wemeet.module.redpacket.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "red_packet")
class RedPacketItemReceiver @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    MVVMStatefulView,
    RedPacketItemCoverView.OnRedPacketItemPackViewClickListener,
    RedPacketItemDetailView.OnRedPacketItemUnPackViewClickListener {
    /**
     * A new metadata object wrapping 5 is built on every access rather than cached.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(5)
    }

    /**
     * Set by the owner; states 5 and 6 call it with true and false. A null value is still stored
     * after logging, so those calls are skipped through ?.invoke.
     */
    var enableGalleryScroll: ((enable: Boolean) -> Unit)? = null
        set(value) {
            if (value == null) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "check $value", null, "unknown_file", "unknown_method", 0)
            }
            field = value
        }
    /**
     * Read by onInterceptTouchEvent; when false, this layout takes every touch before any child
     * sees it.
     */
    var touchEnable = true;

    override fun onFinishInflate() {
        super.onFinishInflate()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 在收红包页面中，所有接收到的UIData都在这里处理
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)

        LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
        // May be null. Branches that use it wrap the attach in let, so a missing "data" key skips
        // only the attach, while visibility and loading steps still run.
        val uidata = value.getMap("data")
        // Looked up on every state change; the layout must contain rpItemCover, because the
        // branches call it without a null check.
        val packView = findViewById<RedPacketItemCoverView>(R.id.rpItemCover)
        when (value.getInt("state")) {
            0 -> {//需要登录，走微信授权
                // Login results come back asynchronously: cancel, failure and success each send
                // their own handle code, and success also carries the auth code and "from" = 1.
                AuthController.withView(this@RedPacketItemReceiver)
                    .onCancel {
                        getViewModel().handle(6)
                    }.onFailure {
                        getViewModel().handle(7)
                    }.byWeChat().login {
                        getViewModel().handle(5, Variant.CREATOR.ofMap(
                            "auth_code" to it.authCode,
                            "from" to 1
                        ))
                    }
            }

            3 -> {//loading状态
                // The cover is shown and given its data before startLoading, so loading starts on
                // a visible, populated view.
                showRedPacketCoverView(true)
                uidata?.let { attachUIDataToCoverView(it, value.getInt("state")) }
                packView.startLoading()
            }
            4 -> {
                packView.stopLoading()
            }
            5 -> {
                packView.startAnimatorIfNeeded()
                enableGalleryScroll?.invoke(true)
            }
            6 -> {
                packView.stopAnimatorIfNeeded()
                enableGalleryScroll?.invoke(false)
            }
            7 -> {
                showRedPacketCoverView(true)
                uidata?.let { attachUIDataToCoverView(it, value.getInt("state")) }
            }
            8 -> {
                showRedPacketCoverView(true)
                uidata?.let { attachUIDataToCoverView(it, value.getInt("state")) }
            }
            9 -> {
                showRedPacketCoverView(true)
                uidata?.let { attachUIDataToCoverView(it, value.getInt("state")) }
            }
            10 -> {
                showRedPacketCoverView(true)
                uidata?.let { attachUIDataToCoverView(it, value.getInt("state")) }
            }
            11 -> {
                showRedPacketCoverView(true)
                packView.stopLoading()
                packView.stopAnimatorIfNeeded()
                (getActivity() as BaseActivity).dismissLoading()
                // An empty map is passed, so the cover receives only the state number and no data
                // fields.
                attachUIDataToCoverView(Variant.CREATOR.newMap(), value.getInt("state"))
            }
            100 -> {//红包详情
                attachUIDataToDetailView(Variant.CREATOR.newMap(), value.getInt("state"))
            }
            101 -> {//红包详情
                attachUIDataToDetailView(Variant.CREATOR.newMap(), value.getInt("state"))
            }
            102 -> {//红包详情
                // Only this detail branch switches visibility; states 100 and 101 attach an empty
                // map and leave the visible child as it is.
                showRedPacketCoverView(false)
                uidata?.let { attachUIDataToDetailView(it, value.getInt("state")) }
            }
            103 -> {
                packView.stopLoading()
                packView.stopAnimatorIfNeeded()
                (getActivity() as BaseActivity).dismissLoading()
                attachUIDataToDetailView(Variant.CREATOR.newMap(), value.getInt("state"))
            }
        }
    }

    private fun attachUIDataToCoverView(uiData: Variant.Map, state: Int = STATE_UNKNOWN) {
        val packView = findViewById<RedPacketItemCoverView>(R.id.rpItemCover)
        // The listener is set on every attach, before the data, so clicks on the newly attached
        // content reach this item.
        packView.setClickListener(this)
        packView.onUiDataAttached(uiData, state)
    }

    private fun attachUIDataToDetailView(uiData: Variant.Map, state: Int = STATE_UNKNOWN) {
        val detailView = findViewById<RedPacketItemDetailView>(R.id.rpItemDetail)
        detailView.setClickListener(this)
        detailView.onUiDataAttached(uiData, state)
    }

    private fun showRedPacketCoverView(showCover: Boolean) {
        val coverView = findViewById<RedPacketItemCoverView>(R.id.rpItemCover)
        val detailView = findViewById<RedPacketItemDetailView>(R.id.rpItemDetail)
        // Returns early when the requested child is already visible. For example, showCover = true
        // with the cover VISIBLE leaves both children untouched. Only the requested child is
        // checked here.
        if ((coverView.visibility == View.VISIBLE && showCover) || (detailView.visibility == View.VISIBLE && !showCover)) {
            return
        }
        // Cover and detail are given opposite visibilities, so exactly one of them is VISIBLE
        // after these two assignments.
        coverView.visibility = if (showCover) {
            View.VISIBLE
        } else {
            View.GONE
        }
        detailView.visibility = if (showCover) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun withViewModel(block: () -> Unit) {
        // Only onCheckMoreRedPacketDetail goes through this guard; the other callbacks call
        // getViewModel directly.
        if (!isViewModelAttached()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "viewModel not attached!", null, "unknown_file", "unknown_method", 0)
            return
        }
        block()
    }

    /**
     * 绑定红包条目，把ticket发送到ViewModel
     */
    fun onBind(item: RedPacketGalleryView.RedPacketItem) {
        // Sends the gallery item's ticket with code 8, the same code the intent-based onBind uses.
        getViewModel().handle(
            8,
            Variant.CREATOR.ofMap("ticket" to item.ticket)
        )
    }

    /**
     * 点击红包的回调，统一发送到ViewModel处理
     */
    override fun onOpenClick() {
        getViewModel().handle(10)
    }

    /**
     * Detail点击的回调，统一发送到ViewModel处理
     */
    override fun onDetailClick() {
        getViewModel().handle(11)
    }

    override fun onCheckMoreRedPacketDetail() {//查看更多领取的红包
        withViewModel {
            getViewModel().handle(12)
        }
    }

    override fun onDetailsBackClick(ticket: String) {//在查看红包领取详情页面，点击ticket回退页面
        getViewModel().handle(
            13,
            Variant.CREATOR.ofMap("ticket" to ticket)
        )
    }

    // touchEnable 为 false 时直接拦截触摸事件，子 view 收不到触摸事件
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!touchEnable) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The intent ticket is sent only after a view model exists, because this is its only call
        // site.
        onBind()
    }

    fun onBind() {
        val intent = getActivity().intent
        val extras = intent.extras
        val eventData = if (extras != null) {
            extras.toVariant()
        } else {
            null
        }

        if (eventData == null) {
            return
        }

        // Exits silently when there are no extras or no "data" map. A present but empty ticket,
        // such as data {ticket: ""}, goes to the log branch instead. On success the whole data map
        // is sent, not just the ticket.
        val data = eventData.getMap("data") ?: return
        if (data.has("ticket") && data.getString("ticket").isNotEmpty()) {
            getViewModel().handle(8, data)
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, eventData.toString(), null, "unknown_file", "unknown_method", 0)
        }
    }

    companion object {
        const val ALPHA_DURATION_TIME = 500L
        /**
         * Default for the attach helpers; every call in this class passes an explicit state
         * instead.
         */
        const val STATE_UNKNOWN = -1;
    }
}
