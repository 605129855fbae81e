/*
 * A FrameLayout that only declares its view-model metadata and adds no other behavior.
 * InMeetingFloatContainerView names this class as its MVVMViewGroup type argument.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

/**
 * 会议组件：会议容器
 *
 */
@WemeetModule(name = "app")
class InMeetingMainContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), MVVMViewGroup<InMeetingMainContainerView> {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(227)

}
