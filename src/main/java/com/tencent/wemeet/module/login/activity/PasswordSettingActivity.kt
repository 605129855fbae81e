/*
 * Password setting step of the login flow. It gives BaseLoginActivity its layout, and the confirm
 * button as the bottom view.
 */
package com.tencent.wemeet.module.login.activity

import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.account.BaseLoginActivity

class PasswordSettingActivity(private  val layoutId:Int = R.layout.wm_activity_password_setting) : BaseLoginActivity() {
    override fun getLayoutId():Int = layoutId
    override fun getBottomView(): View? = findViewById(R.id.btnConfirm)
}
