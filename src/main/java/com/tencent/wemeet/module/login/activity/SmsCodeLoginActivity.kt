/*
 * SMS code login screen on BaseLoginActivity that supplies its layout and login button, and
 * returns false from bindBaseAlertUI.
 */
package com.tencent.wemeet.module.login.activity

import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.account.BaseLoginActivity

public class SmsCodeLoginActivity(@JvmField val layoutId: Int = R.layout.wm_activity_smscode_login) : BaseLoginActivity() {
    override fun getBottomView(): View? {
        return findViewById(R.id.btnLogin)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Only the login screens in this file set override this hook; the others keep the base result.
     */
    override fun bindBaseAlertUI(): Boolean {
        return false
    }
}
