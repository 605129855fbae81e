package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.Variant

/** Holds the navigator context (router parameters) its view models are attached with. */
interface NavigatorOwner {
    val navigatorContext: Variant
}
