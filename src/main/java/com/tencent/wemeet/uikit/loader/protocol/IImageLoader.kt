package com.tencent.wemeet.uikit.loader.protocol

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Loads the theme's image files. The host app gives UiKitManager.init its implementation.
 */
interface IImageLoader {

    /**
     * Loads every path at the given size; an empty list when any of them fails.
     */
    suspend fun batchLoadDrawableFromFile(
        context: Context,
        filePathList: List<String>,
        width: Int,
        height: Int
    ): List<Drawable>

    suspend fun loadDrawableFromFile(context: Context, filePath: String, width: Int, height: Int): Drawable?

    suspend fun loadNinePatchDrawable(context: Context, filePath: String): Drawable?

    fun loadFileToImageView(context: Context, imageView: ImageView, filePath: String)
}
