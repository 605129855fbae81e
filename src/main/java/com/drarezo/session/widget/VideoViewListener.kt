/*
 * Filters transfer callbacks down to those for the message bound to one VideoView, and posts a
 * matching runnable to the UI thread for each accepted event. valid checks the request's tag, the
 * message subtype, the download URL or upload path, and whether the view is attached.
 */
package com.drarezo.session.widget

import android.text.TextUtils

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType.SubType
import com.drarezo.util.MainThreadUtils
import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferMethod
import com.branoro.transfer.TransferStateInfo

import app.util.transfer.MessageTransfers
import core.storage.transfer.TransferRequest

class VideoViewListener(internal val videoView: VideoView) : TransferListener {

    private fun valid(request: TransferRequest, info: TransferStateInfo? = null): IMMessage? {
        val message = request.tag as IMMessage?
        if (videoView.mMsg != message && message != null) {
            return null
        }
        // Runs before the subtype and URL checks. onCancel and onFail pass no info, so the bound
        // message's progress is set to 0.
        videoView.mMsg?.setProcess(info?.progress ?: 0f)
        if (message?.messageSubType == SubType.MESSAGE_CHAT_VIDEO || message?.messageSubType == SubType.MESSAGE_MIXIN_CHAT_VIDEO) {
            // Requests whose method is neither DOWNLOAD nor UPLOAD skip both path checks.
            val infoUrl = request.url
            // 下载的东西不一致
            if (request.method == TransferMethod.DOWNLOAD && !TextUtils.equals(MessageTransfers.downloadUrl(message), infoUrl)) {
                return null
            }
            val sourceUrl = request.path
            // 上传的东西不一致
            if (request.method == TransferMethod.UPLOAD && !TextUtils.equals(MessageTransfers.uploadPath(message), sourceUrl)) {
                return null
            }
            // A detached view gets no UI update.
            if (videoView.isAttachedToWindow) {
                return message
            }
        }
        return null
    }

    override fun onCancel(request: TransferRequest) {
        valid(request) ?: return
        MainThreadUtils.runOnUiThread(CancelRunnable(this))
    }

    override fun onFail(request: TransferRequest, e: Throwable?) {
        valid(request) ?: return
        MainThreadUtils.runOnUiThread(FailRunnable(this, e))
    }

    override fun onProcess(request: TransferRequest, info: TransferStateInfo?) {
        valid(request, info) ?: return
        MainThreadUtils.runOnUiThread(ProcessRunnable(this, info))
    }

    override fun onStart(request: TransferRequest, info: TransferStateInfo?) {
        valid(request, info) ?: return
        MainThreadUtils.runOnUiThread(StartRunnable(this, info))
    }

    override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) {
        // Only onSuccess forwards the matched message to its runnable.
        val message = valid(request, info) ?: return
        MainThreadUtils.runOnUiThread(SuccessRunnable(message, this, info))
    }

}
