/*
 * Singleton that forwards auth, auto-auth and logout to external native functions and holds lists
 * of toid auth and logout callbacks. Adding a callback twice keeps both entries, and only auth
 * callbacks can be removed.
 */
package com.tencent.wemeet.sdk.auth.toid

import com.tencent.wemeet.sdk.auth.model.AuthParam
import com.tencent.wemeet.sdk.auth.model.OAuth2Param
import java.util.concurrent.CopyOnWriteArrayList

object ToidPlugin {
	/**
	 * Copy-on-write lists let callbacks be added or removed while another thread iterates over a
	 * stable snapshot.
	 */
	private var mLogoutCallbacks = CopyOnWriteArrayList<ToidLogoutCallback>()
	private var mAuthCallbacks = CopyOnWriteArrayList<ToidAuthCallback>()

	fun autoAuth() {
		nativeAutoAuth()
	}

	fun logout() {
		nativeLogout()
	}

	fun registerLogoutCallback(callback: ToidLogoutCallback) {
		mLogoutCallbacks.add(callback)
	}

	fun registerAuthCallback(callback: ToidAuthCallback) {
		mAuthCallbacks.add(callback)
	}

	/**
	 * Returns true only if the callback was present, and removes a single occurrence when it was
	 * added twice.
	 */
	fun unregisterAuthCallback(callback: ToidAuthCallback) = mAuthCallbacks.remove(callback)

	fun auth(param: AuthParam) {
		if (param is OAuth2Param) {
			// An empty code, which every SSOAuthParam carries, throws before any native call.
			if (param.authCode.isEmpty())
				throw IllegalArgumentException("invalid authCode = ${param.authCode}")
			nativeAuth(param.authCode)
		} else {
			throw UnsupportedOperationException("unsupported login method: ${param.getLoginMethod()}")
		}
	}

	private external fun nativeLogout()
	private external fun nativeAutoAuth()
	private external fun nativeAuth(authCode: String)
}
