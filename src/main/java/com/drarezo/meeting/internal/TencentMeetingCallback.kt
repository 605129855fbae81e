/*
 * Open callback base that holds a context and prefix. The success and failure hooks do nothing
 * unless a subclass overrides them.
 */
package com.drarezo.meeting.internal

import android.content.Context

open class TencentMeetingCallback<T>(
    context: Context?,
    prefix: String?
) {

    var prefix: String? = null
    var context: Context? = null

    init {
        this.prefix = prefix
        this.context = context
    }

    open fun onSccess(resultData: T?) {}

    open fun onFailed(resultCode: Int, resultMsg: String) {}

}
