package com.tencent.wemeet.tmsdk

/**
 * All failures are negative and SUCCESS is 0, so callers can test for a nonzero code. The
 * callbacks report these values.
 */
object TMErrorCode {
    const val SUCCESS = 0
    const val UNKNOWN = -1005 // 未定义错误

    const val SERVER_CONFIG_FAIL = -1001   // 服务端公共配置错误
    const val INVALID_AUTH_CODE = -1002    // 授权码格式错误
    const val LOGOUT_IN_MEETING = -1003    // 会议中登出，登出失败
    const val LOGIN_ABORTED = -1004        // 登录已被登出中断，登录失败
    const val USER_NOT_AUTHORIZED = -1006  // 会议 user_room_cfg 配置不合法，通常是昵称不合法
    const val USER_IN_MEETING = -1007      // 重复加入会议，若应用强制加入会议，需要先等上次加入会议返回后才能重新加入

    const val INVALID_PARAM = -1008        // 公共接口参数不合法
    const val INVALID_MEETING_CODE = -1009 // 加入会议错误，公共统一错误码，详细错误在 join 接口中体现
    const val INVALID_NICKNAME = -1010     // 昵称不合法
    const val DUPLICATE_INIT_CALL = -1011  // 不合法的重复调用 Init
    const val ACCOUNT_ALREADY_LOGIN = -1012 // 已经是登录状态，无需再登录

    const val SDK_NOT_INITIALIZED = -1013  // SDK没有初始化
    /**
     * Unlike the others, this value sits outside the -1001 to -1020 range.
     */
    const val ASYNC_TIMEOUT = -1           // 异步接口无回调超时
    const val SYNC_CALL_TIMEOUT = -1014    // 同步接口调用超时

    const val IS_IN_LOGINING = -1017       // 正在登录中，需要等待登录结果回调后重试
    const val CHILD_PROCESS_DIE = -1020    // 子进程挂掉
}
