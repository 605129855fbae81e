package com.tencent.wemeet.sdk.rdm

import android.app.Application
import android.content.Context
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 *  RDM 的接口，具体实现详见 [RdmSDK]
 */
interface RdmSDKImpl {

    /**
     * 初始化上报 SDK
     */
    fun init(channelName: String, application: Application)

    /**
     *  设置上报的 appId 和 appUid
     */
    fun setCrashReportId(app: Application, appId: String, appUid: String)

    /**
     *  设备 model
     */
    fun setDeviceModel(context: Context, deviceModel: String)

    /**
     * 设置设备 ID
     */
    fun setDeviceId(context: Context, deviceId: String)

    /**
     * 追加上报信息
     */
    fun appendReportData(app: Context, key: String, value: String)

    /**
     * 开启热修复
     */
    fun enableHotFixIfNeeded(hotPatchRestartActivityAllowlist: Set<Class<out BaseActivity>>)

    /**
     * 关闭热修复
     */
    fun disableHotFix()
}
