/*
 * Pairs a theme's id, which is what gets compared, with its name.
 */
package com.tencent.wemeet.uikit.theme

data class ThemeData(val id: String, val name: String)
