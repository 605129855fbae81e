/*
 * Maps every RxJava error to the same network-error text, read from the context's resources and
 * posted as ErrorBean code -1 on TencentAVChatManager.errorLive.
 */
package com.drarezo.avchat.manager

import android.content.Context

import com.drarezo.avchat.R
import com.drarezo.avchat.rest.result.ErrorBean

import io.reactivex.functions.Consumer

class ContextNetErrorConsumer(private val context: Context) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        showNetworkError(t)
    }

    private fun showNetworkError(t: Throwable) {
        val content = context.getString(R.string.av_internet_not_err)
        TencentAVChatManager.errorLive.postValue(ErrorBean(-1, content))
    }
}
