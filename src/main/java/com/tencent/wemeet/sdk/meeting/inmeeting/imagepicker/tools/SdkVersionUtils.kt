package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

import android.os.Build

object SdkVersionUtils {
    /**
     * From Android Q on, other apps' files are read through a copy the picker makes.
     */
    fun checkedAndroid_Q(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
