package com.tencent.wemeet.sdk.view.discretescrollview

import androidx.recyclerview.widget.RecyclerView

/** The scroll direction of a [DiscreteScrollView]. */
enum class DSVOrientation(val recyclerOrientation: Int) {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL)
}
