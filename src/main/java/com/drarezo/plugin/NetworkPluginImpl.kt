/*
 * Answers network queries for plugin callers from a headless fragment: the current connection
 * type, a stored intranet flag, and a stream of connectivity changes. Change updates come from a
 * single broadcast receiver held in receiver, which registerNetworkChangeListener replaces and
 * unregisterNetworkChangeListener or onDestroy removes. The one-time query and the receiver encode
 * the type the same way: -1 when there is no active network, otherwise the ConnectivityManager
 * type value.
 */
package com.drarezo.plugin

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentManager
import app.events.callback.PluginCallback
import com.drarezo.util.McPreferences
import org.json.JSONObject

class NetworkPluginImpl : PluginFragment() {

    @SuppressLint("MissingPermission")
    fun getNetworkInfo(pluginCallback: PluginCallback) {
        post {
            val connMgr = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val obj = JSONObject()
            val networkInfo = connMgr.activeNetworkInfo
            if (networkInfo == null) {
                obj.put("type", -1)
            } else {
                obj.put("type", networkInfo.type)
            }
            pluginCallback.success(obj)
        }
    }

    fun isIntranet(pluginCallback: PluginCallback) {
        post {
            // The flag comes from the default preferences, and false is reported when it was never
            // stored.
            val intranet = McPreferences.getDefault().getBoolean("service_longi_lan", false)
            pluginCallback.result(intranet)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps the receiver from outliving the fragment.
        unregisterNetworkChangeListener()
    }

    private var receiver: BroadcastReceiver? = null

    fun registerNetworkChangeListener(pluginCallback: PluginCallback) {
        post {
            context?.let {
                // Only one receiver is kept: a previous one is unregistered first, so its callback
                // stops getting updates once a new caller registers.
                receiver?.let { old -> it.unregisterReceiver(old) }
                val newReceiver = ConnectivityChangeReceiver(pluginCallback)
                it.registerReceiver(newReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                receiver = newReceiver
            }
        }
    }

    fun unregisterNetworkChangeListener(pluginCallback: PluginCallback? = null) {
        post {
            receiver?.let {
                // Without a context the receiver is kept as is, yet the callback below still
                // completes.
                context?.let { ctx ->
                    ctx.unregisterReceiver(it)
                    receiver = null
                }
            }
            pluginCallback?.complete()
        }
    }

    /**
     * Holds the caller's callback and pushes a fresh type object through update on each
     * connectivity broadcast, ignoring any other action.
     */
    inner class ConnectivityChangeReceiver(val pluginCallback: PluginCallback) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                val connMgr = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val obj = JSONObject()
                val networkInfo = connMgr.activeNetworkInfo
                if (networkInfo == null) {
                    obj.put("type", -1)
                } else {
                    obj.put("type", networkInfo.type)
                }
                pluginCallback.update(obj)
            }
        }
    }

    companion object {
        const val TAG = "NetworkPluginImpl"

        @JvmStatic
        fun obtain(manager: FragmentManager): NetworkPluginImpl {
            // The lookup works as in the location plugin: one instance per FragmentManager, found
            // by TAG or added without a container.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = NetworkPluginImpl()
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
            return fragment as NetworkPluginImpl
        }
    }
}
