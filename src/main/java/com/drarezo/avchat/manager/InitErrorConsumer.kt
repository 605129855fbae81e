/*
 * Handles a failed SDK initialization. It logs the error, resets tokenStartTime to 0 and posts a
 * generic network error with code -1 to errorLive. It then calls changeVideo with the
 * camera-anchor flag set.
 */
package com.drarezo.avchat.manager

import android.content.Context
import com.drarezo.avchat.R
import com.drarezo.avchat.rest.result.ErrorBean
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

class InitErrorConsumer(
    private val context: Context,
    private val name: String,
    private val sid: String
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        MLog.d("TencentAVChatManager", "init SDK error：" + throwable.message)
        TencentAVChatManager.tokenStartTime = 0

        val errorMsg = context.getString(R.string.av_internet_not_err)
        TencentAVChatManager.errorLive.postValue(ErrorBean(-1, errorMsg))
        // The constructor's name goes in as fid and sid as cid.
        TencentAVChatManager.changeVideo(
            isCameraAnchor = true,
            context = context,
            fid = name,
            cid = sid
        )
    }
}
