/*
 * Extends the base "me" fragment with a wallet entry and hides its navigation button. A click on
 * the wallet option logs a page view, shows a loading dialog and asks WalletNewBean to open the
 * wallet, and the callback dismisses the dialog. A WalletEvent received on the main thread shows
 * its error, or opens the wallet web page built from its info.
 */
package com.drarezo.biz

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.util.IntentExtras
import com.drarezo.me.fragment.V5MeFragment
import com.drarezo.util.ToastUtils
import com.drarezo.util.setSafeOnClickListener
import com.branoro.bean.WalletNewBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.events.WalletEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MxMeFragment : V5MeFragment() {

    /**
     * EventBus delivers this only while the fragment is registered as a subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WalletEvent) {
        hideTipsDialog()
        if (!TextUtils.isEmpty(event.error)) {
            ToastUtils.showShort(activity!!, event.error)
        } else {
            // JSONObject throws JSONException if h5WalletInfo is not a valid JSON object string.
            WebHelper.intent(requireActivity())
                    .h5WalletInfo(JSONObject(event.h5WalletInfo))
                    .from(From.WEB_WALLET)
                    .start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.walletOption?.setSafeOnClickListener {
            val bundle = Bundle()
            // The module and page_name values travel with the "page_view" navigation as bundle
            // strings.
            bundle.putString("module", "我的频道")
            bundle.putString("page_name", "我的钱包")
            IntentExtras.navigate("page_view", bundle)
            showLoading()
            WalletNewBean.getInstance(activity).openWallet(object : WalletNewBean.OpenCallback {
                override fun onResult() {
                    hideTipsDialog()
                }
            })
        }
        binding?.navigationButton?.visibility = View.GONE
    }
}
