package com.tencent.wemeet.sdk.meeting.inmeeting.view

/**
 * Told when the bullet (quick chat) list starts or stops showing messages.
 */
interface IBulletShowListener {
    fun onShow(isShow: Boolean)
}
