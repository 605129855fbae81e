/*
 * Drives the IM client's connect and periodic reconnect checks. connect cancels any pending check,
 * schedules a new one two seconds later on the main-looper handler, and calls ConnectManager
 * through a one-second throttle. Each run of reconnectRunnable moves to an IO coroutine, asks
 * canReconnect whether enough time has passed, may call reconnect, and then reschedules itself.
 * Checks therefore repeat every two seconds until release removes the pending runnable. connect
 * and reconnect share lastThrottleTimeMill, so either one suppresses the other within a second.
 */
package com.drarezo.im.api.utils

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.drarezo.im.core.LocalConfig
import com.drarezo.im.core.ConnectManager
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.MIMSdkOption
import com.drarezo.log.MLog
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/// 离线重连策略
/// 1.两次重连检测之间间隔2s ConnectUtil.RECONNECT_DURATION_TIME
/// 2.前台APP 无限次重连
/// 3.后台APP下，00:00-07:00 ，60min重试； 07:00-24:00 1min重试
/// 4.连接动作防抖 1s
object ConnectUtil {
    /**
     * Daytime background interval; the night interval of 3,600,000 ms is written directly in
     * canReconnect.
     */
    const val RECONNECT_BACKGROUND_DURATION_TIME = 60000L
    const val RECONNECT_DURATION_TIME = 2000L
    const val THROTTLE_DURATION_TIME = 1000L

    private val reconncetScope = CoroutineScope(Dispatchers.IO)
    @JvmStatic
    var isAppForeground = true
    var reconnectHandler = Handler(Looper.getMainLooper())
    var lastReconnectTimeMill = 0L
    /**
     * Set only by throttle after an accepted action, and shared by connect and reconnect.
     */
    var lastThrottleTimeMill = 0L

    /**
     * Errors from the check are swallowed so that startReconnectDetect still runs; otherwise one
     * failure would end the polling loop.
     */
    var reconnectRunnable = Runnable {
        reconncetScope.launch {
            if (MIMClient.isDebug()) {
                val threadName = Thread.currentThread().name
                MLog.i("reconnectRunnable threadName:$threadName")
            }
            try {
                if (canReconnect()) {
                    reconnect()
                }
            } catch (e: Throwable) {
            }
            startReconnectDetect()
        }
    }

    /**
     * In the foreground this always returns true and stamps lastReconnectTimeMill. In the
     * background, the gap since the last stamp must exceed 60,000 ms from 07:00 through 23:59, or
     * 3,600,000 ms otherwise. For example, a gap of 61 s passes at 14:00 but fails at 03:00.
     * Because the stamp starts at 0, the first background check passes.
     */
    internal fun canReconnect(): Boolean {
        if (isAppForeground) {
            if (MIMClient.isDebug()) {
                MLog.i("reconnect checkCanReconnect: true isAppForeground:$isAppForeground")
            }
            lastReconnectTimeMill = System.currentTimeMillis()
            return true
        }
        val durationTimeMill = System.currentTimeMillis() - lastReconnectTimeMill
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // 白天间隔1min，夜间间隔60min
        val durationTime =
            if (currentHour in 7..23)
                RECONNECT_BACKGROUND_DURATION_TIME
            else
                3600000L
        if (!isAppForeground && durationTimeMill > durationTime) {
            if (MIMClient.isDebug()) {
                MLog.i(
                    "reconnect checkCanReconnect: true\n" +
                            " currentHour:${currentHour}\n" +
                            " diffTime:${durationTimeMill}\n" +
                            " isAppForeground:$isAppForeground\n"
                )
            }
            lastReconnectTimeMill = System.currentTimeMillis()
            return true
        }
        if (MIMClient.isDebug()) {
            MLog.i(
                "reconnect checkCanReconnect: false\n" +
                        " currentHour:${currentHour}\n" +
                        " diffTime:${durationTimeMill}\n" +
                        " isAppForeground:$isAppForeground\n"
            )
        }
        return false
    }

    @JvmStatic
    fun connect(option: MIMSdkOption?) {
        // Clearing first keeps a single pending runnable; posting the same runnable twice would
        // run two interleaved polling loops.
        ConnectUtil.release()
        ConnectUtil.startReconnectDetect()

        MLog.i("connect start >>> ${option?.username}")
        throttle(THROTTLE_DURATION_TIME, {
            MLog.i("connect in throttle time:$THROTTLE_DURATION_TIME, skip the request~~~")
        }) {
            MLog.i("connect execute ImConnect#connect")
            // A null option still consumes the throttle window, because throttle stamps the time
            // after this block returns.
            option ?: return@throttle
            LocalConfig.getInstance()
                .getLocalCommon("common_version_code")
            ConnectManager.getInstance().connect(option)
        }
    }

    internal fun reconnect() {
        if (MIMClient.isDebug()) {
            MLog.i("reconnect start >>>")
        }
        throttle(THROTTLE_DURATION_TIME, {
            MLog.i("reconnect in throttle time:$THROTTLE_DURATION_TIME, skip the request~~~")
        }) {
            if (MIMClient.isDebug()) {
                MLog.i("reconnect execute ImConnect#reconnect")
            }
            ConnectManager.getInstance().reconnect()
        }
    }

    @JvmStatic
    fun release() {
        try {
            when {
                // removeCallbacks drops every pending post of this runnable; on API 29 and above,
                // hasCallbacks is checked first.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> if (reconnectHandler.hasCallbacks(
                        reconnectRunnable
                    )
                ) {
                    reconnectHandler.removeCallbacks(reconnectRunnable)
                }
                else -> reconnectHandler.removeCallbacks(reconnectRunnable)
            }
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun startReconnectDetect() {
        reconnectHandler.postDelayed(reconnectRunnable, RECONNECT_DURATION_TIME)
    }

    @Synchronized
    private fun throttle(
        timeout: Long = THROTTLE_DURATION_TIME,
        timeoutCallback: (() -> Unit)? = null,
        successCallback: () -> Unit
    ) {
        // The comparison is strict, so with the last accepted call at 10,000 ms, a call at 11,000
        // ms (a 1,000 ms gap) is skipped. The stamp is taken after successCallback returns.
        if (System.currentTimeMillis() - lastThrottleTimeMill > timeout) {
            successCallback()
            lastThrottleTimeMill = System.currentTimeMillis()
        } else {
            timeoutCallback?.invoke()
        }
    }
}
