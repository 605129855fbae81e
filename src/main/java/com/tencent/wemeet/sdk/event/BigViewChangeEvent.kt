/*
 * Holds one Variant.Map as the user payload; it can be reassigned after construction.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class BigViewChangeEvent(var user: Variant.Map) {
}
