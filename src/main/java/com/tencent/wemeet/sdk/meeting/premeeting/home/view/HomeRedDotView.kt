package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

/**
 * The red dot on the home avatar. It is a red-dot view (the view model type of
 * [com.tencent.wemeet.sdk.reddot.RedDotView]); the home screen tells it when the avatar is opened.
 */
class HomeRedDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 157

    init {
        setBackgroundResource(R.drawable.wm_home_avatar_red_dot)
    }
}
