package com.tencent.wemeet.sdk.giftcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

/**
 * A bottom sheet whose whole content is one layout, named by [getLayoutId].
 */
abstract class BuesinessBottomSheetFragment : BottomSheetFragment() {

    abstract fun getLayoutId(): Int

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(getLayoutId(), container, true)
    }
}
