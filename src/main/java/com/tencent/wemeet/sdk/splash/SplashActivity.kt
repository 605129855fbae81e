package com.tencent.wemeet.sdk.splash

import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.splash.base.SplashBaseActivity

/**
 * The sdk's start page (SplashView): a wemeet link that opens the app, e.g. a push notification's
 * click, comes in here and goes to the core (handleUriJumping).
 */
class SplashActivity(
        private val layoutId: Int = R.layout.wm_activity_splash
) : SplashBaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        handleUriJumping(intent)
    }
}
