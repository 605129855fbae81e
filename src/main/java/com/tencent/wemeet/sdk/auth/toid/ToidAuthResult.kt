package com.tencent.wemeet.sdk.auth.toid

import com.tencent.wemeet.sdk.auth.model.AccountInfo

/**
 * Result passed to ToidAuthCallback.onToidResponse; only accountInfo is forwarded from there.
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
