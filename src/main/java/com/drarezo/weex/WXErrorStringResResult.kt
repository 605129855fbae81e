package com.drarezo.weex

import com.drarezo.base.BaseApplication

/** An error result whose message is a string resource of the app. */
class WXErrorStringResResult(resId: Int) :
    WXErrorResult(BaseApplication.getInstance().getString(resId))
