/*
 * Activity whose only customization is the layout it reports, which defaults to the channel-list
 * layout.
 */
package com.tencent.wemeet.module.siminterpret.activity

import com.tencent.wemeet.sdk.base.BaseActivity

class SimultaneousChannelActivity constructor(private val layoutId: Int = com.tencent.wemeet.module.siminterpret.R.layout.wm_activity_simulateneou_channel) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
