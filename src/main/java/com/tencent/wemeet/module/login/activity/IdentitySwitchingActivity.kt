/*
 * Identity-switching screen that, after base creation, passes its launch intent's extras to the
 * IdentitySwitchingView at rootView to set up web view router parameters.
 */
package com.tencent.wemeet.module.login.activity

import android.os.Bundle
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.view.IdentitySwitchingView
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * 切换身份信息Activity
 */
class IdentitySwitchingActivity:BaseActivity() {
    private val layoutId = R.layout.wm_activity_identity_switching

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // The extras are passed as they are, and are null when the intent carries none.
        findViewById<IdentitySwitchingView>(R.id.rootView).initWebViewRouterParams(this.intent.extras)
    }

    override fun getLayoutId() = layoutId
}
