/*
 * Defines three kinds of video list item. Each kind decides how two items are compared, what rect
 * the item takes on screen, and which videos it adds to a visible list. Both big-small kinds fill
 * the whole parent. Tile hands its placement to a per-index layout policy, sized by the list's
 * tile count and videos per page. The kind is stored in an item map as its ordinal under a fixed
 * key, and a map without that key reads back as Tile.
 */
package com.tencent.wemeet.module.video.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.Size
import kotlin.math.min

enum class VideoViewType {
    BigSmall {
        override fun areContentsTheSame(oldItem: Variant, newItem: Variant): Boolean {
            return oldItem.equals(newItem)
        }

        // Any two items of this kind match, so a change shows up as new content of the same item
        // rather than a replacement.
        override fun areItemsTheSame(oldItem: Variant, newItem: Variant): Boolean {
            return true
        }

        override fun layout(
            parent: ViewGroup,
            videoList: VideoList<Variant>,
            isLandscape: Boolean,
            position: Int,
            itemSize: Size,
            rect: Rect
        ) {
            // Fills the parent whatever the position, orientation or item size.
            rect.set(0, 0, parent.width, parent.height)
        }

        // Adds the big view entry first, then every small view entry in list order.
        override fun collectVisibleVideo(result: Variant.List, data: Variant, view: View) {
            val map = data.asMap()
            result.add(map["big_view"])
            val smallViewList = map["small_view"].asList()
            result.addAll(smallViewList)
        }
    },
    SecondBigSmall {
        override fun areContentsTheSame(oldItem: Variant, newItem: Variant): Boolean {
            return oldItem.equals(newItem)
        }

        override fun areItemsTheSame(oldItem: Variant, newItem: Variant): Boolean {
            return true
        }

        override fun layout(
            parent: ViewGroup,
            videoList: VideoList<Variant>,
            isLandscape: Boolean,
            position: Int,
            itemSize: Size,
            rect: Rect
        ) {
            rect.set(0, 0, parent.width, parent.height)
        }

        // Relies on the bound view being an InMeetingTwoMemberLayout; any other view throws a
        // ClassCastException.
        override fun collectVisibleVideo(result: Variant.List, data: Variant, view: View) {
            (view as InMeetingTwoMemberLayout).collectVisibleVideo(result)
        }
    },
    Tile {
        override fun areContentsTheSame(oldItem: Variant, newItem: Variant): Boolean {
            return oldItem.equals(newItem)
        }

        override fun areItemsTheSame(oldItem: Variant, newItem: Variant): Boolean {
            // Tiles match by user id, so a user's tile keeps its identity while its other fields
            // change.
            return oldItem.asMap().getString("user_id") == newItem.asMap().getString("user_id")
        }

        // Horizontal and vertical gaps between tiles, in pixels, read from resources once when
        // this constant is initialised.
        val titlesGapH = AppGlobals.application.resources.getDimensionPixelSize(
            R.dimen.wm_in_meeting_video_tiles_gap_h
        )
        val titlesGapV = AppGlobals.application.resources.getDimensionPixelSize(
            R.dimen.wm_in_meeting_video_tiles_gap_v
        )

        override fun layout(
            parent: ViewGroup,
            videoList: VideoList<Variant>,
            isLandscape: Boolean,
            position: Int,
            itemSize: Size,
            rect: Rect
        ) {
            val tileSize = videoList.tileSize

            // Index of the tile without the header items
            val realIndex = position - videoList.headerSize
            // Example: with 2 header items, 9 videos per page and 20 tiles, position 14 gives
            // realIndex 12, slot 12 % 9 = 3 on its page, and a count capped at min(9, 20) = 9.
            ItemViewLayoutPolicy.getInstance(
                realIndex,
                tileSize,
                videoList.videosPerPage
            ).layout(
                min(videoList.videosPerPage, tileSize),
                realIndex % videoList.videosPerPage,
                isLandscape,
                parent.width,
                parent.height,
                titlesGapH,
                titlesGapV,
                rect
            )
        }

        // Each tile shows one video, so its own data is the only entry added.
        override fun collectVisibleVideo(result: Variant.List, data: Variant, view: View) {
            result.add(data)
        }
    };

    abstract fun areItemsTheSame(oldItem: Variant, newItem: Variant): Boolean

    abstract fun areContentsTheSame(oldItem: Variant, newItem: Variant): Boolean

    /**
     * Implementations write the item's bounds into rect instead of returning them.
     */
    abstract fun layout(
        parent: ViewGroup,
        videoList: VideoList<Variant>,
        isLandscape: Boolean,
        position: Int,
        itemSize: Size,
        rect: Rect
    )

    /**
     * Implementations append the videos this item displays to result.
     */
    abstract fun collectVisibleVideo(result: Variant.List, data: Variant, view: View)

    companion object {
        const val VIEW_TYPE_KEY = "video_view_type"
        fun setViewType(map: Variant.Map, type: VideoViewType): Variant.Map {
            // Stores the ordinal, so reordering the constants changes what stored values mean.
            map[VIEW_TYPE_KEY] = type.ordinal
            return map
        }

        fun getViewType(map: Variant.Map): VideoViewType {
            return if (map.has(VIEW_TYPE_KEY)) {
                getViewType(map.getInt(VIEW_TYPE_KEY))
            } else {
                Tile
            }
        }

        // JvmName keeps these extensions from clashing in bytecode with the same-named companion
        // functions taking the map as a parameter.
        @JvmName("setViewTypeOf")
        fun Variant.Map.setViewType(type: VideoViewType): Variant.Map = setViewType(this, type)

        @JvmName("getViewTypeOf")
        fun Variant.Map.getViewType(): VideoViewType = getViewType(this)

        fun getViewType(ordinal: Int): VideoViewType {
            // An ordinal outside 0 until 3 throws ArrayIndexOutOfBoundsException.
            return values()[ordinal]
        }
    }
}
