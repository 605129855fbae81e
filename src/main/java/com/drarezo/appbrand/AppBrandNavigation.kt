package com.drarezo.appbrand

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.webkit.ValueCallback
import android.webkit.WebView
import app.common.web.WebViewBridge
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.drarezo.log.MLog
import com.branoro.model.MenuInfo
import com.branoro.model.ShareInfo

/**
 * Handles the page's close and overflow actions. Overflow asks the page's JavaScript for share
 * data and forwards it, with page details, to a share screen.
 */
object AppBrandNavigation {
    fun actionClose(activity: Activity) {
        activity.finish()
    }

    fun actionOverflow(activity: Activity, webView: WebView, wxUrl: String?, isModule: Boolean, minimize: Boolean) {
        // The callback receives the script's result as JSON text. The text "null" is treated like
        // no result and parsed as an empty object.
        WebViewBridge.evaluateJavascript(webView, "onShareAppMessage()", object : ValueCallback<String> {
            override fun onReceiveValue(s: String?) {
                try {
                    val bundle = Bundle()
                    val parser = JsonParser()

                    val rootString = if ("null" == s) {
                        null
                    } else
                        s
                    val rootObj = parser.parse(rootString
                            ?: "{}")?.run root@{
                        // A result that is itself a JSON string holds encoded JSON, so its content
                        // is parsed a second time.
                        if (isJsonPrimitive) {
                            asJsonPrimitive.run {
                                if (isString) {
                                    val str = asString
                                    return@root JsonParser().parse(str)
                                }
                            }
                        }
                        this
                    }?.asJsonObject

                    bundle.putParcelable("shareInfo", Gson().fromJson(rootObj?.get("shareInfo"), ShareInfo::class.java))

                    bundle.putParcelableArrayList("menuInfo", Gson().fromJson(rootObj?.get("menuInfo"),
                            object : TypeToken<ArrayList<MenuInfo>>() {}.type))

                    // Module pages are sent as category 1 and all others as category 2.
                    bundle.putInt("category", if (isModule) 1 else 2)
                    bundle.putParcelable("thumb", webView.favicon)
                    bundle.putString("wxUrl", wxUrl)
                    bundle.putBoolean("minimize", minimize)
                    // The share screen is reached by the implicit action "<package>.share" and is
                    // started for a result.
                    val intent = Intent(activity.packageName + ".share")
                    intent.putExtras(bundle)
                    activity.startActivityForResult(intent, 2020)
                } catch (e: Throwable) {
                    MLog.e(e)
                }

            }
        })
    }
}
