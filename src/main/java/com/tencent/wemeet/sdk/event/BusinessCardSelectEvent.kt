/*
 * Holds one reassignable Variant.Map named data, with no behavior or validation.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class BusinessCardSelectEvent(var data: Variant.Map) {
}
