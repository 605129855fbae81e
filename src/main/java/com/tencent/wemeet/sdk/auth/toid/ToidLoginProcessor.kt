package com.tencent.wemeet.sdk.auth.toid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import com.tencent.wemeet.sdk.auth.AuthCallback
import com.tencent.wemeet.sdk.auth.AuthConstants.CODE_SUCCESS
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.OnActivityResultCallback
import com.tencent.wemeet.sdk.auth.model.AuthParam
import com.tencent.wemeet.sdk.auth.model.ToidAuthParam
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Wraps another login processor. Its successful auth is sent to ToidPlugin, and the toid response
 * is reported as a ToidAuthParam success, or as an auth error when it carries a nonzero error code.
 */
open class ToidLoginProcessor<T : AuthParam>(val internalLoginProcessor: LoginProcessor<T>?) :
	LoginProcessor<ToidAuthParam>(),
	AuthCallback<T>, OnActivityResultCallback,
	ToidAuthCallback, ToidLogoutCallback {

	private var mThirdPartyAuthParam: AuthParam? = null

	/**
	 * Every instance registers for the inner processor's callbacks and toid logout. Neither
	 * registration is removed in this class.
	 */
	init {
		internalLoginProcessor?.registerLoginCallback(this)
		ToidPlugin.registerLogoutCallback(this)
	}

	override fun isAppInstalled(): Boolean {
		return internalLoginProcessor?.isAppInstalled() ?: false
	}

	override fun isAppVersionSupport(context: Context): Boolean {
		return internalLoginProcessor?.isAppVersionSupport(context) ?: false
	}

	/**
	 * Registered before the inner login starts so the toid response is not missed; removed in
	 * onToidResponse or when the inner login is cancelled or fails. Repeated calls without a
	 * response add this again, since the list allows duplicates.
	 */
	override fun login(arguments: Bundle?): Int {
		ToidPlugin.registerAuthCallback(this)
		return internalLoginProcessor!!.login(arguments)
	}

	override fun isLogin(): Boolean {
		return false
	}

	override fun login(activity: Activity, arguments: Bundle?): Int {
		ToidPlugin.registerAuthCallback(this)
		return internalLoginProcessor!!.login(activity, arguments)
	}

	/**
	 * Returns 0 without waiting; the unauthorized state is reported later through onToidLogout.
	 */
	override fun logout(): Int {
		ToidPlugin.logout()
		return 0
	}

	override fun onAuth() {
	}

	override fun onUnauthorized() {
	}

	override fun onError(errorCode: Int, messageResId: Int) {
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (internalLoginProcessor is OnActivityResultCallback) {
			internalLoginProcessor.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onAuthCancel() {
		ToidPlugin.unregisterAuthCallback(this)
		notifyAuthCancel()
	}

	override fun onAuthError(code: Int, detail: String) {
		ToidPlugin.unregisterAuthCallback(this)
		notifyAuthError(code, detail)
	}

	/**
	 * notifyAuth runs before ToidPlugin.auth. Exceptions from auth (non-OAuth2Param or empty
	 * authCode) propagate to the caller.
	 */
	override fun onAuthSuccess(param: T?) {
		if (param == null) {
			ToidPlugin.unregisterAuthCallback(this)
			notifyAuthError(-1, "toid: missing auth params")
			return
		}
		notifyAuth()
		mThirdPartyAuthParam = param
		ToidPlugin.auth(param)
	}

	@Throws(RemoteException::class)
	override fun onToidLogout() {
		LoggerHolder.log(7, LogTag.DEFAULT.name, internalLoginProcessor.toString(), null, "unknown_file", "unknown_method", 0)
		notifyUnauthorized()
	}

	companion object {
		const val TAG = "ToidLoginProcessor"
	}

	/**
	 * Unregister first so later responses no longer reach this instance.
	 */
	override fun onToidResponse(result: ToidAuthResult) {
		ToidPlugin.unregisterAuthCallback(this)
		LoggerHolder.log(7, LogTag.DEFAULT.name, result.toString(), null, "unknown_file", "unknown_method", 0)
		if (result.errCode != CODE_SUCCESS) {
			notifyAuthError(result.errCode, result.msg)
			return
		}
		notifyAuthSuccess(ToidAuthParam(result.accountInfo))
	}
}
