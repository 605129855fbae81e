/*
 * A web view container that turns each bound property map into a callback for one listener. After
 * the parent class handles the map, it builds a new map holding the "callback_action" integer
 * under "action" and copies "param" when present. If no listener is set, the map is built and
 * dropped.
 */
package com.tencent.wemeet.module.webshare.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.webview.main.WebViewMainContainer

@WemeetModule(name = "web_share")
class ShareDocWebVIew(ctx: Context, attrs: AttributeSet) : WebViewMainContainer(ctx, attrs) {
    companion object {
        const val TAG = "ShareDocWebVIew"

        const val WEB_SHARE_MODULE = "WebAppSharePlugin"
    }


    /**
     * Set by the hosting view after inflation; it stays null until then.
     */
    var listeren: OnHideLoadingListener? = null

    override fun bindPropHandler(value: Variant.Map) {
        super.bindPropHandler(value)

        val action = value.getInt("callback_action")
        val params = Variant.CREATOR.newMap()

        params.set("action", action)

        if (value.has("param")) params.set("param", value.get("param"))

        listeren?.onHideLoading(params)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
    }

    interface OnHideLoadingListener {
        fun onHideLoading(params: Variant.Map)
    }
}
