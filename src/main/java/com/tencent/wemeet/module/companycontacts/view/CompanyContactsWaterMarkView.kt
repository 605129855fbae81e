/*
 * Draws a watermark text as a repeating multi-row background over the content beneath it, with the
 * text supplied by a bound view model. The framework pushes the mask string into setWaterMarkMast,
 * which replaces the background each time.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

import com.tencent.wemeet.module.companycontacts.modules.CompanyContactsModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.WaterMarkMultRowsDrawable

@WemeetModule(name = CompanyContactsModuleConfig.NAME)
class CompanyContactsWaterMarkView : AppCompatTextView, MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(7)

    @VMProperty(name = 245783)
    fun setWaterMarkMast(waterMarkMask: String) {
        // A new drawable is built on every update, with the mask as its only text entry.
        background = WaterMarkMultRowsDrawable(context, arrayListOf(waterMarkMask), 16)
    }

    /**
     * Returning false without calling super means this view never consumes a touch, so the touch
     * goes on to the views under it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
}
