/*
 * Wraps one reassignable Variant.Map of contacts and adds no behavior.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class SelectContactsEvent(var contacts: Variant.Map) {
}
