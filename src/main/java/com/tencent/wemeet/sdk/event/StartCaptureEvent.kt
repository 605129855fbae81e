/*
 * Bundles two flags with a screen-capture result code and an Intent that may be null.
 */
package com.tencent.wemeet.sdk.event

import android.content.Intent

class StartCaptureEvent(
    val enable: Boolean,
    val floating: Boolean,
    val screenCaptureResultCode: Int,
    val screenCaptureResultData: Intent?,
) {

}
