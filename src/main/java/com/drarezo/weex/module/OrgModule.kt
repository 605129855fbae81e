/*
 * Opens an organization selector on the host's FragmentManager through OrganizationPluginImpl,
 * passing the first params object in converted form and a wrapped JS callback.
 */
package com.drarezo.weex.module

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSONArray
import com.drarezo.plugin.OrganizationPluginImpl
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

import weex.plugin.bridge.JSCallbackWrapper
import weex.plugin.bridge.JsonConverter

import org.json.JSONException

class OrgModule : WXModule() {

    @Throws(JSONException::class)
    @JSMethod(uiThread = true)
    fun orgSelector(params: JSONArray, jsCallback: JSCallback) {
        mWXSDKInstance?.let {
            val fragmentManager = (it.context as FragmentActivity).supportFragmentManager
            // An empty params makes getJSONObject(0) throw out of the method instead of replying
            // through the callback.
            OrganizationPluginImpl.obtain(fragmentManager)
                .orgSelector(JsonConverter.convertObject(params.getJSONObject(0)), JSCallbackWrapper(jsCallback))
        }
    }
}
