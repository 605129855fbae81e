/*
 * Function object that maps a map entry to its key.
 */
package com.tencent.wemeet.sdk.collection

object EntryKeySelector : (Map.Entry<Any, Any>) -> Any {
    override fun invoke(it: Map.Entry<Any, Any>): Any {
        return it.key
    }
}
