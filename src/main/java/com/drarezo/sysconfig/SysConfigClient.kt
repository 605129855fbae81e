/*
 * Fetches the server scope configuration list over REST, caches a successful response as JSON, and
 * applies the cached list to client settings. requestServersScope drives the flow. Its success
 * callback saves the response, then doFinally reloads whatever is cached and passes it to
 * refreshServerConfig, so a failed request still applies the last saved list. refreshServerConfig
 * sends each entry by its code into file-transfer settings, key-value storage or static fields. It
 * then publishes the list to liveData on the main thread and posts a sticky event. A diagnostic
 * text built up in requestLog across the callbacks is appended to a date-based log file.
 */
package com.drarezo.sysconfig

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.events.start.StartEvent
import app.common.net.rest.RestClientFactory as RestClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.SdpHelper
import com.drarezo.attendance.utils.TimeHelper
import com.drarezo.base.BaseApplication
import com.drarezo.base.LogHelper
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.imfile.FileSDK
import com.drarezo.log.MLog
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.web.CordovaFragment
import com.branoro.ConnectApplication
import com.branoro.bean.ConfigBean
import com.branoro.event.MucServerListOkEvent
import com.branoro.transfer.Transfer
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus

object SysConfigClient {
    @JvmField
    var articleDetailUrl: String? = null
    /**
     * Starts empty and is filled by refreshServerConfig on the main thread, with configs keyed by
     * entry code.
     */
    val liveData : SysConfigLiveData = SysConfigLiveData(hashMapOf())
    /**
     * Built once, on first access of the object; every timeout is 10 seconds and the response
     * cache is off, so each call goes to the network.
     */
    val service: SysConfigService = RestClient.Builder()
        .client( OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .callTimeout(10, TimeUnit.SECONDS)
            .pingInterval(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addNetworkInterceptor(MucRestInterceptor())
            .addNetworkInterceptor(McLanguageInterceptor(BaseApplication.getInstance()))
            .cache(null))
        .baseUrl(BuildConfigHelper.baseHost())
        .debug(false)
        .create(SysConfigService::class.java)!!
    @JvmStatic
    fun init() {
    }
    @JvmStatic
    fun release(){

    }

    /**
     * Collects request details across the subscribe callbacks and doFinally of
     * requestServersScope, and is reset at the start of each call.
     */
    private var requestLog :String? = null

    /**
     * 缓存系统服务信息
     * @param result
     */
    @JvmStatic
    fun saveServersScope(result: Result<List<ServerInfoResult>>?){
        // A null result is ignored, so the previous cache stays in place.
        if(result!=null){
            val cache = Gson().toJson(result)
            ConfigBean.getInstance().config("sys_server_scope_data", cache)
        }
    }
    /**
     * 从本地缓存中读取系统服务信息
     */
    @JvmStatic
    fun loadCachedServers(): Result<List<ServerInfoResult>>?{
        // The TypeToken keeps the generic element types, so Gson rebuilds ServerInfoResult items
        // rather than plain maps.
        val type = object : TypeToken<Result<List<ServerInfoResult>>>() {}.type
        // A missing cache or malformed JSON both yield null instead of throwing.
        return kotlin.runCatching {
            val cached = ConfigBean.getInstance().get("sys_server_scope_data")
            if(cached!=null){
                Gson().fromJson<Result<List<ServerInfoResult>>>(
                    cached,
                    type
                )
            }else null
        }.getOrNull()
    }



    @JvmStatic
    fun requestServersScope(context: Context, postEvent :Boolean=true){
        // Start time for the elapsed-time line written in doFinally.
        val curTime = System.currentTimeMillis()
        requestLog = "请求地址：${BuildConfigHelper.baseHost()}sysconfig/v5/app/getServers/scope?platform=android&appKey=${BuildConfigHelper.appKey()}&version=2.1.2\n"
        // The RxJava timeout matches the 10-second client timeouts; the work is subscribed on the
        // io scheduler with no observeOn, so none of the callbacks below runs on the main thread.
        service.getServersScope("android",BuildConfigHelper.appKey(),"2.1.2")
            .timeout(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .doFinally{
                // Runs after the success or error callback, so on success the response just saved
                // is the one reloaded, and on failure or a non-success result the previous cache
                // is applied. Exceptions from parsing or applying, such as a missing required
                // field, are only logged.
                kotlin.runCatching {
                    loadCachedServers()?.also { refreshServerConfig(it) }
                }.exceptionOrNull()?.apply { MLog.e(this.message) }
                val  curTime1 = System.currentTimeMillis()
                // Records the time elapsed since curTime and the thread running doFinally.
                requestLog += "耗时：${curTime1-curTime}ms\n 线程： ${Thread.currentThread().name}\n"
                LogHelper.builder()
                    .context(context)
                    .fileName("longi_servers_scope")
                    .fileType(LogHelper.FileType.LOG)
                    .mode(LogHelper.WriteMode.APPEND_TEXT)
                    .text(requestLog)
                    .byDate(true)
                    .record()
                // StartEvent is posted after the config is applied and logged, whether or not the
                // request succeeded.
                if(postEvent) {
                    EventBus.getDefault().post(StartEvent())
                }
            }
            .subscribe(
                { result: Result<List<ServerInfoResult>> ->
                    if ( result.isSuccess) {
                        // Only successful results overwrite the cache; the full response is logged
                        // either way.
                        saveServersScope(result);
                    }
                    val cache = Gson().toJson(result);
                    MLog.i("getServersScope onSuccess: ${cache}");
                    requestLog += "请求时间：${TimeHelper.formatYMD_HMS(context,Date())}\n" +
                            "版本:2.1.2\n" +
                            "接口返回:\n$cache\n"
                },  // 错误
                { e: Throwable ->
                    requestLog += "请求时间：${TimeHelper.formatYMD_HMS(context,Date())}\n" +
                            "版本:2.1.2\n" +
                            "异常:\n${e.message}\n"
                    MLog.e("getServersScope onFailed: " + e.message)
                }
            );
    }

    /**
     * Null or empty data returns before anything is written, so the stored protocol keys and
     * liveData stay as they were.
     */
    private fun refreshServerConfig(result: Result<List<ServerInfoResult>>?) {
        val serverList = result?.data?.takeIf { it.isNotEmpty() } ?: return
        var hasForceProtocol = false
        val sharedPreferences = MMKVExtension.defaultMMKV()
        // Each branch handles one code and then moves on to the next entry; codes with no branch
        // and non-object values are skipped. A required field missing from an entry makes
        // get(...)!! throw, which ends the loop and skips the live-data update, and
        // requestServersScope only logs it.
        serverList.forEachIndexed { index, bean ->
            val resultValue = bean?.value
            if (resultValue == null || resultValue.isJsonNull) {
                return@forEachIndexed
            }
            if (resultValue.isJsonObject) {
                val json = resultValue.asJsonObject
                val type = bean.code
                if (TextUtils.equals("sourceid_to_app", type)) {
                    return@forEachIndexed
                }
                if (TextUtils.equals("file_server_4.0", type)) {

                    MIMClient.getBuilder().filePort = json.get("port")!!.asInt
                    MIMClient.getBuilder().fileServer = json.get("ip")!!.asString
                    return@forEachIndexed
                }

                if (TextUtils.equals("file_server_5.0", type)) {

                    // enable50 chooses the V5 sender, while the V5 host and port are stored either
                    // way.
                    val enable50 = json.get("enable50")!!.asBoolean
                    FileSDK.useV5Sender(enable50)
                    MIMClient.getBuilder().filePortV5 = json.get("port")!!.asInt
                    MIMClient.getBuilder().fileServerV5 = json.get("ip")!!.asString
                    return@forEachIndexed
                }

                if (TextUtils.equals("file_oss", type)) {
                    sharedPreferences.putString("oss_config", json.toString())
                        .apply()
                    return@forEachIndexed
                }

                // Marks that the server forces a protocol; without any file_send entry, both
                // protocol keys are removed after the loop.
                if (TextUtils.equals("file_send", type)) {
                    hasForceProtocol = true
                    sharedPreferences.putString("file_send_protocol", json.get("protocol")!!.asString)
                        .putString("file_send_image_protocol", json.get("image_protocol")!!.asString)
                        .apply()
                    return@forEachIndexed
                }

                if (TextUtils.equals("article_detail_mxp", type)) {
                    articleDetailUrl = json.get("url")!!.asString
                    return@forEachIndexed
                }

                if (TextUtils.equals("eom_support_file_type", type)) {
                    sharedPreferences.putString("support_file_type", json.get("fileType")!!.asString)
                        .apply()

                    if (json.has("online_edit_preview_enabled")) {
                        // Only a value whose string form is "1" (the string "1" or the number 1)
                        // enables it, so "0" or "true" give false.
                        val value = "1" == json.get("online_edit_preview_enabled").asString
                        sharedPreferences.putBoolean("online_edit_preview_enabled", value)
                            .apply()
                    }

                    return@forEachIndexed
                }

                if (TextUtils.equals("im_delete_session_sync", type)) {
                    MIMClient.getBuilder()
                        .isDelSessionSync = TextUtils.equals("1", json.get("sync").asString)
                    return@forEachIndexed
                }

                if (TextUtils.equals("mixin", type)) {
                    sharedPreferences.putString("mixin_time_limit", json.get("mixin_time_limit")!!.asString)
                        .apply()
                    return@forEachIndexed
                }

                if (TextUtils.equals("lenovo_online_disk", type)) {
                    return@forEachIndexed
                }
                if (TextUtils.equals("networkip", type)) {
                    sharedPreferences.putString("longi_todo_network_url", json.get("networkurl")!!.asString)
                        .apply()
                    return@forEachIndexed
                }
                if (TextUtils.equals("languageconf", type)) {
                    try {
                        // Each non-empty string value is added to the shared set; a non-string
                        // value throws and is swallowed, and URLs added before it stay in the set.
                        json.keySet().forEach{key->
                            val url = json.get(key).asString
                            if(!TextUtils.isEmpty(url)){
                                CordovaFragment.languageConfigSet.add(url)
                            }
                        }
                        MLog.i("languageconf: " + Gson().toJson(CordovaFragment.languageConfigSet))
                    } catch (e: Throwable) {
                        // 忽略解析异常
                    }
                    return@forEachIndexed
                }

                if (TextUtils.equals("landscape_mode", type)) {
                    return@forEachIndexed
                }else if (TextUtils.equals("sdp_config", type)) {
                    // Both flags are optional, and a missing key gives null and is not written.
                    val sdp_switch = json.get("sdp_switch")?.asBoolean
                    if(sdp_switch!=null){
                        sharedPreferences.putBoolean("sdp_switch", sdp_switch)
                    }
                    val sdpSwitch_hide = json.get("sdpSwitch_hide")?.asBoolean
                    if(sdpSwitch_hide!=null) {
                        // When the switch is hidden, the server's sdp_switch value is also applied
                        // through SdpHelper; if sdp_switch is absent, only the hide flag is
                        // stored.
                        if(sdpSwitch_hide&&sdp_switch!=null) SdpHelper.setLocalSdpSwitch(sdp_switch)
                        sharedPreferences.putBoolean("sdpSwitch_hide", sdpSwitch_hide)
                    }

                }
            } else if (resultValue.isJsonArray) {
                MLog.i("resultValue.isJsonArray");
            }
        }

        // Example: a list containing file_send stores both protocol keys, and a later list without
        // it clears them, so an old forced protocol does not persist.
        if (!hasForceProtocol) {
            sharedPreferences.remove("file_send_protocol").remove("file_send_image_protocol")
        }

        // Runs on the calling thread, before the main-thread post.
        Transfer.initContext(ConnectApplication.getInstance())
        // LiveData.setValue must run on the main thread, so the update and event are posted there;
        // because the event is sticky, subscribers that register later still receive
        // MucServerListOkEvent.
        Handler(Looper.getMainLooper()).post {
            liveData.setServerConfigs(serverList)
            EventBus.getDefault().postSticky(MucServerListOkEvent())
        }

    }

    @JvmStatic
    fun isNetdiskTabVisible(): Boolean {
        // Defaults to false when the key has never been stored.
        return MMKVExtension.defaultMMKV().getBoolean(
            "sys_show_netdisk_tab",
            false
        )
    }


}
