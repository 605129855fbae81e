package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose recycled-view pool can keep more than the default five views of a type, so a
 * long member list scrolls without inflating rows again.
 */
open class PoolSizeableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    fun setRecycledViewPoolMaxSize(viewType: Int, max: Int) {
        recycledViewPool.setMaxRecycledViews(viewType, max)
    }
}
