package com.tencent.wemeet.sdk.meeting.inmeeting.view.video

import android.widget.ImageView
import com.tencent.xcast.XCRootView

/** Translates the app's picture scale types into the renderer's. */
object XCastUtil {

    /** Cropped to fill stays cropped; every other type fits the picture inside the view. */
    fun toXCastScaleType(scaleType: ImageView.ScaleType): XCRootView.ScaleType =
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP
        } else {
            XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_INSIDE
        }
}
