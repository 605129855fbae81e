/*
 * Runs a login call one request at a time and hands the result to an RxJava emitter. The last
 * HTTP-successful body is cached with a timestamp, and a cached successful result is reused
 * instead of calling the network again. Every attempt, from cache or from the network, is appended
 * to a dated "muc_login" log with the payload removed. isLoggingIn marks a network login in
 * progress, and release clears both the flag and the cache.
 */
package com.drarezo.muc.core

import android.net.TrafficStats

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.drarezo.base.LogHelper
import com.drarezo.http.result.Result
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.muc.api.rest.MucextRestClient
import com.drarezo.util.TimeUtil

import io.reactivex.ObservableEmitter

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

object MucHelper {
    /**
     * first is System.currentTimeMillis() when the entry was stored, and second is the response
     * body. It is read in wrapLoginResponse and cleared by release.
     */
    @JvmField
    var resultPair: android.util.Pair<Long, Result<LoginInfo>>? = null

    const val TWO_HOURS = 2 * 3600 * 1000

    /**
     * True only while a network login is running after a cache miss. Both the success and the
     * failure branch reset it.
     */
    @JvmField
    val isLoggingIn = AtomicBoolean(false)

    @JvmStatic
    fun isLogging():Boolean{
        return isLoggingIn.get()
    }

    /**
     * After this call, the next wrapLoginResponse always goes to the network.
     */
    @JvmStatic
    fun release() {
        isLoggingIn.set(false)
        resultPair = null
    }

    @Synchronized
    @JvmStatic
    fun wrapLoginResponse(restClient: MucextRestClient, params: MutableMap<String, String>, emitter: ObservableEmitter<Result<LoginInfo>>, isAuto: Boolean) {
        val map = mutableMapOf<String, String>()
        // Drops entries with a blank key or value. For example, {"account":"a","pwd":""} becomes
        // {"account":"a"}.
        params.forEach {
            if (!it.key.isNullOrBlank() && !it.value.isNullOrBlank()) {
                map[it.key] = it.value
            }
        }
        val start = System.currentTimeMillis()
        val now = System.currentTimeMillis()
        val pair = resultPair
         // A hit needs the entry's age to be within the window and its result to be successful.
         // Anything else falls through to a new network call.
         if (pair != null && now - pair.first <= 36060000) {
            //有缓存
             val result = pair.second
            if (result != null && result.isSuccess) {
                //检查登录是否正常
                logRecord(result, map, isAuto, true, System.currentTimeMillis() - start)
                emitter.onNext(result)
                return
            }
        }
        isLoggingIn.set(true)
        runCatching {
            // Tags this thread's socket traffic with 0 for TrafficStats accounting.
            TrafficStats.setThreadStatsTag(0)
            // execute() is synchronous, so the calling thread blocks for the whole request.
            restClient.loginCall(map).execute()
        }.onSuccess {
            // A non-2xx response is wrapped in an HttpException, logged with code -1 and sent to
            // onError, and the cache is left as it was.
            if (it.isSuccessful) {
                val body = it.body()
                if (body != null) {
                    // Stored even when the body's own result is not a success. The cache check
                    // above only reuses successful ones.
                    resultPair = android.util.Pair<Long, Result<LoginInfo>>(System.currentTimeMillis(), body)
                    logRecord(body, map, isAuto, false, System.currentTimeMillis() - start)
                    emitter.onNext(body)
                }
            } else {
                val throwable = HttpException(it)
                val loginInfoResult = Result<LoginInfo>()
                loginInfoResult.code = -1
                loginInfoResult.msg = throwable.message
                logRecord(loginInfoResult, map, isAuto, false, System.currentTimeMillis() - start)
                emitter.onError(throwable)
            }
            isLoggingIn.set(false)
        }.onFailure {
            // Errors thrown by the call itself, such as I/O failures, are logged with code -1 and
            // passed to onError.
            val loginInfoResult = Result<LoginInfo>()
            loginInfoResult.code = -1
            loginInfoResult.msg = it.message
            logRecord(loginInfoResult, map, isAuto, false, System.currentTimeMillis() - start)
            emitter.onError(it)
            isLoggingIn.set(false)
        }
    }

    /**
     * Does nothing for a null result. Only code and msg are copied into a new Result, so the
     * LoginInfo payload never reaches the log file.
     */
    @JvmStatic
    fun logRecord(result: Result<LoginInfo>?, params: MutableMap<String, String>, isAuto: Boolean, fromCache: Boolean, time: Long) {
        val finalResult = result ?: return
        //登录接口返回的结果会包含用户的Token,为避免日志泄漏。Muc自己登录的接口不再记录详细日志
        val copy = Result<LoginInfo>()
        copy.code = finalResult.code
        copy.msg = finalResult.msg

        LogHelper.builder()
            .context(MucSdk.getInstance().context)
            .fileName("muc_login")
            .fileType(LogHelper.FileType.LOG)
            .mode(LogHelper.WriteMode.APPEND_TEXT)
            .byDate(true)
            .text(object : LogHelper.TextCallback {
                override fun getText(): String {
                    // Builds one entry with the current time, a check mark for a network call or a
                    // cross for a cache hit, the elapsed milliseconds, isAuto, the account
                    // parameter and the JSON of the trimmed copy.
                    return "\n" +
                            "时间: " + TimeUtil.formatDateToYMDHMS(Date().time) + " " +
                            "接口: " + if (!fromCache) {
                        "\u221A"
                    } else {
                        "\u00D7"
                    } + " " +
                            "耗时: " + time + "ms" + " " +
                            "IsAuto: " + isAuto + "\n" +
                            "请求: " + params["account"] + " \n" +
                            "结果: " + Gson().toJson(copy) + "\n"
                }
            }).record()
    }
}
