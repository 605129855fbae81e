/*
 * Schedule-screen variant that binds to view-model metadata 11 and shows help text as bubble tips
 * through the hosting activity. Both overrides act only when the activity implements
 * ActivityBubbleTips.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.util.ActivityBubbleTips

@WemeetModule(name = "invite")
class InviteSettingWeworkViewSchedule @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : InviteSettingWeworkViewBase(context, attrs, defStyleAttr) {

    override val viewModelMetadata get() = ViewModelMetadata(11)

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * With any other activity, tapping the help icon shows nothing.
     */
    override fun onShowHelpText(anchor: View, text: String) {
        (getActivity() as? ActivityBubbleTips)?.show(anchor, text)
    }

    override fun setDismissListener(listener: () -> Unit) {
        (getActivity() as? ActivityBubbleTips)?.setDismissListener(listener)
    }
}
