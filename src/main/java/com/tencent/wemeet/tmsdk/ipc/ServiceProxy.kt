/*
 * Base class on the client side that packs a numbered command and up to four arguments into a
 * Bundle. It forwards the Bundle to WeMeetServiceHost under this proxy's service type. Each
 * overload writes "argCount" and "param1" onward, the layout ServiceImpl.invoke reads. The
 * overloads with no arguments send a null Bundle instead. callRemote variants return nothing,
 * while callRemoteSync variants return the host's result and can throw SyncCallException.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.put
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

abstract class ServiceProxy(
    private val serviceType: Int
) {

    /**
     * Logs the command and Bundle at debug level, then forwards them without waiting for a result.
     */
    private fun callRemoteInner(cmd: Int, params: Bundle?) {
        SDKLogUtils.logDebug { "callRemote:$cmd  $params" }
        WeMeetServiceHost.callRemote(serviceType, cmd, params)
    }

    @Throws(SyncCallException::class)
    private fun <R> callRemoteSyncInner(cmd: Int, params: Bundle?): R {
        return WeMeetServiceHost.callRemoteSync(serviceType, cmd, params)
    }

    fun <T1> callRemote(cmd: Int, param1: T1) {
        val params = Bundle()
        params.putInt("argCount", 1)
        params.put("param1", param1)
        callRemoteInner(cmd, params)
    }

    @Throws(SyncCallException::class)
    fun <T1, R> callRemoteSync(cmd: Int, param1: T1): R {
        val params = Bundle()
        params.putInt("argCount", 1)
        params.put("param1", param1)
        return callRemoteSyncInner(cmd, params)
    }

    fun <T1, T2> callRemote(cmd: Int, param1: T1, param2: T2) {
        val params = Bundle()
        params.putInt("argCount", 2)
        params.put("param1", param1)
        params.put("param2", param2)
        callRemoteInner(cmd, params)
    }

    /**
     * Unlike the one-argument and no-argument sync versions, this and the three- and four-argument
     * versions return Any, not a type the caller picks.
     */
    @Throws(SyncCallException::class)
    fun <T1, T2> callRemoteSync(cmd: Int, param1: T1, param2: T2): Any {
        val params = Bundle()
        params.putInt("argCount", 2)
        params.put("param1", param1)
        params.put("param2", param2)
        return callRemoteSyncInner(cmd, params)
    }

    fun <T1, T2, T3> callRemote(cmd: Int, param1: T1, param2: T2, param3: T3) {
        val params = Bundle()
        params.putInt("argCount", 3)
        params.put("param1", param1)
        params.put("param2", param2)
        params.put("param3", param3)
        callRemoteInner(cmd, params)
    }

    @Throws(SyncCallException::class)
    fun <T1, T2, T3> callRemoteSync(cmd: Int, param1: T1, param2: T2, param3: T3): Any {
        val params = Bundle()
        params.putInt("argCount", 3)
        params.put("param1", param1)
        params.put("param2", param2)
        params.put("param3", param3)
        return callRemoteSyncInner(cmd, params)
    }

    fun <T1, T2, T3, T4> callRemote(cmd: Int, param1: T1, param2: T2, param3: T3, param4: T4) {
        val params = Bundle()
        params.putInt("argCount", 4)
        params.put("param1", param1)
        params.put("param2", param2)
        params.put("param3", param3)
        params.put("param4", param4)
        callRemoteInner(cmd, params)
    }

    @Throws(SyncCallException::class)
    fun <T1, T2, T3, T4> callRemoteSync(cmd: Int, param1: T1, param2: T2, param3: T3, param4: T4): Any {
        val params = Bundle()
        params.putInt("argCount", 4)
        params.put("param1", param1)
        params.put("param2", param2)
        params.put("param3", param3)
        params.put("param4", param4)
        return callRemoteSyncInner(cmd, params)
    }

    /**
     * Sends a null Bundle rather than one with argCount 0, which matches the null branch in
     * ServiceImpl.invoke.
     */
    fun callRemote(cmd: Int) {
        callRemoteInner(cmd, null)
    }

    @Throws(SyncCallException::class)
    fun <R> callRemoteSync(cmd: Int): R {
        return callRemoteSyncInner(cmd, null)
    }
}
