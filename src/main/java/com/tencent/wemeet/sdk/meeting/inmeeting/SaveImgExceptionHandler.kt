/*
 * Coroutine exception handler: prints the uncaught exception's stack trace, then sends event 7
 * with result 1 to the activity's view model. It acts only once installed in a coroutine context.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class SaveImgExceptionHandler(private val activity: UIWebViewActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.viewModel.handle(7, mapOf("result" to 1))
    }
}
