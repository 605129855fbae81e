package com.branoro.bean

import android.content.Context
import com.branoro.connect.R
import com.branoro.events.WalletEvent
import com.drarezo.sysconfig.SysConfigClient
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The me tab's wallet: its page is the one the server-scope config names ("wallet", "url"). Opening
 * it posts a WalletEvent with the page (url, method) or with an error, then calls back.
 */
class WalletNewBean private constructor(private val context: Context) {

    interface OpenCallback {
        fun onResult()
    }

    fun openWallet(callback: OpenCallback?) {
        val url = SysConfigClient.liveData.getConfigValue("wallet", "url")
        val event = if (url.isNullOrEmpty()) {
            WalletEvent(null, context.getString(R.string.p_me_wallet_unavailable))
        } else {
            WalletEvent(JSONObject().put("url", url).put("method", "get").toString(), null)
        }
        EventBus.getDefault().post(event)
        callback?.onResult()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context?): WalletNewBean =
            WalletNewBean((context ?: com.drarezo.base.BaseApplication.getInstance()).applicationContext)
    }
}
