/*
 * Reads checked, text, id, item_type and enable from a Variant map once, when constructed.
 */
package com.tencent.wemeet.module.siminterpret.activity

import com.tencent.wemeet.sdk.appcommon.Variant

class ChannelData(val map: Variant.Map){
    val checked = map.getBoolean("checked")
    val text = map.getString("text")
    val id = map.getInt("id")
    val itemType = map.getString("item_type")
    val enable = map.getBoolean("enable")
}
