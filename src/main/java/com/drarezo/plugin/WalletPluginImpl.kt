/*
 * Provides a headless fragment that opens an H5 wallet page and starts an e-card charge, and
 * reports each outcome through a PluginCallback. openH5Wallet rewrites the request's params,
 * starts the web page, and gets its answer in onActivityResult. payEcard stores the callback and
 * the calling task id in companion state, registers a receiver, and asks the wallet interface to
 * charge the logged-in user. payResult later finishes the charge, or rebroadcasts the result when
 * no charge is pending. obtain returns the fragment already added under its tag, or adds one.
 */
package com.drarezo.plugin

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.events.callback.PluginCallback
import com.drarezo.util.AppUtils
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.type.PayChannelType
import com.branoro.web.WebAidlManger
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class WalletPluginImpl : PluginFragment() {

    /**
     * Set just before the wallet page starts and read in onActivityResult. It is never cleared, so
     * it holds the last caller's callback.
     */
    private var mOpenH5WalletCallback: PluginCallback? = null

    /**
     * Non-null while this instance has a receiver registered on its context. This stops it
     * registering twice and tells onDestroy what to unregister.
     */
    private var mReceiver: BroadcastReceiver? = null

    private fun registerReceiver() {
        // Registers only while the fragment is attached, and at most once per instance.
        if (isAdded && mReceiver == null) {
            val r = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    intent?.let {
                        when (intent.action) {
                            ACTION_PAY_ECARD_RESULT -> {
                                // Passing false means handling a received result never broadcasts
                                // it again, so results cannot loop.
                                payResult(intent.getStringExtra("result"), false)
                            }
                        }
                    }
                }
            }
            mReceiver = r
            context?.registerReceiver(r, IntentFilter().apply {
                addAction(ACTION_PAY_ECARD_RESULT)
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mReceiver?.let {
            context?.unregisterReceiver(it)
            mReceiver = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any code other than RESULT_OK for the wallet request, such as a cancel, is an error.
        // Other request codes are ignored.
        if (resultCode != Activity.RESULT_OK && requestCode == REQUEST_OPEN_WALLET) {
            mOpenH5WalletCallback?.error("Wallet page closed without result")
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_OPEN_WALLET) {
            val result = data?.getStringExtra("result")
            // A missing extra and an empty string are both treated as no result.
            if (result.isNullOrEmpty()) {
                mOpenH5WalletCallback?.error("Wallet page post empty result")
            } else {
                mOpenH5WalletCallback?.success(result)
            }
        }
    }


    fun openH5Wallet(walletInfo: JSONObject, pluginCallback: PluginCallback) {
        post {
            try {
                // Lowercased, so "POST" and "Post" both match the cases below.
                val method = walletInfo.optString("method").toLowerCase()
                val params = walletInfo.optString("params")
                // If either method or params is missing, walletInfo is passed on unchanged.
                if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(params)) {
                    // Flatten the params object into a key=value&key=value string
                    val paramsBuilder = StringBuilder()
                    val paramsJson = JSONObject(params)
                    val keys = paramsJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = paramsJson.optString(key)
                        // Entries with an empty key or value are dropped. For example,
                        // {"a":"1","b":"","c":"x"} builds "a=1&c=x&" before the trimming below.
                        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            paramsBuilder.append(key)
                            paramsBuilder.append("=")
                            paramsBuilder.append(value)
                            paramsBuilder.append("&")
                        }
                    }
                    // Removes the trailing '&'. If no entry was kept, the string stays empty and
                    // "get" yields a url ending in "?".
                    if (paramsBuilder.isNotEmpty()) {
                        paramsBuilder.deleteCharAt(paramsBuilder.length - 1)
                    }
                    val paramsStr = paramsBuilder.toString()
                    when (method) {
                        "post" -> walletInfo.put("params", paramsStr)
                        "get" -> walletInfo.put("url", "${walletInfo.optString("url")}?$paramsStr")
                    }
                }
                // Stored before the activity starts, so onActivityResult can reach it.
                mOpenH5WalletCallback = pluginCallback
                val intent = WebHelper.intent(requireContext())
                        .h5WalletInfo(walletInfo)
                        .from(From.WEB_WALLET)
                        .startDirectlyIntent()
                startActivityForResult(intent, REQUEST_OPEN_WALLET)
            } catch (t: Throwable) {
                // Errors here, such as params that are not valid JSON, go only to this call's
                // callback.
                pluginCallback.error(t.message)
            }
        }
    }

    fun payEcard(amount: Long, pluginCallback: PluginCallback) {
        post {
            Observable.fromCallable {
                // The callback, task id and receiver are set up before the charge starts, so a
                // result that comes back at once can still be routed.
                invokeTaskId = activity?.taskId
                payEcardCallback = pluginCallback
                registerReceiver()
                val iWallet = WebAidlManger.getInterface().iWallet
                iWallet?.setPayChannel(PayChannelType.Ecard)
                val application = WebAidlManger.getInterface().iApplication
                if (application != null && application.isMapLogin) {
                    val loginInfo = application.currentUser5
                    val employeeNumber = loginInfo.userInfo.employeeNumber
                    iWallet?.doWalletCharge(employeeNumber, amount)
                } else {
                    // Leads to the error handler below, which clears the pending callback.
                    throw IllegalStateException("User is not logged in")
                }
                // fromCallable needs a non-null value, so Unit is returned.
                Unit
            }.subscribeOn(Schedulers.io()).compose(
                bindToLifecycle()
            ).subscribe(
                { }
            ) {
                payEcardCallback = null
                pluginCallback.error(it.message)
            }
        }
    }

    fun payResult(resultJson: String?, broadcast: Boolean = true) {
        post {
            try {
                // A result with no pending charge is rebroadcast, and registered receivers
                // re-enter with broadcast set to false.
                if (payEcardCallback == null && broadcast) {
                    // No pending payment here: hand the result to the instance that started it
                    context?.run {
                        sendBroadcast(Intent().apply {
                            action = ACTION_PAY_ECARD_RESULT
                            putExtra("result", resultJson)
                        })
                    }
                } else {
                    // A null resultJson throws here and is caught below. For example, result "5"
                    // with retinfo "fail" reports "[5]fail", while "0" completes.
                    JSONObject(resultJson!!).run {
                        val code = optString("result")
                        val message = optString("retinfo")
                        if ("0" == code) {
                            payEcardCallback?.complete()
                        } else {
                            payEcardCallback?.error("[$code]$message")
                        }
                        // Brings the task that started the payment back to the front.
                        invokeTaskId?.let {
                            AppUtils.moveTaskFront(context!!, it)
                        }
                        invokeTaskId = null
                        payEcardCallback = null
                    }
                }
            } catch (t: Throwable) {
                // Clears the shared state so the next payEcard call starts fresh.
                payEcardCallback?.error(t.message)
                invokeTaskId = null
                payEcardCallback = null
            }
        }
    }


    companion object {

        const val ACTION_PAY_ECARD_RESULT = "payEcardResult"

        private const val TAG = "WalletPluginImpl"

        private const val REQUEST_OPEN_WALLET = 100

        /**
         * Static, so every instance shares it, which lets any instance that receives a result
         * complete the pending charge.
         */
        private var payEcardCallback: PluginCallback? = null

        private var invokeTaskId: Int? = null

        @JvmStatic
        fun obtain(manager: FragmentManager): WalletPluginImpl {
            // Adds a new fragment only when none is tagged TAG. commitAllowingStateLoss lets this
            // run after state has been saved.
            return (manager.findFragmentByTag(TAG) as WalletPluginImpl?) ?: WalletPluginImpl().also {
                manager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
            }
        }

    }
}
