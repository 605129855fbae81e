/*
 * Receives the result of the reconnect attempt started from the failed-connection dialog, and does
 * nothing with it.
 */
package com.drarezo.main

import com.drarezo.http.result.Result
import com.drarezo.muc.api.model.LoginInfo
import io.reactivex.functions.Consumer

internal object FailedDialogResultConsumer : Consumer<Result<LoginInfo>> {
    override fun accept(r: Result<LoginInfo>) {

    }
}
