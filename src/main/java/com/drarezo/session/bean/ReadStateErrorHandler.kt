/*
 * Error callback that logs each throwable it receives and returns nothing.
 */
package com.drarezo.session.bean

import com.drarezo.log.MLog

object ReadStateErrorHandler : Function1<Throwable,Unit> {

    override operator fun invoke(throwable: Throwable) {
        MLog.e(throwable)
    }
}
