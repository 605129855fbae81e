/*
 * Holds one reassignable Variant.Map value; no parsing happens inside this class.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class ExternalLinkSchemeParseSuccessfulEvent(var value: Variant.Map) {
}
