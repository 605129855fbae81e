/*
 * Holds one reassignable Variant.Map value and defines no behavior.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class SendWeChatMiniProgramInviteEvent(var value: Variant.Map){

}
