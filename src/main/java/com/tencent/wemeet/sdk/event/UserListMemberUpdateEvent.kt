/*
 * Pairs a reassignable member type with a count, and the companion defines the two type constants.
 */
package com.tencent.wemeet.sdk.event

class UserListMemberUpdateEvent(var type: Int, var count: Int) {
    companion object {
        const val MEMBER_TYPE_MEETING = 0;
        const val MEMBER_TYPE_INVITING = 1;
    }
}
