/*
 * Shared behaviour for webinar panelist rows: it forwards a row index to the view model and routes
 * user info property updates to the implementing view's onReceiveUserInfo.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached

interface WebinarPanelistItem : WebinarClickableItem {

    override fun setUserIndex(value: Variant) {
        // Does nothing while detached, since getViewModel needs an attached view model.
        if (!isViewModelAttached()) return
        // A map value carries the index under "index"
        getViewModel().handle(287701, if (value.type() == 11) value.asMap()["index"] else value)
    }

    @VMProperty(name = 1010331)
    fun onUserInfoChanged(item: Variant.Map) {
        item.run {
            onReceiveUserInfo(this)
        }
    }

    fun onReceiveUserInfo(item: Variant.Map)

}
