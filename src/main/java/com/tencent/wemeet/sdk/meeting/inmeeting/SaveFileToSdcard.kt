/*
 * Runnable that saves the file at path to shared storage through the activity, then toasts the
 * returned path when it is non-empty.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import java.io.File

class SaveFileToSdcard(private val activity: UIWebViewActivity, private val path: String) : Runnable{
    override fun run() {
        var isSaveSuc = activity.saveShareFileToSdCard(File(path))
        if (!isSaveSuc.isNullOrEmpty()) {
            //显示时将 /storage/emulated/0 替换为 /sdcard
            isSaveSuc = isSaveSuc.replace("/storage/emulated/0", "/sdcard", false)
            activity.showToast(isSaveSuc, 1)
        }
    }
}
