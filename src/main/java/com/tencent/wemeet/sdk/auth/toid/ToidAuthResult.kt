package com.tencent.wemeet.sdk.auth.toid

import com.tencent.wemeet.sdk.auth.model.AccountInfo

/**
 * Result passed to ToidAuthCallback.onToidResponse; a nonzero errCode is forwarded with msg as an
 * auth error, otherwise accountInfo as the login.
 */
class ToidAuthResult(
	val errCode: Int,
	val msg: String,
	val accountInfo: AccountInfo
) {
	override fun toString(): String {
		return "ToidAuthResult(errCode=$errCode, msg='$msg', accountInfo=$accountInfo)"
	}
}
