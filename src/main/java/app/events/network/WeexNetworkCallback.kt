package app.events.network

import com.taobao.weex.bridge.JSCallback
import weex.plugin.bridge.JSCallbackWrapper

/** The network module's answers to a Weex page: network changes keep the callback alive. */
class WeexNetworkCallback(jsCallback: JSCallback) : JSCallbackWrapper(jsCallback)
