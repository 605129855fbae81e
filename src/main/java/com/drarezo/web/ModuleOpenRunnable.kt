/*
 * Opens an already available module on the UI thread according to its type, after setting the
 * title through the fragment's callback. Local modules load their file page in the Cordova web
 * view, and foreign-URL modules reuse the fragment's loadUrl path with its cookies. Every other
 * type launches an outside app and closes the host activity.
 */
package com.drarezo.web

import android.view.View
import android.widget.RelativeLayout
import com.branoro.bean.ModuleUIHelper
import com.branoro.connect.R
import com.branoro.map.sdk.model.ModuleInfo

class ModuleOpenRunnable internal constructor(var info: ModuleInfo, var fragment: LongiCordovaFragment, private var module: ModuleInfo)
    : Runnable {
    override fun run() {
        fragment.cordovaListener?.onReceivedTitle(info.name)
        // Local and foreign-URL modules hide the update panel before loading.
        when (info.getModType()) {
            ModuleInfo.MODTYPE_LOCAL -> {
                fragment.requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                fragment.cordovaWebView?.loadUrl(fragment.packageUrl(fragment.getSDFile2(fragment.identifier, fragment.h5File ?: "")))
            }
            ModuleInfo.MODTYPE_FOREIGN_URL -> {
                fragment.requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                fragment.url = module.foreignUrl
                fragment.loadUrl()
            }
            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    ModuleUIHelper.callForeignApp(activity, module)
                    activity.finish()
                }
            }
        }
    }
}
