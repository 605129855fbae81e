/*
 * Phone number checking step of the login flow. It gives BaseLoginActivity its layout, and the
 * next button as the bottom view.
 */
package com.tencent.wemeet.module.login.activity

import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.account.BaseLoginActivity

class PhoneNumCheckingActivity(private val layoutId:Int = R.layout.wm_activity_phone_num_checking) : BaseLoginActivity() {
    override fun getLayoutId() = layoutId
    override fun getBottomView(): View? = findViewById(R.id.btnNext)
}
