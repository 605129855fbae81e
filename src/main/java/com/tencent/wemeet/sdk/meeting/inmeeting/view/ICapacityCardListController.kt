package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.giftcard.CapacityCardListFragment

/**
 * Opens the capacity card list over the meeting; the picked card, a clear or a cancel goes to cb.
 */
interface ICapacityCardListController {
    fun showCapacityCardList(items: Variant.List, cb: CapacityCardListFragment.Callback)
}
