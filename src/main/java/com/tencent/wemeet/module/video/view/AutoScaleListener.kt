/*
 * Keeps a GLSingleVideoView's scale type matched to whether the video frames and the view itself
 * are landscape. Render callbacks update the video flag and layout changes update the view flag;
 * either path then posts updateScaleType to the main thread. That method asks VideoSizeAdaptUtils
 * for a scale type from both flags and passes it to the view only when it differs from the last
 * one applied. The view is held through a WeakReference, so this listener does not keep it alive.
 */
package com.tencent.wemeet.module.video.view

import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.XCastUtil
import com.tencent.xcast.GLSingleVideoView
import com.tencent.xcast.IRenderControl
import java.lang.ref.WeakReference

class AutoScaleListener constructor(view: GLSingleVideoView): IRenderControl.VideoViewEvent, View.OnLayoutChangeListener {
    companion object {
        public fun listen(view: GLSingleVideoView) {
            view.setVideoViewEvent(AutoScaleListener(view))
        }
    }

    private var mViewRef: WeakReference<GLSingleVideoView> = WeakReference(view)
    private var mScaleType: ImageView.ScaleType? = null
    private @Volatile var mIsHorizonVideo = false
    private @Volatile var mIsHorizonView = false

    init {
        view.addOnLayoutChangeListener(this)
    }

    private fun updateScaleType() {
        AppGlobals.runOnMainThread {
            val adapterType = VideoSizeAdaptUtils.getScaleType(mIsHorizonVideo, mIsHorizonView)
            // mScaleType starts null, so the first update always reaches the view; later updates
            // are skipped when the computed type has not changed.
            if (mScaleType != adapterType) {
                mViewRef.get()?.setVideoViewScale(XCastUtil.toXCastScaleType(adapterType))
            }
            mScaleType = adapterType
        }
    }

    override fun onImageSizeChange(width: Int, height: Int) {
        mIsHorizonVideo = VideoSizeAdaptUtils.isLandscape(width, height)

        updateScaleType()
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (v == null)  return

        mIsHorizonView = VideoSizeAdaptUtils.isLandscape(v.width, v.height)

        updateScaleType()
    }
}
