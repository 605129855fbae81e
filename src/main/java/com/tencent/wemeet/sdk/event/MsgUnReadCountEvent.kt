/*
 * Bundles an unread count with two immutable Boolean flags, none of which are validated.
 */
package com.tencent.wemeet.sdk.event

class MsgUnReadCountEvent(val unReadCount: Int,val visible: Boolean,val chatIconInMore: Boolean) {
}
