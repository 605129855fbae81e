/*
 * Plain screen whose layout comes from layoutId, defaulting to the wx binding confirm layout.
 */
package com.tencent.wemeet.sdk.account

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class WxBindingConfirmActivity(private val layoutId: Int = R.layout.wm_activity_wx_binding_confirm) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }
}
