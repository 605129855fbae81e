package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * View bound to viewmodel type 121 that turns state updates into calls on the host
 * LivePlayerActivity. State 3 stops loading, 2 shows the describe text and starts loading, and -1
 * switches to the error layout with describe and button_title. actionVideoRetry sends action
 * 841059 back to the viewmodel. The activity is cached after inflation, while onStateChange checks
 * the current activity's type and finishing flag before acting.
 */
@WemeetModule(name = "app")
class LivePlayerVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A null activity leaves the field null, and the calls in onStateChange then do nothing.
        livePlayerActivity = getActivity() as LivePlayerActivity?
    }

    private var livePlayerActivity: LivePlayerActivity? = null

    override val viewModelType: Int
        get() = 121

    fun actionVideoRetry() {
        // 重试播放
        getViewModel().handle(841059)
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        val activity = getActivity()
        // Returns before any logging when the host is some other activity.
        if (activity !is LivePlayerActivity) return
        LoggerHolder.log(7, LogTag.DEFAULT.name, "isFinishing = ${activity.isFinishing}", null, "unknown_file", "unknown_method", 0)
        // Updates are dropped while the activity is finishing.
        if (activity.isFinishing) {
            return
        }
        val state = value.getInt("state")
        val info = value.getMap("data")
        // The same describe text serves as the progress hint in state 2 and as the error message
        // in state -1.
        val inProgressText = info?.getString("describe")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "state changed: $state", null, "unknown_file", "unknown_method", 0)
        // Any other state value is ignored.
        when (state) {
            3 -> {
                // 变为准备态
                livePlayerActivity?.stopLoading()
            }
            2 -> {
                // 显示正在准备中的状态提示。
                inProgressText?.takeIf { it.isNotEmpty() }?.let {
                    livePlayerActivity?.updatePlayerState(it)
                }
                livePlayerActivity?.startLoading()
            }
            -1 -> {
                // 变为错误态，这时需要显示异常UI
                livePlayerActivity?.updateVideoViewLayout(LivePlayerController.LIVE_ERROR)
                livePlayerActivity?.updateVideoError(
                    inProgressText,
                    info?.getString("button_title")
                )
            }
        }
    }
}
