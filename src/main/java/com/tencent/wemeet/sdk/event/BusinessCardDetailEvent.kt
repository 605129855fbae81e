/*
 * Wraps a single Variant.Map in a reassignable data property and adds no behavior.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class BusinessCardDetailEvent(var data: Variant.Map) {
}
