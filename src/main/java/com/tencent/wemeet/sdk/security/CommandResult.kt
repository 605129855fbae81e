package com.tencent.wemeet.sdk.security

/**
 * What execCmd returns: the shell's exit code (-1 when it could not run) and its output.
 */
data class CommandResult(val result: Int, val successMsg: String, val errorMsg: String)
