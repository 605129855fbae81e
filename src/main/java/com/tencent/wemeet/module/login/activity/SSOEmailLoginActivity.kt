/*
 * SSO email login screen on BaseLoginActivity that supplies the layout in layoutId and btnLogin as
 * the bottom view.
 */
package com.tencent.wemeet.module.login.activity

import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.account.BaseLoginActivity

class SSOEmailLoginActivity(@JvmField val layoutId : Int = R.layout.wm_activity_sso_email_login) :
    BaseLoginActivity() {
    override fun getBottomView(): View? {
        return findViewById(R.id.btnLogin)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }
}
