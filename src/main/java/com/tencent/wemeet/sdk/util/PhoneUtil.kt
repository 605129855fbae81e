package com.tencent.wemeet.sdk.util

import android.content.Intent
import android.net.Uri
import com.tencent.wemeet.sdk.app.AppGlobals

/**
 * Places a phone call to a dial string (number, pauses and extension) through the device's
 * dialer; the caller holds the CALL_PHONE permission.
 */
object PhoneUtil {
    fun call(dialString: String) {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(dialString)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppGlobals.application.startActivity(intent)
    }
}
