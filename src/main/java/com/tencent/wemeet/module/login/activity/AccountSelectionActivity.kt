/*
 * Account management screen whose layout comes from the constructor argument, defaulting to the
 * account selection layout.
 */
package com.tencent.wemeet.module.login.activity

import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * 账号管理页面
 */
class AccountSelectionActivity(private val layoutId: Int = R.layout.wm_activity_account_selection) :
    BaseActivity() {

    override fun getLayoutId() = layoutId

}
