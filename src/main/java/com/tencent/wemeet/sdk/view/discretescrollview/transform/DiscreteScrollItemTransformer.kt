package com.tencent.wemeet.sdk.view.discretescrollview.transform

import android.view.View

/**
 * Changes an item of a DiscreteScrollView by its distance from the centre: [position] is 0 for the
 * centred item and -1/1 for an item one step before/after it (clamped to that range).
 */
interface DiscreteScrollItemTransformer {
    fun transformItem(item: View, position: Float)
}
