/*
 * Wraps one reassignable Variant.Map named data and adds no behavior.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class UserListPrivateChatEvent(var data: Variant.Map) {

}
