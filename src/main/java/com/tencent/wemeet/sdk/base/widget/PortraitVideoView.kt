package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.xcast.GLSingleVideoView

/**
 * The presenter's portrait shown over a shared screen (picture in picture): one video view of the
 * presenter's portrait stream, placed within the bounds of the shared screen's video.
 */
class PortraitVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val videoView = GLSingleVideoView(context)
    private var started = false
    private var singleViewShow = false
    private var targetWidth = 0
    private var targetHeight = 0
    private var loadingListener: OnViewLoadingStatusChangeListener? = null

    /** The last position info the core sent for the portrait. */
    var positionInfo: Variant.Map? = null
        private set

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.GONE
    }

    fun setViewLoadingStatusChangeListener(listener: OnViewLoadingStatusChangeListener?) {
        loadingListener = listener
        reportLoading()
    }

    fun updatePortraitPositionInfo(data: Variant.Map, isStart: Boolean) {
        positionInfo = data.copy()
        if (isStart) {
            setStartState(true)
        }
    }

    fun setStartState(start: Boolean) {
        started = start
        if (!start) {
            videoView.viewId = ""
        }
        refresh()
    }

    fun setSingleViewShow(show: Boolean) {
        singleViewShow = show
        refresh()
    }

    fun updatePortraitVideoStream(userId: String, stream: String) {
        videoView.viewId = stream
        videoView.contentDescription = userId
        refresh()
    }

    fun setTargetViewSize(width: Int, height: Int) {
        targetWidth = width
        targetHeight = height
    }

    /** Places the portrait over the shared screen's video, drawn at [left], [top] with [scale]. */
    fun updatePortraitVideoViewBounds(
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        scale: Float,
        displayMinWidth: Int,
        displayMinHeight: Int
    ) {
        val w = maxOf((width * scale).toInt(), displayMinWidth)
        val h = maxOf((height * scale).toInt(), displayMinHeight)
        videoView.setVideoViewBounds(left, top, left + w, top + h)
    }

    private fun refresh() {
        visibility = if (started && singleViewShow) View.VISIBLE else View.GONE
        reportLoading()
    }

    /** Loading while the portrait is on but its stream has not come yet. */
    private fun reportLoading() {
        val loading = started && videoView.viewId.isEmpty()
        loadingListener?.onStatus(if (loading) View.VISIBLE else View.GONE)
    }
}
