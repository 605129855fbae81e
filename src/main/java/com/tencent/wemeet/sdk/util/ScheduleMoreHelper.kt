/*
 * Temporarily hides views and restores their earlier visibility when more is clicked, keeping the
 * saved values in a WeakHashMap so that collected views drop out. While a view is stashed,
 * visibility changes go to the saved value instead of the view.
 */
package com.tencent.wemeet.sdk.util

import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible
import java.util.WeakHashMap

/**
 * 下拉更多管理，place holder隐藏之后暂存隐藏的View，onMoreClick时还原
 *
 */
object ScheduleMoreHelper {

    private val weakHashMap = WeakHashMap<View, Boolean>()

    fun add(rescuedView: View) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$rescuedView", null, "unknown_file", "unknown_method", 0)
        // Adding an already stashed view again records false, its hidden state, so it stays hidden
        // after onMoreClick.
        weakHashMap[rescuedView] = rescuedView.visible
        rescuedView.visible = false
    }

    fun onMoreClick() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        weakHashMap.forEach {
            it.key.visible = it.value
        }
        weakHashMap.clear()
    }

    fun onViewVisibleChanged(view: View, newVisibleValue: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$view $newVisibleValue", null, "unknown_file", "unknown_method", 0)
        if (weakHashMap.containsKey(view)) {
            // 已暂存的View只修改暂存值，点击更多时再还原
            weakHashMap[view] = newVisibleValue
        } else {
            view.visible = newVisibleValue
        }
    }
}
