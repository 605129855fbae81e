package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

/**
 * The member lists' base: a vertical list over a bindable adapter that takes a whole new list at a
 * time, and keeps/restores its scroll position across a page switch.
 */
open class BaseUserListView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : RecyclerView(context, attrs, style) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    /** Replaces the list's rows with [list]. */
    @Suppress("UNCHECKED_CAST")
    fun notifyUserListSetChanged(list: List<T>) {
        (adapter as? BaseBindableAdapter<T>)?.notifyDataSetChanged(list)
    }

    fun setRecycledViewPoolMaxSize(viewType: Int, max: Int) {
        recycledViewPool.setMaxRecycledViews(viewType, max)
    }

    /** The scroll position to hand back to [restorePositionState]. */
    fun savePositionState(): Any? = layoutManager?.onSaveInstanceState()

    fun restorePositionState(state: Any?) {
        (state as? Parcelable)?.let { layoutManager?.onRestoreInstanceState(it) }
    }
}
