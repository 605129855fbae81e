package com.tencent.wemeet.tmsdk.callback

/**
 * SDK callback
 */
interface SDKCallback {
    /**
     * recall for sdk error during sdk used
     *
     * @param code: error code, value is [TMErrorCode]
     * @param msg : error msg
     */
    fun onSDKError(code: Int, msg: String)

    /**
     * recall for sdk init result
     *
     * @param code: error code, value is [TMErrorCode]
     * @param msg : error msg
     */
    fun onSDKInitializeResult(code: Int, msg: String)

    /**
     * recall for show logs window result
     *
     * @param code: error code, value is [TMErrorCode]
     * @param msg : error msg
     */
    fun onShowLogsResult(code: Int, msg: String)

    /**
     * recall for sdk state reset by third party
     *
     * @param code: error code, value is [TMErrorCode]
     * @param msg : error msg
     */
    fun onResetSDKState(code: Int, msg: String)
}
