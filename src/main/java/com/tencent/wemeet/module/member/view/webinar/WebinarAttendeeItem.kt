/*
 * Supplies default behaviour for webinar attendee rows. A view-model property update is forwarded
 * to the implementer's onReceiveAttendeeInfo. setUserIndex reports the row's index to the view
 * model.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

interface WebinarAttendeeItem : WebinarClickableItem {

    fun onReceiveAttendeeInfo(item: Variant.Map)

    @VMProperty(name = 918044)
    fun onUserInfoChanged(item: Variant.Map) {
        onReceiveAttendeeInfo(item)
    }

    /**
     * The index is dropped silently when no view model is attached. Otherwise a map value is
     * unwrapped before being sent with action 867664.
     */
    override fun setUserIndex(index: Variant) {
        if (isViewModelAttached()) {
            // A map-typed value carries the index under the "index" key
            val attrValue = if (index.type() == 11) {
                index.asMap()["index"]
            } else {
                index
            }
            getViewModel().handle(867664, attrValue);
        }
    }

}
