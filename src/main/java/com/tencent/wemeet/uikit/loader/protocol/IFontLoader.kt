/*
 * Resource loader contract turning a font weight name into a text style and a path into a
 * Typeface.
 */
package com.tencent.wemeet.uikit.loader.protocol

import android.graphics.Typeface

interface IFontLoader : IResourceLoader {

    fun loadTextStyle(fontWeight: String): Int

    fun loadTypeFace(fontPath: String): Typeface

    companion object{
        const val REGULAR = "Regular"

        const val MEDIUM = "Medium"
    }


}
