/*
 * Holds at most one GLSingleVideoView child, creating it on first request and tearing it down on
 * demand so the next request builds a fresh one. The mirrored flag lives on the wrapper, so a
 * value set before the view exists is applied when the view is created.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.xcast.GLSingleVideoView

@WemeetModule(name = "video")
class SingleVideoViewWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var inMeetingSingleVideoView: GLSingleVideoView? = null

    private var isMirrored: Boolean = false

    /**
     * Stored even when no view exists yet, and applied immediately only if one does.
     */
    fun setMirrored(isMirrored: Boolean) {
        this.isMirrored = isMirrored
        inMeetingSingleVideoView?.setVideoViewMirrored(isMirrored)
    }

    fun getGLSingleVideoViewMayNull(): GLSingleVideoView? {
        return inMeetingSingleVideoView
    }

    /**
     * Later calls return the same instance until destroyGLSingleVideoView clears it.
     */
    fun getGLSingleVideoView(): GLSingleVideoView {
        if (inMeetingSingleVideoView == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "small create GLSingleVideoView", null, "unknown_file", "unknown_method", 0)
            val useNewView = GLSingleVideoView.forceUseNewView
            inMeetingSingleVideoView = GLSingleVideoView(context)
            inMeetingSingleVideoView?.apply {
                overScrollMode = OVER_SCROLL_NEVER
                setVideoViewMirrored(this@SingleVideoViewWrapper.isMirrored)
                AutoScaleListener.listen(this)
            }
            addView(inMeetingSingleVideoView)
        }
        return inMeetingSingleVideoView!!
    }

    fun destroyGLSingleVideoView() {
        // Does nothing when no view exists. Otherwise it clears the view's id and event callback
        // before removing it, then nulls the field.
        inMeetingSingleVideoView?.apply {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "small destroy GLSingleVideoView", null, "unknown_file", "unknown_method", 0)
            this.setViewId("")
            this.setVideoViewEvent(null)
            this@SingleVideoViewWrapper.removeView(this)
            inMeetingSingleVideoView = null
        }
    }

}
