package com.tencent.wemeet.sdk.auth

import android.content.Intent

/** A login processor that needs the result of the screen it started. */
interface OnActivityResultCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
