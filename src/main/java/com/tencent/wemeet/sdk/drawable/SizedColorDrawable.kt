package com.tencent.wemeet.sdk.drawable

import android.graphics.drawable.ColorDrawable
import android.util.Size

/**
 * A plain colour with an intrinsic size (list dividers take their thickness from it).
 */
class SizedColorDrawable(private val size: Size, color: Int) : ColorDrawable(color) {
    override fun getIntrinsicWidth(): Int = size.width
    override fun getIntrinsicHeight(): Int = size.height
}
