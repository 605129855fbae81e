/*
 * Holds an import type, a user type and a list of item maps, and exposes those items as a
 * Variant.List on request.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class InviteeItemsEditEvent(val importType: Int, val userType: Int, val items: List<Variant.Map>) {
    /**
     * The getter builds a new list and adds each item in order on every read, so repeated reads
     * return separate lists.
     */
    val variantList: Variant.List
        get() {
            val outData = Variant.CREATOR.newList()
            items.forEach {
                outData.add(it)
            }
            return outData
        }
}
