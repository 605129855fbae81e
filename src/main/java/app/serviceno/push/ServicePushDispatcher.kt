/*
 * Runs a service scene either as a form POST or by opening an H5 page, and turns POST responses
 * into service messages. invoke picks the path from invokeWay. Both paths fill placeholders in the
 * scene's templates through resolveUrl, and parseParams then turns the parameter string into a
 * map. A successful POST body goes to dispatchResult, which saves the filled message and posts an
 * EventBus event. The returned Observables are cold, so nothing runs until they are subscribed.
 */
package app.serviceno.push

import android.text.TextUtils
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.mika.biz.keyValueSeparator
import com.branoro.mika.biz.paramSeparator
import com.branoro.mika.biz.pendingScene
import com.branoro.mika.biz.pendingSid
import com.branoro.mika.biz.pendingSlots
import com.branoro.mika.rest.result.MikaScene
import com.branoro.serviceno.SnContext
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.event.ServiceRecPushEvent
import io.reactivex.Observable
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Locale

/**
 * 服务通知调用分发器
 *
 */
class ServicePushDispatcher {

    /**
     * getOrCreateClient builds this lazily with MucRestInterceptor. A client assigned here
     * beforehand is used as it is, and that interceptor is not added to it.
     */
    @JvmField
    var httpClient :okhttp3.OkHttpClient? = null

    private fun getOrCreateClient():okhttp3.OkHttpClient {
        if (httpClient == null) {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(MucRestInterceptor())
            httpClient = builder.build()
        }
        return httpClient!!
    }


    /**
     * Splits on paramSeparator, then splits each piece on keyValueSeparator and keeps only pieces
     * with exactly two parts. Escaped separators in keys and values are unescaped afterwards. Null
     * or empty input yields an empty map, and a repeated key keeps its last value.
     */
    private fun parseParams(params: String?): Map<String, String> {
        val result = mutableMapOf<String, String>()
        if (params != null) {
            val paramList = params.split(paramSeparator)
            paramList.forEach {
                val param = it.split(keyValueSeparator)
                if (param.size == 2) {
                    result[param[0].replace("\\$paramSeparator",
                        "$paramSeparator").replace("\\$keyValueSeparator",
                        "$keyValueSeparator")] = param[1].replace("\\$paramSeparator",
                        "$paramSeparator").replace("\\$keyValueSeparator",
                        "$keyValueSeparator")
                }
            }
        }
        return result
    }

    /**
     * If invokeUrl resolves to null, url!! throws outside the try, so the Observable errors
     * instead of emitting false.
     */
    private fun buildPostCall(sid: String, scene: MikaScene, slots: Map<String, Any>): Observable<Boolean> {
        return Observable.fromCallable {
            val url = resolveUrl(scene.invokeUrl, slots)
            val params = resolveUrl(scene.invokeParams, slots)
            val paramMap = parseParams(params)
            val builder = FormBody.Builder()
            paramMap.entries.forEach {
                builder.add(it.key, it.value)
            }
            val form = builder.build()
            val request = Request.Builder()
                .post(form)
                .url(url!!)
                .build()
            try {
                // execute is synchronous and blocks the subscribing thread. Any exception,
                // including one from dispatchResult, is logged and leads to false.
                val response = getOrCreateClient().newCall(request).execute()
                if (response.isSuccessful) {
                    val resStr = response.body()!!.string()
                    dispatchResult(sid, scene, slots, resStr)
                    return@fromCallable true
                }
                response.close()
            } catch (e: Exception) {
                MLog.e(e)
            }
            MLog.e("调用接口失败,scene:$scene , url:$url")
            return@fromCallable false
        }
    }

    /**
     * The call counts as done once the page starts, so it emits true without waiting for any
     * response and dispatches no message.
     */
    private fun buildH5Call(sid: String, scene: MikaScene, slots: Map<String, Any>): Observable<Boolean> {
        return Observable.fromCallable {
            val url = resolveUrl(scene.invokeUrl, slots)
            val params = resolveUrl(scene.invokeParams, slots)
            val paramMap = parseParams(params)
            if (!paramMap.isEmpty()) {
                PluginBean
                .getInstance(BaseApplication.getInstance()).createExtra(paramMap)
            }
            try {
                WebHelper.intent(BaseApplication.getInstance()).url(url).from(From.WEB).start()
                // The pending values are set only after start() returns, so a failed start leaves
                // any earlier pending call in place.
                pendingSid = sid
                pendingScene = scene
                pendingSlots = slots
            } catch (e: Exception) {
                MLog.e("调用H5页面,scene:$scene , url:$url")
                return@fromCallable false
            }
            return@fromCallable true
        }
    }

    private fun replacePlaceholder(template: String, key: String, value: String): String {
        return template.replace("{$key}", value)
    }

    /**
     * Session values fill the C_ placeholders first. Each slot then fills {M_KEY} with its key
     * upper-cased; for example, slot city=5 turns {M_CITY} into 5. A null template stays null,
     * placeholders with no match stay as they are, and the application must implement SnContext or
     * the cast throws.
     */
    private fun resolveUrl(template: String?, slots: Map<String, Any>): String? {
        val context = BaseApplication.getInstance() as SnContext
        var result = template?.let {
            replacePlaceholder(it, "C_ACCESS_TOKEN", MucSdk.accessToken())
        }
        result = result?.let {
            replacePlaceholder(it, "C_APPKEY", context.baseAppKey)
        }
        result = result?.let {
            replacePlaceholder(it, "C_UID", context.getLastUid())
        }
        result = result?.let {
            replacePlaceholder(it, "C_EMPID", MucSdk.empId())
        }
        result = result?.let {
            replacePlaceholder(it, "C_USERNAME", MucSdk.curUserInfo().getName())
        }
        slots.forEach {
            result = result?.let { r ->
                replacePlaceholder(r, "M_${it.key.uppercase(Locale.getDefault())}", it.value.toString())
            }
        }
        return result
    }

    /**
     * A nonzero code returns msg in place of the template. Otherwise each data key fills {R_KEY};
     * for example, {"code":0,"data":{"name":"A"}} turns {R_NAME} into A. A missing code reads as
     * 0, and an empty response returns the template unchanged.
     */
    private fun extractResponse(template: String?, response: String): String? {
        var result = template
        try {
            if (!TextUtils.isEmpty(response)) {
                val obj = JSONObject(response)
                val code = obj.optInt("code")
                if (code != 0) {
                    return obj.optString("msg")
                }
                val data = obj.optJSONObject("data")
                val keys = data.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    result = result?.let {
                        replacePlaceholder(it, "R_${key.uppercase(Locale.getDefault())}", data.optString(key))
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return result
    }

    /**
     * Slot values fill the template before the response data does. The saved bean is the one
     * carried by ServiceRecPushEvent.
     */
    fun dispatchResult(sid: String, scene: MikaScene, slots: Map<String, Any>, responseStr: String) {
        val template = resolveUrl(scene.msgTemplate, slots)
        val content = extractResponse(template, responseStr)
        val bean = ServiceBean.getInstance().saveText(sid, false, content)
        val event = ServiceRecPushEvent(sid, bean)
        EventBus.getDefault().post(event)
    }

    /**
     * invokeWay 1 selects the POST path and 2 the H5 path. Any other value emits false and does no
     * work.
     */
    fun invoke(sid: String, scene: MikaScene, slots: Map<String, Any>): Observable<Boolean> {

        if (scene.invokeWay == 1) {
            return buildPostCall(sid, scene, slots)
        } else if (scene.invokeWay == 2) {
            return buildH5Call(sid, scene, slots)
        }
        return Observable.just(false)
    }
}
