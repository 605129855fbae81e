/*
 * Turns Heytap SDK callback results into UnifiedPush state and dispatcher events. Register and
 * unregister outcomes go to UnifiedPushDispatcher as command results with 200 or 400, and then
 * update the UnifiedPush binding. Status, push-time and error callbacks only log, mapping known
 * codes to readable messages. The context and client come from OppoPushClient.register, and the
 * client supplies the log tag.
 */
package com.drarezo.push.oppo

import android.content.Context
import app.events.push.log.PushLogger
import com.heytap.msp.push.callback.ICallBackResultService
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

class PushResultCallback(private val context: Context, private val client: OppoPushClient) : ICallBackResultService {
    /**
     * 注册状态回调
     *
     * @param code          错误码.（0表示注册成功）
     * @param registerID    注册ID(RegisterID)
     */
    override fun onRegister(code: Int, registerID: String?) {
        if(code==0){
            // Command 2021 marks registration results. On success the registration ID goes in the
            // fourth argument, and on failure the same value moves to the last argument alongside
            // status 400.
            UnifiedPushDispatcher.dispatchCommandResult(context,2021,200,registerID,null,null)
        }else{
            UnifiedPushDispatcher.dispatchCommandResult(context,2021,400,null,null,registerID)
        }
        // Codes 11 to 22 have fixed messages, so code 14 logs an invalid AppKey, and any unlisted
        // code such as 30 falls to the unknown-error text.
        val message: String = when (code) {
            0 -> "oppo注册成功，registerID=$registerID"
            11 -> "无此API调用权限，开发者权限不足"
            12 -> "HTTP 方法不正确"
            13 -> "应用调用次数超限，包含调用频率超限"
            14 -> "无效的AppKey参数"
            15 -> "缺少AppKey参数"
            16 -> "校验不通过，无效签名"
            17 -> "缺少签名参数"
            18 -> "缺少时间戳参数"
            19 -> "非法的时间戳参数"
            20 -> "不存在的方法名"
            21 -> "缺少方法名参数"
            22 -> "缺少版本参数"
            else -> "其他未知错误"
        }
        // The bind that follows runs only for code 0, so a failed registration leaves the
        // current binding in place.
        PushLogger.INSTANCE.i(client.TAG, "onRegister, code=$code,msg=$message")

        // 将registerID交给UnifiedPush绑定
        if (code == 0) {
            UnifiedPush.bind(registerID)
        }
    }

    /**
     * 解除注册回调
     *
     * @param code 错误码.(0表示解除注册成功)
     */
    override fun onUnRegister(code: Int) {
        // Command 2022 marks unregistration results, and a failure sends its code as text, so code
        // 5 gives "error:5". The UnifiedPush binding is cleared whatever the code, so a failed
        // unregister still unbinds.
        if(code==0){
            UnifiedPushDispatcher.dispatchCommandResult(context,2022,200,null,null,null)
        }else {
            UnifiedPushDispatcher.dispatchCommandResult(context,2022,400,null,null,"error:$code")
        }
        // 解除UnifiedPush的绑定
        UnifiedPush.bind(null)
    }

    /**
     * 获取push状态回调
     *
     * @param code 0表示成功
     * @param status 0表示状态正常
     */
    override fun onGetPushStatus(code: Int, status: Int) {
        // Only both values being 0 counts as normal, so code 0 with status 1 is logged at error
        // level.
        if (code == 0 && status == 0) {
            PushLogger.INSTANCE.i(client.TAG, "Push状态正常, code=$code,status=$status")
        } else {
            PushLogger.INSTANCE.e(client.TAG, "Push状态错误, code=$code,status=$status")
        }
    }

    /**
     * 获取通知状态回调
     *
     * @param code 0表示成功
     * @param status 0表示状态正常
     */
    override fun onGetNotificationStatus(code: Int, status: Int) {
        if (code == 0 && status == 0) {
            PushLogger.INSTANCE.i(client.TAG, "通知状态正常, code=$code,status=$status")
        } else {
            PushLogger.INSTANCE.e(client.TAG, "通知状态错误, code=$code,status=$status")
        }
    }

    /**
     * 设置push时间回调
     */
    override fun onSetPushTime(code: Int, status: String?) {
        PushLogger.INSTANCE.i(client.TAG, "onSetPushTime, code=$code,status=$status")
    }

    override fun onError(code: Int, msg: String?) {
        // Negative codes -1 to -13 each name an operation that was called too often, and code 0
        // maps to a success text yet is still logged at error level.
        val errorMsg = when (code) {
            0 -> {
                "onError success"
            }
            -1 -> {
                "注册频繁调用"
            }
            -2 -> {
                "注销频繁调用"
            }
            -3 -> {
                "停止推送频繁调用"
            }
            -4 -> {
                "恢复推送频繁调用"
            }
            -5 -> {
                "获取通知栏状态频繁调用"
            }
            -6 -> {
                "设置通知栏type频繁调用"
            }
            -7 -> {
                "清除通知栏type频繁调用"
            }
            -8 -> {
                "打开通知栏设置界面频繁调用"
            }
            -9 -> {
                "清除通知栏消息频繁调用"
            }
            -10 -> {
                "获取push状态频繁调用"
            }
            -11 -> {
                "设置push时间频繁调用"
            }
            -12 -> {
                "请求通知栏权限频繁调用"
            }
            -13 -> {
                "发送ack频繁调用"
            }
            else -> {
                "其他未知错误"
            }
        }
        PushLogger.INSTANCE.e(client.TAG, "onError, code=$code,errorMsg=$errorMsg,msg=$msg")
    }
}
