/*
 * Extends the account selection view with one extra step: forwarding router parameters to its view
 * model. initWebViewRouterParams copies the optional "from" and "from_url" values from a Bundle
 * into a Variant map and sends it as event 0. Keys that are absent are left out.
 */
package com.tencent.wemeet.module.login.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * [账号选择]-[身份切换]
 */
@WemeetModule(name = "login")
class IdentitySwitchingView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AccountSelectionView(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * A null bundle or missing keys still send event 0, with an empty map.
     */
    fun initWebViewRouterParams(routerParams: Bundle?) {
        // Bundle.getLong returns 0 for a missing key, so containsKey is checked first to tell
        // "absent" apart from a real 0.
        fun Bundle.getInt64OrNull(key: String): Long? = if (containsKey(key)) getLong(key) else null

        this.getViewModel().handle(0, Variant.CREATOR.newMap().apply {
            val from = routerParams?.getInt64OrNull("from")
            if (from != null) {
                set("from", from)
            }
            val fromUrl = routerParams?.getString("from_url", null)
            if (fromUrl != null) {
                set("from_url", fromUrl)
            }
        })
    }

    override val viewModelType: Int
        get() = 13
}
