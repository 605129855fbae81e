/*
 * Links the builder and the layout manager to the view that owns the shown VideoList: the builder
 * pushes diffed lists, and the layout manager reads the list and reports page layouts.
 */
package com.tencent.wemeet.module.video.view

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager

interface VideoListHolder {

    val currentList: VideoList<Variant>

    val isInComputingLayout: Boolean

    fun updateVisible(layoutManager: PageLayoutManager)

    fun updateList(newList: VideoList<Variant>, diffResult: DiffUtil.DiffResult)
}
