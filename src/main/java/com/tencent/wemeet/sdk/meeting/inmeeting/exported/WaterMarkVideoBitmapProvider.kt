package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import android.graphics.Bitmap

/**
 * Provided by the in-meeting video list: the picture the shared-screen video shows now, or null
 * when there is none.
 */
interface WaterMarkVideoBitmapProvider {
    fun getWaterMarkVideoBitmap(): Bitmap?
}
