/*
 * Records transfer progress for the transmission found by file id and notifies the UI over
 * EventBus. Nothing happens unless the record's identifier still has a task in the upload or
 * download map that is not disposed. Only records with status 3, 2 or 1 are touched, and progress
 * events are throttled per identifier.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransProgressEvent
import com.drarezo.lenovo.event.TransRefreshEvent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

fun updateProgress(id: Long, current: Long, total: Long) {
    val queryByFileId = TransmissionDao.queryByFileId(id)
    queryByFileId?.let { it ->
        val uploadDisposable: Disposable? = TransmissionHelper.uploadTaskMap[it.identifier]
        val downloadDisposable: Disposable? = TransmissionHelper.downloadTaskMap[it.identifier]
        //如果任务已经被取消，就不去更新UI
        if(uploadDisposable == null && downloadDisposable == null){
            return
        }
        if(uploadDisposable != null && (uploadDisposable.isDisposed)){
            return
        }
        if(downloadDisposable != null && (downloadDisposable.isDisposed)){
            return
        }
        if (it.status == 3
            || it.status == 2
            || it.status == 1
        ) {
            TransmissionDao.updateProgress(id, current, total)
            val currentStatus = when {
                // current 0 gives 2 even when total is also 0, while current 1000 of total 1000
                // gives 1.
                current == 0L || current < total -> {
                    2
                }
                else -> {
                    1
                }
            }
            if (currentStatus != it.status) {
                EventBus.getDefault().post(TransRefreshEvent(it))
            }
            val identifier = it.identifier
            if (identifier != null) {
                // With no stored time, the default 0 lets the first event through. Later events
                // wait 600 ms, except the one where current equals total.
                val lastProgressUpdate = TransmissionHelper.progressUpdateMap[identifier] ?: 0L
                if (System.currentTimeMillis() - lastProgressUpdate < 600 && current != total) {
                    return
                }
                TransmissionHelper.progressUpdateMap[identifier] = System.currentTimeMillis()
                EventBus.getDefault().post(TransProgressEvent(it))
            }
        }
    }
}
