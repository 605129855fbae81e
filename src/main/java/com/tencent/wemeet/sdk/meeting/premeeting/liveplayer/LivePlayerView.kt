package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.databinding.WmActivityLivePlayerBinding

/**
 * The live player page's root view (`wm_activity_live_player`): it holds the page's binding, which
 * LivePlayerActivity reads through it, sends the page's taps to the core's view model and applies
 * what the core pushes back to the activity. Its view-model type and the property/action numbers
 * are named by no caller (assumed, see README); the action names are the activity's.
 */
@WemeetModule(name = "app")
class LivePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    lateinit var binding: WmActivityLivePlayerBinding

    override val viewModelType: Int
        get() = 120

    private val playerActivity: LivePlayerActivity?
        get() = getActivity() as? LivePlayerActivity

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivityLivePlayerBinding.bind(this)
        playerActivity?.initLivePlayerView(this)
    }

    private fun action(id: Int, params: Variant? = Variant.NULLPTR) = getViewModel().handle(id, params)

    fun setMeetingInfo(meetingId: String, type: Int) =
        action(ACTION_SET_MEETING_INFO, Variant.ofMap("meeting_id" to meetingId, "type" to type))

    fun actionScreenTap() = action(ACTION_SCREEN_TAP)
    fun actionMoreButton() = action(ACTION_MORE_BUTTON)
    fun actionShareButton() = action(ACTION_SHARE_BUTTON)
    fun actionLeaveButton() = action(ACTION_LEAVE_BUTTON)
    fun actionRotateButton() = action(ACTION_ROTATE_BUTTON)
    fun actionBulletButton() = action(ACTION_BULLET_BUTTON)
    fun actionEndEditTextField() = action(ACTION_END_EDIT_TEXT_FIELD)
    fun actionSegmentChat() = action(ACTION_SEGMENT_CHAT)
    fun actionSegmentSummary() = action(ACTION_SEGMENT_SUMMARY)
    fun actionSetOrientation(orientation: Int) = action(ACTION_SET_ORIENTATION, Variant.ofInt(orientation))

    /** The page's texts: subject, the tabs and their empty texts, the tab shown first. */
    @VMProperty(name = PROP_UI_DATA)
    fun onUiData(data: Variant.Map) {
        val activity = playerActivity ?: return
        activity.updateSubtitle(data.getString("subject"))
        activity.updateViewPage(
            data.getString("discussion_title"), data.getString("empty_discussion"),
            data.getString("introduce_title"), data.getString("empty_introduce"),
            data.getInt("segment_index")
        )
    }

    @VMProperty(name = PROP_INTRODUCE)
    fun onIntroduce(introduce: String) {
        playerActivity?.updateLiveIntroduce(introduce)
    }

    @VMProperty(name = PROP_AUDIENCE)
    fun onAudience(audience: String) {
        playerActivity?.apply {
            updateAudience(audience)
            if (audience.isNotEmpty()) showLivePeople()
        }
    }

    /** The live's state: 0 playing (with its status text), 1 not begun, 2 ended. */
    @VMProperty(name = PROP_LIVE_STATE)
    fun onLiveState(data: Variant.Map) {
        val activity = playerActivity ?: return
        when (data.getInt("state")) {
            0 -> {
                activity.updateReadyLayout(View.GONE)
                activity.updatePlayerState(data.getString("text"))
            }
            1 -> activity.updateVideoViewLayout(LivePlayerController.LIVE_NO_BENGIN)
            2 -> activity.updateVideoViewLayout(LivePlayerController.LIVE_END)
        }
    }

    @VMProperty(name = PROP_FULL_SCREEN)
    fun onFullScreen(fullScreen: Boolean) {
        playerActivity?.updateImmersionState(fullScreen)
    }

    @VMProperty(name = PROP_SEGMENT_INDEX)
    fun onSegmentIndex(index: Int) {
        playerActivity?.updateViewPageIndex(index)
    }

    /** Another live to watch on this page (e.g. from a link inside the chat). */
    @VMProperty(name = PROP_RELOAD)
    fun onReload(data: Variant.Map) {
        playerActivity?.reloadLive(data.getString("meeting_id"), data.getInt("type"))
    }

    /** The core leaves the live room: the page closes. */
    @VMProperty(name = PROP_FINISH)
    fun onFinish(finish: Boolean) {
        if (finish) playerActivity?.finish()
    }

    companion object {
        const val ACTION_SET_MEETING_INFO = 0
        const val ACTION_SCREEN_TAP = 1
        const val ACTION_MORE_BUTTON = 2
        const val ACTION_SHARE_BUTTON = 3
        const val ACTION_LEAVE_BUTTON = 4
        const val ACTION_ROTATE_BUTTON = 5
        const val ACTION_BULLET_BUTTON = 6
        const val ACTION_END_EDIT_TEXT_FIELD = 7
        const val ACTION_SEGMENT_CHAT = 8
        const val ACTION_SEGMENT_SUMMARY = 9
        const val ACTION_SET_ORIENTATION = 10

        const val PROP_UI_DATA = 0
        const val PROP_INTRODUCE = 1
        const val PROP_AUDIENCE = 2
        const val PROP_LIVE_STATE = 3
        const val PROP_FULL_SCREEN = 4
        const val PROP_SEGMENT_INDEX = 5
        const val PROP_RELOAD = 6
        const val PROP_FINISH = 7
    }
}
