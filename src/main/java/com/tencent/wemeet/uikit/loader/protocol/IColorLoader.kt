/*
 * Colour loader: colour strings to ints, and index-paired state and colour lists to a
 * ColorStateList.
 */
package com.tencent.wemeet.uikit.loader.protocol

import android.content.res.ColorStateList

interface IColorLoader : IResourceLoader {

    fun loadColor(colorStr: String): Int

    fun loadColorStateList(stateList: List<IntArray>, colorList: List<Int>): ColorStateList
}
