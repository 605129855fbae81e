/*
 * Hosts the in-meeting video area as a layout bound to a StatefulViewModel. Its outgoing methods
 * forward player events to the view model as numbered commands, and its @VMProperty methods
 * receive values back. A URL arrives through onPlayerURL and is stored. A later UI data map with
 * the playing flag set then asks the hosting InMeetingActivity to play that URL. Position requests
 * arrive the same way and are answered by reading the activity's current player position and
 * sending it back.
 */
package com.tencent.wemeet.sdk.media

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.IOException

@WemeetModule(name = "app")
class InMeetingPlayerView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Empty until onPlayerURL runs; onMapUiData starts nothing while it stays empty.
     */
    private var mURL = ""
    private var inMeetingActivity: InMeetingActivity? = null

    override val viewModelType: Int
        get() = 219

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast requires the view to sit inside an InMeetingActivity, and any other non-null
        // activity throws ClassCastException. A null result makes every activity call below a
        // no-op.
        inMeetingActivity = getActivity() as InMeetingActivity?
    }

    fun setCurrentPlayTime(pos: Int) {
        // This and each method below send one fixed command id to the view model; only this one
        // carries a payload, the position wrapped as an Int Variant.
        getViewModel().handle(423408, Variant.ofInt(pos))
    }

    fun closeVideo() {
        getViewModel().handle(784852)
    }

    fun readyForDisplay() {
        getViewModel().handle(625799)
    }

    fun replayVideo() {
        getViewModel().handle(406573)
    }

    fun resizeVideo() {
        getViewModel().handle(439256)
    }

    fun playComplete() {
        getViewModel().handle(572895)
    }

    @VMProperty(name = 772110)
    fun onPlayerURL(url: Variant) {
        // Overwrites any earlier URL; a URL that arrives after the playing flag starts nothing
        // until the next UI data map.
        val it = url.asString()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingPlayerView url = $it", null, "unknown_file", "unknown_method", 0)
        mURL = it
    }

    @VMProperty(name = 292464)
    @Throws(IOException::class)
    fun onMapUiData(data: Variant.Map) {
        // Playback needs both keys present, the playing flag true and a stored URL. The show flag
        // is only logged and does not gate the call.
        if (data.has("TrailRoomUiDataFields_kBooleanVideoShow")) {
            val isShow = data.get("TrailRoomUiDataFields_kBooleanVideoShow").asBoolean()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingPlayerView isShow = $isShow", null, "unknown_file", "unknown_method", 0)
            if (data.has("TrailRoomUiDataFields_kBooleanVideoPlaying")) {
                val bool = data.get("TrailRoomUiDataFields_kBooleanVideoPlaying").asBoolean()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingPlayerView isShow = $bool", null, "unknown_file", "unknown_method", 0)

                if (!TextUtils.isEmpty(mURL) && bool) {
                    inMeetingActivity?.playVideo(mURL)
                }
            }
        }
    }

    @VMProperty(name = 305713)
    fun onGetCurrentPlayTime() {
        // When the activity or its position is null, nothing is logged or sent back.
        inMeetingActivity?.currentPlayerPosition?.also {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onGetCurrentPlayTime pos = $it", null, "unknown_file", "unknown_method", 0)
            setCurrentPlayTime(it)
        }
    }

}
