/*
 * Error for a failed synchronous call; its message includes the code and text.
 */
package com.tencent.wemeet.tmsdk.ipc

class SyncCallException(val code: Int, val msg: String) : Exception("code:$code $msg") {
}
