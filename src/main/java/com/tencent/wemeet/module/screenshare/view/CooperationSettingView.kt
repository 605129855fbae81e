/*
 * A plain LinearLayout that only declares itself an MVVM view of a StatefulViewModel with view
 * model type 22. It adds no layout or behavior of its own beyond that declaration.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleConfig
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

@WemeetModule(ScreenShareModuleConfig.NAME)
class CooperationSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) :
    LinearLayout(context, attrs), MVVMView<StatefulViewModel> {
    override val viewModelType: Int = 22
}
