/*
 * An empty View whose only member reports view model type 131 for the MVVM interface; it adds no
 * drawing or layout behaviour of its own.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import kotlin.jvm.JvmOverloads

class DialogStatView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0): View(ctx, attrs, defStyle), MVVMView<StatefulViewModel>{
    override val viewModelType: Int = 131
}
