/*
 * Register screen on BaseLoginActivity that supplies its layout and the register button as the
 * bottom view.
 */
package com.tencent.wemeet.module.login.activity

import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.account.BaseLoginActivity

class RegisterActivity(@JvmField val layoutId: Int = R.layout.wm_activity_register) : BaseLoginActivity() {
    override fun getBottomView(): View? {
        // Null if the layout holds no btnRegister.
        return findViewById(R.id.btnRegister)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }
}
