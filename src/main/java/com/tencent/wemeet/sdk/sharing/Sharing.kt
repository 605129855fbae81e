package com.tencent.wemeet.sdk.sharing

import android.app.Activity
import android.content.Context

abstract class Sharing {
    var errorCallback: ((SharingException) -> Unit)? = null
    var completeCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    /**
     * 判断发起分享的应用是否安装
     *
     * @param context 上下文
     */
    open fun isAppInstalled(context: Context): Boolean = true

    /**
     * 应用未安装提示 id
     */
    open fun onAppNotInstalledTips(): Int = -1

    /**
     * 分享结束后回调
     *
     * @param callback 回调
     * @return 返回一个 Sharing（分享）对象
     */
    fun onComplete(callback: () -> Unit): Sharing {
        // Each builder call replaces the earlier callback and returns this for chaining.
        completeCallback = callback
        return this
    }

    /**
     * 分享取消回调
     *
     * @param callback 回调
     * @return 返回一个 Sharing（分享）对象
     */
    fun onCancel(callback: () -> Unit): Sharing {
        cancelCallback = callback
        return this
    }

    /**
     * 分享异常回调
     *
     * @param callback 回调
     * @return 返回一个 Sharing（分享）对象
     */
    fun onError(callback: (SharingException) -> Unit): Sharing {
        errorCallback = callback
        return this
    }

    /**
     * 发送分享后的回调
     */
    var onSendCompleteCallback: (() -> Unit)? = null

    /**
     * 发送分享
     *
     * @param activity 当前 activity
     */
    fun send(activity: Activity) {
        // If the app is missing, only errorCallback runs; onSend and onSendCompleteCallback are
        // skipped.
        if (!isAppInstalled(activity)) {
            errorCallback?.invoke(
                SharingException(
                    this,
                    SharingException.CODE_APP_NOT_FOUND,
                    SharingException.MSG_APP_NOT_INSTALLED
                )
            )
            return
        }
        onSend(activity)
        onSendCompleteCallback?.invoke()
    }

    abstract fun onSend(activity: Activity)
}
