/*
 * Open base type for list entries, holding a mutable string tag that defaults to "0".
 */
package com.tencent.wemeet.sdk.base.widget.list

open class EasyListData {
    var tag: String = "0"
}
