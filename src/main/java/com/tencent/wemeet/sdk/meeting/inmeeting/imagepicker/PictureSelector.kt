package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker

import android.app.Activity
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType

/**
 * Entry of the picture picker: the gallery (the system's content picker) or the camera, answered
 * through an OnResultCallbackListener.
 */
class PictureSelector private constructor(private val activity: Activity?) {

    fun openGallery(mimeType: Int = PictureMimeType.ofImage()): PictureSelectionModel =
        PictureSelectionModel(activity, mimeType, camera = false)

    fun openCamera(mimeType: Int = PictureMimeType.ofImage()): PictureSelectionModel =
        PictureSelectionModel(activity, mimeType, camera = true)

    companion object {
        fun create(activity: Activity?): PictureSelector = PictureSelector(activity)
    }
}
