package com.tencent.wemeet.module.video.view

import android.graphics.Rect
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Where a video tile sits on its page: the page's tiles fill a grid of equal cells, separated by
 * the gaps. A page of n tiles takes ceil(sqrt(n)) cells across the longer side of the list.
 */
class ItemViewLayoutPolicy private constructor(private val tilesOnPage: Int) {

    companion object {
        /** The policy of the page that tile [realIndex] of [tileSize] falls on. */
        fun getInstance(realIndex: Int, tileSize: Int, videosPerPage: Int): ItemViewLayoutPolicy {
            val pageStart = realIndex / videosPerPage * videosPerPage
            return ItemViewLayoutPolicy(minOf(videosPerPage, tileSize - pageStart).coerceAtLeast(1))
        }
    }

    /**
     * Writes into [rect] the bounds of tile [slot] on a page showing up to [count] tiles, within a
     * list of [width] x [height].
     */
    fun layout(
        count: Int,
        slot: Int,
        isLandscape: Boolean,
        width: Int,
        height: Int,
        gapH: Int,
        gapV: Int,
        rect: Rect
    ) {
        val n = minOf(count, tilesOnPage).coerceAtLeast(1)
        val longSide = ceil(sqrt(n.toDouble())).toInt()
        val shortSide = (n + longSide - 1) / longSide
        val columns = if (isLandscape) longSide else shortSide
        val rows = if (isLandscape) shortSide else longSide
        val cellWidth = (width - gapH * (columns - 1)) / columns
        val cellHeight = (height - gapV * (rows - 1)) / rows
        val column = slot % columns
        val row = slot / columns
        val left = column * (cellWidth + gapH)
        val top = row * (cellHeight + gapV)
        rect.set(left, top, left + cellWidth, top + cellHeight)
    }
}
