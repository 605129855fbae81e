package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The record settings slot (layout wm_record_setting_view) that the module registers for the
 * host's ViewStub; it has no children and no view model.
 */
@WemeetModule("record")
class RecordSettingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attributeSet, defStyle)
