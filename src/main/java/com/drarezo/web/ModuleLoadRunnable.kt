/*
 * Switches a CordovaFragment to the module described by info. It sets the title from info first,
 * then does one of three things: points the fragment at a URL, loads a packaged local page into
 * the web view, or hands off to an external app. Both the URL path and the local path hide the
 * update_module_panel view.
 */
package com.drarezo.web

import android.view.View
import android.widget.RelativeLayout

import com.drarezo.log.MLog
import com.branoro.bean.ModuleUIHelper
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.map.sdk.model.ModuleInfo

/**
 * Opens a module by its type (getModType: the widget type, the old modType while that is unset).
 * Type 1 loads a web URL, type 0 loads a local package file, and any other type launches an
 * external app and finishes the activity.
 */
class ModuleLoadRunnable(private val info: ModuleInfo, private val fragment: CordovaFragment, private val foreignInfo: ModuleInfo) : Runnable {

    override fun run() {
        fragment.cordovaListener?.onReceivedTitle(info.name)
        when (info.getModType()) {
            ModuleInfo.MODTYPE_FOREIGN_URL -> {
                // The URL comes from foreignInfo with a language appended, while the title and the
                // type come from info.
                fragment.url = fragment.appendLanguage(foreignInfo.foreignUrl)
                if (WebHelper.isH5Module(fragment.url)) {
                    // Cleared so the previous module's identifier is not seen by prepareLoad.
                    fragment.identifier = null
                    fragment.prepareLoad()
                    //模块切换
                    if (fragment.isModuleMode) {
                        MLog.d("Open H5 identifier: ${fragment.identifier}")
                        fragment.hideActionBarInMainPage()
                        fragment.initModule()
                        fragment.loadModule()
                    } else {
                        // view!! throws if the fragment's view has already been destroyed.
                        fragment.view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                        fragment.loadUrl()
                    }
                } else {
                    fragment.view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                    fragment.loadUrl()
                }
            }
            ModuleInfo.MODTYPE_LOCAL -> {
                fragment.attachFloatCorner()
                fragment.view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                // The path is built from identifier and h5File, with an empty name when h5File is
                // null. Nothing loads if webView is null.
                fragment.webView?.loadUrl(fragment.packageUrl(fragment.getSDFile2(fragment.identifier, fragment.h5File ?: "")))
            }
            else -> {
                //打开外部应用
                fragment.activity?.let {
                    ModuleUIHelper.callForeignApp(it, foreignInfo)
                    it.finish()
                }
            }
        }


    }

}
