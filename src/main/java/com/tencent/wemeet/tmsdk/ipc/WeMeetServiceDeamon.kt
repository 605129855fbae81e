/*
 * Restarts and rebinds the remote service through an IServiceHostActionHandler, with counters that
 * cap how often it tries. checkToRestart posts a delayed restart onto the monitor thread, and
 * startServiceMayRetry retries binding in a loop until the caller's success check passes.
 */
package com.tencent.wemeet.tmsdk.ipc

import com.tencent.wemeet.tmsdk.util.HandlerThreadEx
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

/**
 * 服务重启管理类，内部记录重启次数，防止无限重启
 */
class WeMeetServiceDeamon(val serviceHandler: IServiceHostActionHandler) {

    private var restartTimes = 0
    /**
     * Its handler runs the restart tasks that checkToRestart posts.
     */
    val timeoutMonitor = HandlerThreadEx("Wemeet.Timeout.Monitor", true, 0)

    fun checkToRestart() {
        // The count is taken before posting, so each task judges its own attempt number. The first
        // and second calls restart; from the third call on (3 is not below MAX_BIND_WAIT_COUNT)
        // the task only sleeps.
        val currentTimes = ++restartTimes
        timeoutMonitor.handler.postAtFrontOfQueue {

            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
            }

            if (currentTimes < MAX_BIND_WAIT_COUNT) {
                try {
                    serviceHandler.startAndBindService()
                } catch (e: Exception) {
                    SDKLogUtils.logError(e)
                }
            }
        }
    }

    /**
     * 启动服务，最多尝试 SERVICE_START_THRESHOLD 次。
     * 绑定成功但调用仍未成功时，等待次数耗尽后解绑服务并重新绑定，等待次数逐次递增。
     */
    fun startServiceMayRetry(startSuccessAction: (bindSuccess: Boolean) -> Boolean): Boolean {
        var baseBindWaitCount = MIN_BIND_WAIT_COUNT
        var success = false
        var bindSuccess = false
        var reInvokeWaitCount = MIN_BIND_WAIT_COUNT
        // If binding always succeeds but the check fails: pass 0 binds; pass 1 unbinds, raises the
        // wait to 2 and rebinds; pass 3 unbinds, raises it to 3 and rebinds. The loop ends after
        // five passes and returns false.
        for (i in 0 until SERVICE_START_THRESHOLD) {
            if (bindSuccess) {
                // ipc 异常重试
                if (--reInvokeWaitCount <= 0) {
                    SDKLogUtils.logWarning { "bind not success, after ipc call $baseBindWaitCount" }
                    serviceHandler.stopAndUnbindService()
                    reInvokeWaitCount = ++baseBindWaitCount
                    if (reInvokeWaitCount > MAX_BIND_WAIT_COUNT) {
                        SDKLogUtils.logWarning {
                            "post delay to clean app user data"
                        }
                        break
                    }
                    bindSuccess = false
                }
            }


            if (!bindSuccess) {
                // A thrown bind counts as a failure, and the next pass tries to bind again without
                // waiting.
                bindSuccess = try {
                    serviceHandler.startAndBindService()
                } catch (e: Exception) {
                    SDKLogUtils.logError(e) { "stop and unbind service ,wait time = $baseBindWaitCount" }
                    false
                }
            }

            // Runs on every pass, even when binding failed, and gets the bind result.
            success = startSuccessAction(bindSuccess)
            if (success) {
                break
            }
        }
        return success
    }


    companion object {
        const val MAX_BIND_WAIT_COUNT = 3
        const val SERVICE_START_THRESHOLD = 5
        const val MIN_BIND_WAIT_COUNT = 1
    }

}
