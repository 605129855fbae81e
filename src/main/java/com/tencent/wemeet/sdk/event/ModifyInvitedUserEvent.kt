/*
 * Pairs a reassignable Int type with a user map, and the companion defines the two type constants.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class ModifyInvitedUserEvent(var type: Int, var user: Variant.Map){
    companion object{
        const val ADD_DEL = 0;
        const val CANCLE_DEL = 1;
    }
}
