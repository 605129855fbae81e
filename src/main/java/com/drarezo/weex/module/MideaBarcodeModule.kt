/*
 * Exposes barcode scanning to Weex JavaScript. scan asks for camera permission, opens the app's
 * capture activity and keeps the JS callback until onActivityResult answers it with the scanned
 * text and format. getScanExtra hands JS any pending scan parameters and then clears them. A
 * scanned link with a _wx_devtool query parameter also switches on the Weex dev tool, but only in
 * a debuggable build.
 */
package com.drarezo.weex.module

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.permission.rx.PermissionRequester
import app.weex.debug.WeexDebugConfig
import com.drarezo.util.ToastUtils
import com.drarezo.weex.OkHttp3WSClient
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXErrorStringResResult
import com.drarezo.weex.WXSuccessResult
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.utils.AppUtil
import com.branoro.utils.PluginUtil
import com.branoro.wrap.R
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule
import com.taobao.weex.devtools.WeexInspector
import org.json.JSONObject

class MideaBarcodeModule : WXModule() {
    /**
     * Callback of the scan in progress; it is answered once in onActivityResult and then cleared,
     * so a result with no pending scan reaches no one.
     */
    private var scanJSCallback: JSCallback? = null
    /**
     * Request code given to startActivityForResult and matched in onActivityResult to pick out
     * capture results.
     */
    private val FLAG_SCAN = 1
    /**
     * 返回待处理的扫码参数，然后清空
     *
     * @param jSCallback
     */
    @JSMethod
    fun getScanExtra(jSCallback: JSCallback?) {
        val context: Context? = mWXSDKInstance.context
        var scanExtras = PluginBean.getInstance(context).scanExtras
        try {
            // With no stored parameters, falls back to the string form of PluginUtil's extras.
            if (TextUtils.isEmpty(scanExtras)) {
                scanExtras = PluginUtil.getInstance(context).extras.toString()
            }
            jSCallback?.invoke(WXSuccessResult(scanExtras))
        } catch (e: Exception) {
            e.printStackTrace()
            jSCallback?.invoke(WXErrorResult(e.message))
        } finally {
            // Runs on success and failure alike, so stored parameters are handed out at most once;
            // a second call gets the PluginUtil fallback.
            PluginBean.getInstance(context).scanExtras = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            FLAG_SCAN -> {
                if (resultCode == Activity.RESULT_OK) {
                    val str = data?.getStringExtra("SCAN_RESULT")
                    val type = data?.getStringExtra("SCAN_RESULT_TYPE")
                    try {
                        val uri = Uri.parse(str)
                        // Dev tool switching needs a hierarchical URI, a _wx_devtool query
                        // parameter and the FLAG_DEBUGGABLE bit, so non-debuggable builds ignore
                        // such codes.
                        if (uri.isHierarchical && uri.queryParameterNames.contains("_wx_devtool")
                                && (mWXSDKInstance.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            WeexDebugConfig.devToolUrl = uri.getQueryParameter("_wx_devtool")
                            WeexDebugConfig.devToolEnabled = true
                            // Sends inspector traffic over an OkHttp3 web socket client, then
                            // reloads the engine so the new settings apply.
                            WeexInspector.overrideWebSocketClient(OkHttp3WSClient())
                            WXSDKEngine.reload()
                        }
                        // The reply carries the raw text and its format whether or not the dev
                        // tool was switched on.
                        val obj = JSONObject().apply {
                            put("text", str)
                            put("format", type)
                        }
                        scanJSCallback?.invoke(WXSuccessResult(obj))
                    } catch (e: Exception) {
                        scanJSCallback?.invoke(WXErrorResult(e.message))
                    }
                } else {
                    // A cancelled or failed capture gets an error from a string resource instead
                    // of an exception message.
                    scanJSCallback?.invoke(WXErrorStringResResult(R.string.tips_plugin_barcode_fail))
                }
                scanJSCallback = null
            }
            else -> {
            }
        }
    }

    /**
     * 打开扫描界面
     */
    @JSMethod(uiThread = true)
    fun scan(jSCallback: JSCallback) {
        val context = mWXSDKInstance.context
        PermissionRequester(context as FragmentActivity)
                .request(Manifest.permission.CAMERA)
                .doOnTerminate {
                    // doOnTerminate runs when the permission request ends, granted or not, so the
                    // capture screen opens either way and a denial only adds a toast.
                    if (!AppUtil.hasCameraPermission(context)) {
                        ToastUtils.showShort(context, R.string.permission_camera_failed)
                    }
                    // Implicit action built from the package name plus .CaptureActivity; the
                    // extras pass a source marker and enable manual input.
                    var intent = Intent("${context.packageName}.CaptureActivity")
                    intent.putExtra("from", 1)
                    intent.putExtra("show_manual_input", true)
                    (context as Activity).startActivityForResult(intent, FLAG_SCAN)
                    scanJSCallback = jSCallback
                }.subscribe {
                    if (!it) {
                        ToastUtils.showShort(context, R.string.permission_camera_failed)
                    }
                }
    }
}
