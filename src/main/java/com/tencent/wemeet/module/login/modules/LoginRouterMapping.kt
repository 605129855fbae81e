/*
 * Resolves login-module scheme URLs to the activity classes that show them. SCHEME_MAP is a fixed
 * table built once with the object, and getTargetClass only reads it, so a new page needs an entry
 * here. Lookup uses the whole string and does not parse the URL.
 */
package com.tencent.wemeet.module.login.modules

import com.tencent.wemeet.module.login.activity.AccountSelectionActivity
import com.tencent.wemeet.module.login.activity.GuestCheckPhoneActivity
import com.tencent.wemeet.module.login.activity.GuestGuideActivity
import com.tencent.wemeet.module.login.activity.IdentitySwitchingActivity
import com.tencent.wemeet.module.login.activity.PasswordLoginActivity
import com.tencent.wemeet.module.login.activity.PasswordSettingActivity
import com.tencent.wemeet.module.login.activity.PhoneNumCheckingActivity
import com.tencent.wemeet.module.login.activity.RegisterActivity
import com.tencent.wemeet.module.login.activity.SSODomainLoginActivity
import com.tencent.wemeet.module.login.activity.SSOEmailLoginActivity
import com.tencent.wemeet.module.login.activity.SmsCodeLoginActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity

public object LoginRouterMapping : RouterMapping() {
    /**
     * Keys must be unique, because mapOf keeps only the last class for a repeated key. Targets can
     * be shared: the auth, login and guide entries all open GuestGuideActivity. The sso_login
     * target is the only one outside this module's activity package.
     */
    override val SCHEME_MAP: Map<String, Class<out BaseActivity>> = mapOf(
        "wemeet://auth/sso" to GuestGuideActivity::class.java,
        "wemeet://page/login" to GuestGuideActivity::class.java,
        "wemeet://page/login/password_login" to PasswordLoginActivity::class.java,
        "wemeet://page/login/sms_code_login" to SmsCodeLoginActivity::class.java,
        "wemeet://page/sso_input_domain" to SSODomainLoginActivity::class.java,
        "wemeet://page/sso_input_email" to SSOEmailLoginActivity::class.java,
        "wemeet://page/sso_login" to GestureUIWebViewActivity::class.java,
        "wemeet://page/register" to RegisterActivity::class.java,
        "wemeet://page/login/select_account" to AccountSelectionActivity::class.java,
        "wemeet://page/login/switch_login" to IdentitySwitchingActivity::class.java,
        "wemeet://page/common/check_phone_number" to PhoneNumCheckingActivity::class.java,
        "wemeet://page/guide" to GuestGuideActivity::class.java,
        "wemeet://page/join/guest_check_phone" to GuestCheckPhoneActivity::class.java,
        "wemeet://page/register/set_password" to PasswordSettingActivity::class.java,
    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path];
    }
}
