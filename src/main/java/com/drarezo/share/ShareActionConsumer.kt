/*
 * Rx subscriber step that starts a prepared share action on each emission.
 */
package com.drarezo.share

import com.umeng.socialize.ShareAction
import io.reactivex.functions.Consumer

internal object ShareActionConsumer : Consumer<ShareAction> {
    override fun accept(shareAction: ShareAction) {
        shareAction.share()
    }
}
