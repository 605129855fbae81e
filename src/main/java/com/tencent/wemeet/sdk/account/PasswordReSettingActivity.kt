/*
 * Uses the login base so btnConfirm stays above the keyboard; the constructor's layoutId defaults
 * to the password resetting layout.
 */
package com.tencent.wemeet.sdk.account

import android.view.View
import com.tencent.wemeet.sdk.R

class PasswordReSettingActivity(private val layoutId: Int = R.layout.wm_activity_password_resetting) : BaseLoginActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getBottomView(): View {
        return findViewById(R.id.btnConfirm)
    }
}
