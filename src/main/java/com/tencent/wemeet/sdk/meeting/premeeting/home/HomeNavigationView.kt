package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroupWithTemplateView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

/**
 * The row of home buttons (join, quick, schedule, rooms meeting): extension views that the
 * modules map ("extension:join_meeting", ...), laid out with the template stub's parameters.
 */
class HomeNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), MVVMViewGroupWithTemplateView<HomeNavigationView> {

    override val childViewLayoutTemplate: LayoutTemplateStub
        get() = findViewById(R.id.buttonItem)

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(9)
}
