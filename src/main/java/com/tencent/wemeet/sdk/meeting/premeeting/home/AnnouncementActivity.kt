/*
 * An announcement screen built on BaseActivity. Its layout resource comes from the constructor and
 * defaults to wm_activity_announcement.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * 公告Activity类
 */
class AnnouncementActivity @JvmOverloads constructor(@JvmField @LayoutRes val layoutId:Int = R.layout.wm_activity_announcement): BaseActivity()
{

    override fun getLayoutId(): Int = layoutId
}
