package app.rx.auth.retry

import app.muc.relogin.LoginRetryFunction
import com.drarezo.http.result.Result
import com.drarezo.http.rx.ExpiredRetry

/**
 * Retries a request once after an automatic re-login when its access token has expired.
 */
class AuthRetry<T : Result<*>> : ExpiredRetry<T>(LoginRetryFunction())
