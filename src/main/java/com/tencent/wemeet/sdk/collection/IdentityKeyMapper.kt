/*
 * Function object that returns its argument unchanged, used as a key mapper.
 */
package com.tencent.wemeet.sdk.collection

object IdentityKeyMapper : (Any) -> Any {
    override fun invoke(it: Any): Any {
        return it
    }
}
