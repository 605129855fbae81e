/*
 * Login-flow screen for checking a guest's phone number. It gives BaseLoginActivity its layout,
 * and the register button as the bottom view.
 */
package com.tencent.wemeet.module.login.activity

import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.view.GuestCheckPhoneView
import com.tencent.wemeet.sdk.account.BaseLoginActivity

class GuestCheckPhoneActivity(private val layoutId: Int = R.layout.wm_activity_common_check_phone) :
    BaseLoginActivity() {
    override fun getLayoutId(): Int = layoutId
    override fun getBottomView(): View? = findViewById(R.id.btnRegister)

    override fun onBackPressed() {
        // The base back handling runs first, and only then is the GuestCheckPhoneView told about
        // the back press.
        super.onBackPressed()
        findViewById<GuestCheckPhoneView>(R.id.guestCheckView).onBackPressed()
    }

}
