/*
 * Adapts a callback with no arguments to a view click handler and ignores the clicked view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.View

class PrivacySpanClick(val onClick: () -> Unit) : (View) -> Unit {
    override operator fun invoke(it: View) {
        onClick()
    }
}
