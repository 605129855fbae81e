/*
 * Builds the paging layout manager and the list builder from one captured flag, so the two always
 * agree on page size. With enable33 set, the grid is 3 by 3 and the builder gets 9 per page and
 * true; otherwise the grid is 2 by 2 and the builder gets 4 and false.
 */
package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import kotlinx.coroutines.CoroutineScope

fun getVideoLayoutFactory(enable33: Boolean) = object : VideoLayoutFactory {
    override fun createLayoutManager(holder: VideoListHolder): PageLayoutManager {
        return if (enable33) {
            VideoPageLayoutManager(3, 3, holder)
        } else {
            VideoPageLayoutManager(2, 2, holder)
        }
    }

    override fun createVideoListBuilder(
        holder: VideoListHolder,
        scope: CoroutineScope
    ): VideoListBuilder {
        return if (enable33) {
            // 9 matches the 3 by 3 grid above, and 4 below matches 2 by 2.
            VideoListBuilder(9, holder, true, scope)
        } else {
            VideoListBuilder(4, holder, false, scope)
        }
    }
}

/**
 * Creation interface the factory above implements.
 */
interface VideoLayoutFactory {
    fun createLayoutManager(holder: VideoListHolder): PageLayoutManager
    fun createVideoListBuilder(holder: VideoListHolder, scope: CoroutineScope): VideoListBuilder
}
