/*
 * Password login screen that turns off base alert binding, uses the login button as the bottom
 * view, and keeps its window marked secure while it exists.
 */
package com.tencent.wemeet.module.login.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.account.BaseLoginActivity

class PasswordLoginActivity(private val layoutId: Int = R.layout.wm_activity_password_login) : BaseLoginActivity() {
    override fun bindBaseAlertUI() = false
    override fun getLayoutId() = layoutId
    override fun getBottomView(): View? = findViewById(R.id.btnLogin)
    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays. It is
        // set after base creation and cleared before base destruction.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }

}
