package com.tencent.wemeet.sdk.splash.base

import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * The base of the start-up pages (the new-user guide): a page of the meeting SDK that gives its
 * layout by getLayoutId.
 */
abstract class SplashBaseActivity : BaseActivity()
