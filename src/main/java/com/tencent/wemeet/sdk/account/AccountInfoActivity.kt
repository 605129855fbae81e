/*
 * Shows the account info screen, installing a view by class name into a stub when the layout lacks
 * one, and closing the screen from the header's left button.
 */
package com.tencent.wemeet.sdk.account

import android.view.View
import android.view.ViewStub
import com.tencent.wemeet.module.base.ModuleViewFactoryImpl
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class AccountInfoActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.wm_activity_account_info
    }

    override fun initView() {
        super.initView()
        val view = findViewById<View>(R.id.accountInfoView)
        val stub = findViewById<ViewStub>(R.id.accountInfoViewStub)
        // The factory runs only when the layout has no accountInfoView; a layout that already
        // contains it is used as is.
        if (view == null) {
            ModuleViewFactoryImpl.install(this, stub, "com.tencent.wemeet.module.account.view.AccountPayInfoView")
        }

        val headerView = findViewById<HeaderView>(R.id.accountInfoHeaderView)
        headerView.setLeftClickListener { finish() }
    }
}
