/*
 * Works out how large a video is drawn inside a view. It covers the view when both have the same
 * orientation and fits inside the view otherwise, matching the scale type getScaleType returns.
 */
package com.tencent.wemeet.module.video.view

import android.widget.ImageView

import com.tencent.wemeet.sdk.util.Size

object VideoSizeAdaptUtils {
    /**
     * @param srcW 视频原始宽
     * @param srcH 视频原始高
     * @param viewW view宽
     * @param viewH view高
     * @param result 输出的真实视频尺寸（以映射到view内则输出view宽/高，以超出view则输出更大的宽/高
     */
    fun getScaledVideoSize(srcW: Int, srcH: Int, viewW: Int, viewH: Int, result: Size) {
        // If any size is non-positive, result is left unchanged.
        if (srcW <= 0 || srcH <= 0 || viewW <= 0 || viewH <= 0) return
        val videoAspectRatio: Float = srcH / srcW.toFloat()
        val viewportAspectRatio: Float = viewH / viewW.toFloat()
        if (isLandscape(srcW, srcH) == isLandscape(viewW, viewH)) {
            // Same orientation crops. Example: source 1920x1080 (ratio 0.5625) in a 1000x500 view
            // (ratio 0.5) becomes 1000x562, so the height overflows.
            if (videoAspectRatio > viewportAspectRatio) {
                result.width = viewW
                result.height = (viewW * videoAspectRatio).toInt()
            } else {
                result.width = (viewH / videoAspectRatio).toInt()
                result.height = viewH
            }
        } else {
            // Different orientations fit inside the view. Example: source 360x640 in a 1000x500
            // view gives scale max(0.36, 1.28) = 1.28, so 281x500.
            val scale = Math.max(srcW / viewW.toFloat(), srcH / viewH.toFloat())
            result.width = (srcW / scale).toInt()
            result.height = (srcH / scale).toInt()
        }
    }

    fun isLandscape(w: Int, h: Int): Boolean {
        // A square counts as not landscape.
        return w > h
    }

    fun getScaleType(isViewLandscape: Boolean, isSrcLandscape: Boolean): ImageView.ScaleType {
        return if (isViewLandscape == isSrcLandscape) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.CENTER_INSIDE
        }
    }
}
