// Stand-in for BaseRecyclerViewAdapterHelper (CymChad; not served on Maven Central): the item-view
// inflation helper the meeting SDK's adapters call.
package com.chad.library.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View =
    LayoutInflater.from(this.context).inflate(layoutResId, this, false)
