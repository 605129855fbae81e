/*
 * As a data class it pairs a permission string with an Int action and compares by value.
 */
package com.tencent.wemeet.sdk.event

data class ToolbarPermissionGrantedEvent(val permission: String, val action: Int)
