/*
 * Turns any RxJava error into one fixed network-error message, which is resolved from the
 * activity's resources and posted with code -1 to TencentAVChatManager.errorLive.
 */
package com.drarezo.avchat.manager

import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.rest.result.ErrorBean

import io.reactivex.functions.Consumer

class ActivityNetErrorConsumer(private val activity: AVBaseActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        showNetworkError(t)
    }

    private fun showNetworkError(t: Throwable) {
        val content = activity.getString(R.string.av_internet_not_err)
        TencentAVChatManager.errorLive.postValue(ErrorBean(-1, content))
    }
}
