/*
 * Gives a Weex page native actions: leaving its screen, reading device info, extras and base64
 * data, picking images, sharing, showing widgets, and opening a web page whose result comes back
 * later. Each method reaches the hosting screen through mWXSDKInstance.context, cast to Activity
 * or FragmentActivity, and answers through the JS callback with WXSuccessResult or WXErrorResult.
 * openUrl, onActivityResult and openUrlResult share openUrlCallBack. openUrl stores the callback
 * and starts the web screen with request code 1001. openUrlResult answers any stored callback,
 * sets RESULT_OK with a "data" extra and finishes. onActivityResult parses that extra for a 1001
 * result.
 */
package com.drarezo.weex.module

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSONArray
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import com.drarezo.plugin.CommonPluginImpl
import com.drarezo.plugin.ImagePluginImpl
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.drarezo.weex.impl.MideaCommon
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

import weex.plugin.bridge.JSCallbackWrapper
import weex.plugin.bridge.JsonConverter

import kotlin.ReplaceWith

import org.json.JSONException
import org.json.JSONObject

@Deprecated("不再维护", ReplaceWith("com.drarezo.weex.module.CommonModule"))
class OldCommonModule : WXModule() {

    /**
     * Set by openUrl and cleared by openUrlResult; it stays usable after its first reply only
     * because openUrl answers it with invokeAndKeepAlive.
     */
    @JvmField
    var openUrlCallBack: JSCallback? = null

    @JSMethod(uiThread = true)
    fun exit() {
        getActivity()?.finish()
    }

    /**
     * This is a plain cast, so a context that is not an Activity throws ClassCastException rather
     * than returning null.
     */
    fun getActivity(): Activity? = mWXSDKInstance.context as Activity

    @JSMethod(uiThread = false)
    fun getBase64s(args: JSONArray, jsCallback: JSCallback) {
        val obj = JSONObject()
        try {
            // Any failure, including in MideaCommon.getBase64s, is logged and sent to the page as
            // an error carrying the exception message.
            obj.put("base64", MideaCommon.getBase64s(getActivity(), args))
            jsCallback.invoke(WXSuccessResult(obj))
        } catch (e: Exception) {
            MLog.e(e)
            jsCallback.invoke(WXErrorResult(e.message))
        }
    }

    @JSMethod(uiThread = true)
    fun getDeviceInfo(jsCallback: JSCallback) {
        // With no context, it returns without ever invoking jsCallback.
        mWXSDKInstance?.context ?: return
        mWXSDKInstance?.let {
            // Despite its name, this holds the host's FragmentManager, which
            // CommonPluginImpl.obtain is built on.
            val activity = (it.context as FragmentActivity).supportFragmentManager
            CommonPluginImpl.obtain(activity).getDeviceInfo(JSCallbackWrapper(jsCallback), false)
        }
    }

    @JSMethod
    fun getExtra(args: JSONArray?, jSCallback: JSCallback?) {
        try {
            // The fastjson array is turned into an org.json array through its string form; a null
            // args fails this conversion and ends in the catch.
            val data = PluginBean.getInstance(getActivity()).getExtra(BaseApplication.getInstance(),
                org.json.JSONArray(args?.toString())).toString()
            jSCallback?.invoke(WXSuccessResult(data))
        } catch (e: Exception) {
            jSCallback?.invoke(WXErrorResult(e.message))
        }
    }

    @Throws(JSONException::class)
    @JSMethod(uiThread = true)
    fun getPicture(args: JSONArray?, jsCallback: JSCallback) {
        // With a null instance nothing runs and jsCallback is never called; a null args reaches
        // selectImage as null.
        mWXSDKInstance?.let {
            ImagePluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                .selectImage(args?.let { array -> JsonConverter.convertArray(array) }, JSCallbackWrapper(jsCallback))
        }
    }

