/*
 * Converts dp and sp values to whole pixel sizes.
 */
package com.tencent.wemeet.uikit.loader.protocol

interface ISizeLoader : IResourceLoader {

    fun loadDp(dpValue: Float): Int

    fun loadSp(spValue: Float): Int
}
