/*
 * A bare activity for choosing the meeting type, using the default layout unless another layout id
 * is passed in.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import androidx.annotation.LayoutRes

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class ScheduleMeetingTypeSelectActivity @JvmOverloads constructor(
    @LayoutRes private val layoutId: Int = R.layout.wm_activity_schedule_meeting_type_select
) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }
}
