/*
 * Rx error handler that logs a failed thumbnail load, then still runs the share without a
 * thumbnail.
 */
package com.drarezo.share

import com.drarezo.log.MLog
import com.umeng.socialize.ShareAction
import io.reactivex.functions.Consumer

internal class ShareFallbackConsumer(private val action: ShareAction) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        MLog.e("shareWithThumb error:" + t.message)
        action.share()
    }
}
