// Stand-in for BaseRecyclerViewAdapterHelper (CymChad; not served on Maven Central): the
// multi-type item the meeting SDK's lists implement.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