    @Throws(JSONException::class)
    @JSMethod(uiThread = false)
    fun language(param: JSONArray, jsCallback: JSCallback) {
        // It is declared off the UI thread, yet it still reads the host's FragmentManager.
        mWXSDKInstance?.let {
            CommonPluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                .language(JsonConverter.convertArray(param), JSCallbackWrapper(jsCallback))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1001, the code openUrl starts with, is handled, and only RESULT_OK answers
        // the stored callback.
        when (requestCode) {
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    runCatching {
                        // Example: a "data" extra of [{"a":1}] yields {"a":1}, and [] yields null,
                        // which is still sent as success; a missing extra fails to parse and goes
                        // to onFailure.
                        org.json.JSONArray(data?.getStringExtra("data")).optJSONObject(0)
                    }.onSuccess { json ->
                        openUrlCallBack?.invoke(WXSuccessResult(json))
                    }.onFailure {
                        openUrlCallBack?.invoke(WXErrorResult(it.message))
                    }
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    fun openMimeType(args: JSONArray?, jsCallback: JSCallback) {
        try {
            if (args != null) {
                if (args.size > 0) {
                    // Only the first element's "url" is used, and any other entries are ignored.
                    val url = args.getJSONObject(0).getString("url")
                    MideaCommon.openMimeType(getActivity(),url)
                    jsCallback.invoke(WXSuccessResult())
                } else {
                    jsCallback.invoke(WXErrorResult("args can not be empty"))
                }
            } else {
                jsCallback.invoke(WXErrorResult("args can not be null"))
            }
        } catch (e: Exception) {
            MLog.e(e)
            jsCallback.invoke(WXErrorResult(e.message))
        }
    }

    // title: 0 无标题, 其他 有标题; mtitle: 分享页标题; shareRange: 分享范围, 默认 2
    @JSMethod(uiThread = true)
    fun openUrl(url: String, jsonObject: com.alibaba.fastjson.JSONObject?, jsCallback: JSCallback?) {
        // It is stored before the web screen starts, so a result arriving later can still reach
        // this page.
        openUrlCallBack = jsCallback
        // A missing title defaults to 1, so only an explicit 0 selects the untitled web screen.
        val title = jsonObject?.getInteger("title") ?: 1
        val shareRange = jsonObject?.getInteger("shareRange") ?: 2
        val mtitle = jsonObject?.getString("mtitle")
        val builder = WebHelper.intent(mWXSDKInstance.context).url(url)
        if (title == 0) {
            builder.from(From.WEB_NO_TITLE)
        } else {
            builder.from(From.WEB)
        }
        mtitle?.let {
            builder.sharePageTitle(it)
        }
        builder.shareRange(shareRange)
        // The request code must stay 1001 to match the branch in onActivityResult.
        builder.startDirectlyForResult(getActivity(), 1001)
        // It is kept alive so the same callback can be invoked again when the result returns.
        jsCallback?.invokeAndKeepAlive(WXSuccessResult())
    }


    @JSMethod
    fun openUrlResult(args: JSONArray, jSCallback: JSCallback) {
        try {
            // A non-empty args sends its first object to the stored callback and returns the whole
            // array as "data", which the opener's onActivityResult parses. An empty args sends an
            // error with an empty message and sets no result.
            if (args.size > 0) {
                openUrlCallBack?.invoke(WXSuccessResult(args.getJSONObject(0)))
                val intent = Intent()
                intent.putExtra("data", args.toString())
                getActivity()?.setResult(Activity.RESULT_OK, intent)
            } else {
                openUrlCallBack?.invoke(WXErrorResult(""))
            }
            jSCallback.invoke(WXSuccessResult())
            openUrlCallBack = null
        } catch (e: Exception) {
            MLog.e(e)
            jSCallback.invoke(WXErrorResult(e.message))
        } finally {
            // Because this is in finally, the activity is finished on every path, even after an
            // exception.
            exit()
        }
    }

    @JSMethod(uiThread = true)
    fun showShare(args: JSONArray?, jSCallback: JSCallback?) {
        try {
            val data = org.json.JSONArray(args?.toString())
            // A host that is not a FragmentActivity throws here and is reported through the catch.
            MideaCommon.showShare(data, getActivity() as FragmentActivity)
            jSCallback?.invoke(WXSuccessResult())
        } catch (e: Exception) {
            MLog.e(e)
            jSCallback?.invoke(WXErrorResult(e.message))
        }

    }

    @JSMethod(uiThread = true)
    fun showWidget(param: JSONArray, jsCallback: JSCallback) {
        // jsCallback is handed straight to MideaCommon, so this module never answers it itself.
        MideaCommon.showWidget(mWXSDKInstance.context, param, jsCallback)
    }
}
