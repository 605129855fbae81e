/*
 * Forwards four Weex JavaScript calls about network state to NetworkPluginImpl, obtained each time
 * from the hosting activity's support fragment manager. Every call wraps the JS callback in a new
 * WeexNetworkCallback, through which results reach JS.
 */
package com.drarezo.weex.module

import androidx.fragment.app.FragmentActivity
import app.events.network.WeexNetworkCallback
import com.drarezo.plugin.NetworkPluginImpl
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

class NetworkModule : WXModule() {

    @JSMethod
    fun getNetworkInfo(jsCallback: JSCallback) {
        // Without a Weex instance the call does nothing and the callback is never invoked.
        mWXSDKInstance?.also {
            // The cast needs the instance context to be a FragmentActivity; any other context
            // throws ClassCastException.
            NetworkPluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                    .getNetworkInfo(WeexNetworkCallback(jsCallback))
        }
    }

    @JSMethod
    fun isIntranet(jsCallback: JSCallback) {
        mWXSDKInstance?.also {
            NetworkPluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                    .isIntranet(WeexNetworkCallback(jsCallback))
        }
    }

    @JSMethod
    fun registerNetworkChangeListener(jsCallback: JSCallback) {
        mWXSDKInstance?.also {
            NetworkPluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                    .registerNetworkChangeListener(WeexNetworkCallback(jsCallback))
        }
    }

    @JSMethod
    fun unregisterNetworkChangeListener(jsCallback: JSCallback) {
        mWXSDKInstance?.also {
            // Here too the wrapper passed on is newly built from the callback supplied to this
            // call.
            NetworkPluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                    .unregisterNetworkChangeListener(WeexNetworkCallback(jsCallback))
        }
    }
}
