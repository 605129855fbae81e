/*
 * Connects okdownload callbacks for one transfer record to app-side state. Bytes from the
 * per-block fetch callbacks are added up and passed, with the total length, to TransmissionHelper
 * under the record's file id. taskEnd marks the record as succeeded or failed. A server-canceled
 * response shows a toast for specific status codes and removes the record from the database, while
 * a socket timeout only shows a toast. Every task end posts a TransRefreshEvent, and the
 * connection and trial callbacks only log.
 */
package com.drarezo.lenovo.http

import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransRefreshEvent
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import java.net.SocketTimeoutException
import org.greenrobot.eventbus.EventBus

/**
 * The counters are instance state, so reusing one listener for several tasks would merge their
 * byte counts into one progress value.
 */
class TransmissionDownloadListener(var info: TransmissionInfo) : DownloadListener {

    /**
     * Sums the bytes reported by every block's progress callback. A restart from the beginning resets it.
     */
    var current = 0L
    /**
     * Total expected bytes, used as the progress denominator; it stays 0 until fetchStart or
     * fetchEnd assigns it.
     */
    var length = 0L

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
        MLog.i("connectEnd blockIndex:$blockIndex")
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
        MLog.i("connectStart blockIndex:$blockIndex")
    }

    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
        MLog.i("connectTrialEnd")
    }

    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: MutableMap<String, MutableList<String>>) {
        MLog.i("connectTrialStart")

    }

    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {
        // The library downloads the whole file again here, so bytes already counted must be
        // dropped or current could exceed length.
        current = 0L
        MLog.i("downloadFromBeginning")
    }

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
        MLog.i("downloadFromBreakpoint")
    }

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        // length is set to the task's total length at fetch start and again at fetch end, falling
        // back to this block's contentLength.
        length = task.info?.totalLength ?: contentLength
        MLog.i("fetchEnd blockIndex:$blockIndex contentLength:$contentLength current:$current")
    }

    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
        current += increaseBytes
        MLog.i("fetchProgress blockIndex:$blockIndex increaseBytes:$increaseBytes current:$current")
        // A record without a file reports progress under id 0. For example, blocks reporting 4096
        // and then 8192 bytes send current as 12288 against length.
        TransmissionHelper.updateProgress(info.file?.id ?: 0L, current, length)

    }

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        // With several blocks, contentLength covers only one block, so the task total is preferred
        // to keep the denominator whole.
        length = task.info?.totalLength ?: contentLength
        MLog.i("fetchStart blockIndex:$blockIndex contentLength:$contentLength current:$current")
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
        // Every cause other than COMPLETED, including a cancel, is recorded as an error.
        if (cause == EndCause.COMPLETED) {
            TransmissionHelper.downloadSuccess(info)
        } else {
            TransmissionHelper.downloadError(info)
        }
        // Only a server-canceled response carries a status code; codes not listed get no toast but
        // still reach the deletion below.
        if (realCause != null && realCause is ServerCanceledException) {
            when (realCause.responseCode) {
                403 -> {
                    ToastUtils.showShort(ConnectApplication.getInstance(), "暂无操作权限")
                }
                412 -> {
                    ToastUtils.showShort(ConnectApplication.getInstance(), "请求的资源未满足前提条件")
                }
                404 -> {
                    ToastUtils.showShort(ConnectApplication.getInstance(), "文件不存在")
                }
                401 -> {
                    ToastUtils.showShort(ConnectApplication.getInstance(), "鉴权异常")
                }
                405 -> {
                    ToastUtils.showShort(ConnectApplication.getInstance(), "不允许使用请求行中所指定的方法")
                }
                400 -> {
                    ToastUtils.showShort(ConnectApplication.getInstance(), "参数错误")
                }
                409 -> {
                    ToastUtils.showShort(ConnectApplication.getInstance(), "请求的资源冲突")
                }
                500 -> {
                    ToastUtils.showShort(ConnectApplication.getInstance(), "服务内部错误")
                }
            }
            // Any non-200 code deletes the record, so a 404 both shows a toast and deletes it,
            // while a timeout keeps the record.
            if (realCause.responseCode != 200) {
                TransmissionDao.dao().delete(info)
            }
        } else if (realCause != null && realCause is SocketTimeoutException) {
            ToastUtils.showShort(ConnectApplication.getInstance(), "请求超时")
        }
        // Posted on every end, whether success or failure, and after the database change, so
        // refreshed views see any deletion.
        EventBus.getDefault()
                .post(TransRefreshEvent())
        MLog.i("taskEnd")
    }

    override fun taskStart(task: DownloadTask) {
        MLog.i("taskStart")
    }


}
