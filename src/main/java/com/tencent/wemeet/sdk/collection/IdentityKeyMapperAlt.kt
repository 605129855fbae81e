/*
 * A second function object that returns its argument unchanged.
 */
package com.tencent.wemeet.sdk.collection

object IdentityKeyMapperAlt : (Any) -> Any {
    override fun invoke(it: Any): Any {
        return it
    }
}
