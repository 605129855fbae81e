/*
 * Key for ViewMapping lookups. Equal view type strings give equal keys.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

data class LayoutIdImpl(
    val viewType: String,
) : LayoutId() {
}
