/*
 * Base class on the service side that maps numbered actions to registered Kotlin function
 * references and reports results through a remote callback. invoke stores the caller's callback
 * and unpacks the Bundle that ServiceProxy builds: "argCount", then "param1" to "param4". It then
 * calls the function with that many arguments. callback sends a result tagged with this service's
 * type and falls back to the binder's shared callback when none was stored.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import android.os.RemoteException
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import kotlin.reflect.KFunction

abstract class ServiceImpl(
    val type: Int,
) {
    /**
     * Map from action code to function; registering the same code again replaces the earlier
     * function.
     */
    private val actionFunctionMap: MutableMap<
        Int,
        KFunction<*>
    > = mutableMapOf()

    /**
     * Set on every invoke, even to null, and filled from WeMeetBinder inside callback when empty.
     */
    private var remoteCallback: IRemoteCallback? = null

    /**
     * Errors never reach the caller: a missing callback is logged and the result dropped, and a
     * RemoteException from the call is caught and logged.
     */
    fun callback(callBackAction: Int, errorCode: Int, msg: String = "", result: Bundle? = null) {
        if (remoteCallback == null) {
            remoteCallback = WeMeetBinder.getInstance().remoteCallback
        }
        if (remoteCallback == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "remote callback should not be null", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        remoteCallback?.let {
            try {
                it.callback(type, callBackAction, errorCode, msg, result)
            } catch (ex: RemoteException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, ex.stackTraceToString(), null,
                    "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Returns null when no function is registered for action. Example: args with argCount 2 calls
     * the function with param1 and param2. A Bundle without argCount reads 0 and throws
     * IllegalAccessException, as does any count above 4.
     */
    fun invoke(action: Int, args: Bundle?, remoteCallback: IRemoteCallback?): Any? {
        this.remoteCallback = remoteCallback
        val actionFunction = actionFunctionMap[action] ?: return null
        // A null Bundle is how the proxy sends a call with no arguments.
        if (args == null) {
            return (actionFunction as Function0<*>).invoke()
        }
        val argCount = args.getInt("argCount")
        return when (argCount) {
            1 -> {
                (actionFunction as Function1<Any?, *>).invoke(
                    args.get("param1")
                )
            }
            2 -> {
                (actionFunction as Function2<Any?, Any?, *>).invoke(
                    args.get("param1"),
                    args.get("param2")
                )
            }
            3 -> {
                (actionFunction as Function3<Any?, Any?, Any?, *>).invoke(
                    args.get("param1"),
                    args.get("param2"),
                    args.get("param3")
                )
            }
            4 -> {
                (actionFunction as Function4<Any?, Any?, Any?, Any?, *>).invoke(
                    args.get("param1"),
                    args.get("param2"),
                    args.get("param3"),
                    args.get("param4")
                )
            }
            else -> {
                throw IllegalAccessException()
            }
        }
    }

    /**
     * The function's parameter count must match the argCount the proxy sends, or the cast in
     * invoke fails.
     */
    fun registerActionFunc(action: Int, actionFunction: KFunction<*>) {
        actionFunctionMap[action] = actionFunction
    }
}
