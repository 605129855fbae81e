package com.tencent.wemeet.sdk.meeting.premeeting.wechat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * Hands the meeting of a WeChat mini-program invite to its view model, which asks for the
 * mini-program's activity id; an invite that arrives before the view model is kept until it
 * attaches. It shows nothing.
 */
class WeChatMiniProgramActivityIdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    private var pending: Variant.Map? = null

    /** Told once the invite has gone to the view model that shares it to WeChat. */
    interface WeChatShareCallback {
        fun onComplete()
    }

    private var shareCallback: WeChatShareCallback? = null

    override val viewModelType: Int
        get() = 10

    init {
        visibility = GONE
    }

    fun setActivityIdByMeetingCode(invite: Variant.Map, callback: WeChatShareCallback? = null) {
        shareCallback = callback
        if (isViewModelAttached) {
            viewModel.handle(ACTION_SET_MEETING, invite)
            shareCallback?.onComplete()
            shareCallback = null
        } else {
            pending = invite
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        pending?.let {
            vm.handle(ACTION_SET_MEETING, it)
            shareCallback?.onComplete()
        }
        pending = null
        shareCallback = null
    }

    companion object {
        const val ACTION_SET_MEETING = 0
    }
}
