/*
 * Hands the host context and the JS callback to UserPluginHelper.getUserInfo to get user
 * information for a Weex page.
 */
package com.drarezo.weex.module

import com.drarezo.UserPluginHelper
import com.drarezo.log.MLog
import com.drarezo.weex.WXErrorResult
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

class UserModule : WXModule() {

    @JSMethod(uiThread = true)
    fun getUser(jsCallback: JSCallback) {
        // When the context is missing, the page receives an error "failed" at once instead of no
        // reply.
        mWXSDKInstance?.context ?: run {
            MLog.e("mWXSDKInstance context is null")
            jsCallback.invoke(WXErrorResult("failed"))
            return
        }
        UserPluginHelper.getUserInfo(mWXSDKInstance.context, null, null, jsCallback)
    }
}
