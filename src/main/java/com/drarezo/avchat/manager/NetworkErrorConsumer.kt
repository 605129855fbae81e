/*
 * Posts a generic network-error ErrorBean with code -1 to errorLive on any error. The throwable
 * itself is ignored, even when null.
 */
package com.drarezo.avchat.manager

import android.content.Context
import com.drarezo.avchat.R
import com.drarezo.avchat.rest.result.ErrorBean
import io.reactivex.functions.Consumer

class NetworkErrorConsumer(private val context: Context) : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        val errorMsg = context.getString(R.string.av_internet_not_err)
        TencentAVChatManager.errorLive.postValue(ErrorBean(-1, errorMsg))
    }
}
