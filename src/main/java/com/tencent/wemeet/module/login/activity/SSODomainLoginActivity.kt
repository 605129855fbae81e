/*
 * SSO domain login screen on BaseLoginActivity that supplies its layout and the login button as
 * the bottom view.
 */
package com.tencent.wemeet.module.login.activity

import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.account.BaseLoginActivity

/**
 * Every constructor parameter has a default, so Kotlin also gives the class the no-argument
 * constructor Android uses to create activities.
 */
public class SSODomainLoginActivity(@JvmField val layoutId: Int = R.layout.wm_activity_sso_domain_login) :
    BaseLoginActivity() {
    override fun getBottomView(): View? {
        return findViewById(R.id.btnLogin)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }
}
