/*
 * Names a module with an optional version that defaults to empty; assetName returns the name
 * unchanged.
 */
package com.tencent.wemeet.sdk.module

data class ModuleMetaData(val name: String, val version: String = "") {
    val assetName: String
        get() = name
}
