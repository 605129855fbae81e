/*
 * Drives chunked uploads and downloads, keeping each task's TransmissionDao row in step with its
 * running Rx subscription. The two Disposable maps, keyed by task identifier, hold each task's
 * live network call so pause, resume and clear can dispose it. progressUpdateMap holds bytes done
 * per key for the UI. Resumed uploads go from resumeUploadTask through dealUploadChunkResult into
 * uploadFileBlock, which calls itself block by block and then commitUploadComplete. Downloads go
 * from download or resumeItem through createDownloadTask into downloadFileBlock, which calls
 * itself until totalBytes is covered. The success and error methods write the row's status and
 * post TransRefreshEvent so the list reloads.
 */
package com.drarezo.lenovo.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.activity.ActivityStack
import app.events.im.group.provider.GroupManagerProvider
import com.google.gson.Gson
import com.liulishuo.okdownload.DownloadTask
import com.drarezo.base.BaseActivity
import com.drarezo.http.result.Result
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.lenovo.adapter.BaseAdapter
import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransRefreshEvent
import com.drarezo.lenovo.event.TransWatchEvent
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.http.NeedUploadChunksVo
import com.drarezo.lenovo.http.UploadChunksVo
import com.drarezo.lenovo.http.UploadCommitVo
import com.drarezo.lenovo.model.CapacityInfo
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.connect.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object TransmissionHelper {
    /**
     * Live upload call per task identifier. uploadFileBlock replaces the entry for each block, so
     * disposing it stops the block in flight, and with it the chain of later blocks started from
     * that block's callback.
     */
    internal var uploadTaskMap = ConcurrentHashMap<String, Disposable>()
    /**
     * Live download call per task identifier, replaced for each block by downloadFileBlock in the
     * same way as uploads.
     */
    internal var downloadTaskMap = ConcurrentHashMap<String, Disposable>()
    /**
     * Bytes transferred so far. The block listeners key it by task identifier; updateProgress keys
     * it by a file id turned into a string; both kinds of key share this one map.
     */
    internal var progressUpdateMap = ConcurrentHashMap<String, Long>()

    /**
     * Removes one task: disposes any running call for its identifier in either map, deletes its
     * row and posts a refresh. A null wrap does nothing. The work runs on the IO dispatcher, so
     * the caller returns before the delete happens.
     */
    fun clear(transmissionWrap: TransmissionWrap?) {
        transmissionWrap?.run {
            MainScope().launch(Dispatchers.IO) {
                transmissionWrap.info.identifier?.let { identifier ->
                    downloadTaskMap.remove(identifier)?.dispose()
                    uploadTaskMap.remove(identifier)?.dispose()
                }
                TransmissionDao.dao().delete(transmissionWrap.info)
                EventBus.getDefault().post(TransRefreshEvent())
            }
        }
    }

    /**
     * Deletes the given finished tasks and their downloaded local files on the IO scheduler, then
     * toasts success or failure on the main thread. The refresh event is posted in doFinally, so
     * the list reloads on either outcome.
     */
    fun clearDone(list: List<TransmissionWrap>) {
        // An empty list is filtered out. Nothing is deleted and neither toast shows, but doFinally
        // still posts the refresh event.
        Observable.just(list).filter {
            if (it.isEmpty()) {
                return@filter false
            } else {
                return@filter true
            }
        }.doOnNext {
            // ret holds the row count of the latest delete that completed. An exception for one
            // item is logged and does not stop the loop.
            var ret = 0
            list.forEach { wrap ->
                wrap.info.identifier?.let { identifier ->
                    downloadTaskMap.remove(identifier)?.dispose()
                    uploadTaskMap.remove(identifier)?.dispose()
                }
                try {
                    ret = TransmissionDao.dao().delete(wrap.info)
                    LenovoFileUtils.deleteDownload(wrap.fileInfo)
                } catch (e: Exception) {
                    MLog.e(e)
                }
            }
            // Throwing here routes to the error consumer, so the failure toast shows whenever that
            // count is zero or less.
            if (ret <= 0) throw RuntimeException("DeleteFail")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                EventBus.getDefault().post(TransRefreshEvent())
            }.subscribe({
                ToastUtils.showShort(ConnectApplication.getInstance(), R.string.sd_operation_success)
            }, {
                ToastUtils.showShort(ConnectApplication.getInstance(), R.string.sd_lenovo_file_delete_failed)
            })

    }

    /**
     * Opens a finished download's local file from the top activity, and does nothing when there is
     * none. The write checks run on IO behind a cancelable wait dialog bound to the activity
     * lifecycle. The original path is opened only when either candidate is writable and the
     * original file exists; otherwise the alternate path is opened.
     */
    fun clickDoneItem(wrap: TransmissionWrap) {
        ActivityStack.getTopActivity()?.let { activity ->
            val filePath = LenovoFileUtils.getFilePath(wrap)
            val path = filePath.path
            // Alternate location: the same path with "-2" appended, so /x/a.pdf becomes
            // /x/a.pdf-2.
            val compatPath = "${path}-2"
            Observable.just(filePath)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    Handler(Looper.getMainLooper()).post {
                        activity.waitDialog(R.string.sd_loading, true) {
                            it?.setCancelable(true)
                        }
                    }
                }.compose((activity as BaseActivity<*>).bindToLifecycle()).map {
                    val originPermission = File(path).canWrite()
                    val pluginPermission = File(compatPath).canWrite()
                    // True if either file is writable. The subscriber still checks separately that
                    // the original file exists.
                    originPermission || pluginPermission
                }.observeOn(AndroidSchedulers.mainThread()).doFinally {
                    Handler(Looper.getMainLooper()).post {
                        activity.cancelWaitDialog()
                    }
                }.subscribe { canWrite ->
                    if (canWrite && filePath.exists()) {
                        ShareHelper.openLocalFile(activity, path)
                    } else {
                        ShareHelper.openLocalFile(activity, compatPath)
                    }
                }
        }
    }

    /**
     * Handles the server's answer to a needUploadChunks request for the task with this identifier,
     * which is reloaded from TransmissionDao. If there is no upload_id or no needed block, nothing
     * is left to send and the upload is committed at once. Otherwise the uploadId and server path
     * are stored, and uploading restarts from the first block whose hash the server asks for. A
     * failed result toasts and marks the task failed.
     */
    internal fun dealUploadChunkResult(result: Result<NeedUploadChunkInfo>, identifier: String) {
        val dbTransmission = TransmissionDao.queryByIdentifier(identifier)
        MLog.d(result)
        if (result.isSuccess) {
            val uploadInfo = result.data
            if (TextUtils.isEmpty(uploadInfo.upload_id) || (uploadInfo.needed_block?.size ?: 0) <= 0) {
                // Both the reloaded row and the server path must be non-null here, or this throws.
                commitUploadComplete(dbTransmission!!, result.data.path!!)
                ToastUtils.showShort(ConnectApplication.getInstance(), R.string.sd_task_done)
            } else {
                dbTransmission?.uploadId = uploadInfo.upload_id
                dbTransmission?.file?.let {
                    it.path = result.data.path!!
                    FileDao.dao().createOrUpdate(it)
                }
                val hashList = dbTransmission?.file?.fileHashList
                // index starts one past the last hash, so it stays at the list size when no needed
                // hash matches.
                var index = hashList?.size ?: 0
                // Finds the lowest position in the local hash list whose hash equals any needed
                // hash, ignoring case. Example: local hashes [a,b,c,d] and needed [D,b] give index
                // 1.
                uploadInfo.needed_block?.let {
                    it.forEachIndexed { neededIndex, _ ->
                        hashList?.forEachIndexed { blockIndex, s ->
                            if (it[neededIndex].equals(s, true)) {
                                if (blockIndex < index) {
                                    index = blockIndex
                                }
                            }
                        }
                    }
                }
                // Stored as one before the first needed block, because uploadFileBlock starts at
                // finishBlockIndex + 1. In the example, finishBlockIndex becomes 0 and block 1 is
                // sent next.
                dbTransmission?.finishBlockIndex = index - 1
                dbTransmission?.totalBlockCount = hashList?.size ?: 0
                MLog.d("startBlockIndex=${index},finishBlockIndex=${dbTransmission?.finishBlockIndex},totalBlockCount=${dbTransmission?.totalBlockCount}")
                // Every block from index to the end is sent, including ones the server did not
                // list. uploadFileBlock commits after the last one.
                uploadFileBlock(dbTransmission!!, result.data.path!!)
                ActivityStack.getTopActivity()?.let {
                    ToastUtils.showShort(it, R.string.sd_share_list_download)
                }
            }
        } else {
            toastError(result.code, result.msg)
            uploadError(dbTransmission)
        }
    }

    /**
     * Disposes the running call for transType 1 (download map) or transType 2 (upload map) and
     * sets status 6; the map entry itself stays. The row is updated for any transType, but the
     * status changes only for 1 and 2. needSendEvent false lets batch callers post a single
     * refresh at the end.
     */
    fun pauseItem(taskItem: TransmissionInfo, needSendEvent: Boolean = true) {
        MLog.d("pauseItem:${taskItem.path}")
        when {
            taskItem.transType == 1 -> {
                downloadTaskMap[taskItem.identifier]?.run {
                    if (!this.isDisposed) {
                        dispose()
                        MLog.d("pause download item complete")
                    }
                }
                taskItem.status = 6
            }
            taskItem.transType == 2 -> {
                uploadTaskMap[taskItem.identifier]?.run {
                    if (!this.isDisposed) {
                        dispose()
                        MLog.d("pause upload item complete")
                    }
                }
                taskItem.status = 6
            }
        }
        TransmissionDao.dao().update(taskItem)
        if (needSendEvent) EventBus.getDefault().post(TransRefreshEvent(taskItem))
    }

    /**
     * Restarts a task. A still-live call is disposed and removed first so two calls never run for
     * one task. A download then continues from finishBlockIndex + 1 through createDownloadTask; an
     * upload asks the server which chunks it still needs. Both restarts are asynchronous, so
     * status 3 is written before any transfer result arrives.
     */
    fun resumeItem(taskItem: TransmissionInfo, needSendEvent: Boolean = true) {
        MLog.d("resumeItem:${taskItem.path}")
        when {
            taskItem.transType == 1 -> {
                downloadTaskMap[taskItem.identifier]?.let {
                    if (!it.isDisposed) {
                        it.dispose()
                        downloadTaskMap.remove(taskItem.identifier)
                    }
                }
                // path must be non-null; each downloaded block is appended to this file.
                createDownloadTask(taskItem, taskItem.path!!)
                taskItem.status = 3
            }
            taskItem.transType == 2 -> {
                uploadTaskMap[taskItem.identifier]?.let {
                    if (!it.isDisposed) {
                        it.dispose()
                        uploadTaskMap.remove(taskItem.identifier)
                    }
                }
                resumeUploadTask(taskItem)
                taskItem.status = 3
            }
        }
        TransmissionDao.dao().update(taskItem)
        if (needSendEvent) EventBus.getDefault().post(TransRefreshEvent(taskItem))
    }

    /**
     * Sends the file's full chunk hash list so the server can report which chunks it still lacks.
     * teamId is added only when isTeam equals "true", ignoring case. The answer goes to
     * dealUploadChunkResult, and a request error marks the task failed. A task with no file does
     * nothing.
     */
    private fun resumeUploadTask(taskItem: TransmissionInfo) {
        taskItem.file?.let { fileInfo ->
            val needUploadChunksVo = NeedUploadChunksVo()
            needUploadChunksVo.chunkHashes = fileInfo.fileHashList
            needUploadChunksVo.groupSign = fileInfo.groupSign
            needUploadChunksVo.path = fileInfo.path
            needUploadChunksVo.pathType = fileInfo.pathType
            needUploadChunksVo.fileName = fileInfo.fileName
            if ("true".equals(fileInfo.isTeam, true)) {
                needUploadChunksVo.teamId = fileInfo.groupId
            }
            MLog.d("resume upload:${Gson().toJson(needUploadChunksVo)}")
            LenovoClient.client
                .needUploadChunks(needUploadChunksVo)
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dealUploadChunkResult(result, taskItem.identifier!!)
                }, {
                    uploadError(taskItem)
                })
        }
    }

    /**
     * Pauses only the list's ongoing rows, with one refresh event at the end instead of one per
     * item.
     */
    fun pauseAll(list: List<TransmissionWrap>?) {
        list?.filter { wrap -> wrap.viewType == BaseAdapter.TYPE_ONGOING }?.forEach { transmissionWrap ->
            pauseItem(transmissionWrap.info, false)
        }
        EventBus.getDefault().post(TransRefreshEvent())
    }

    /**
     * Disposes every call in both maps, whatever list is on screen. Each matching row, looked up
     * by identifier, gets status 6; a missing row is skipped. Both maps are then emptied.
     */
    fun pauseAll() {
        MLog.i("pause all task")
        uploadTaskMap.forEach { entry ->
            if (!entry.value.isDisposed) {
                entry.value.dispose()
            }
            val dbTransmission = TransmissionDao.queryByIdentifier(entry.key)
            dbTransmission?.let {
                it.status = 6
                TransmissionDao.dao().update(it)
            }
        }
        uploadTaskMap.clear()
        downloadTaskMap.forEach { entry ->
            if (!entry.value.isDisposed) {
                entry.value.dispose()
            }
            val dbTransmission = TransmissionDao.queryByIdentifier(entry.key)
            dbTransmission?.let {
                it.status = 6
                TransmissionDao.dao().update(it)
            }
        }
        downloadTaskMap.clear()
        EventBus.getDefault().post(TransRefreshEvent())
    }

    /**
     * Resumes ongoing rows whose status is not 1, 2 or 3, skipping rows in those states; 3 is the
     * value resumeItem and download write when they start a transfer.
     */
    fun resumeAll(list: List<TransmissionWrap>?) {
        list?.filter { wrap -> wrap.viewType == BaseAdapter.TYPE_ONGOING }?.forEach {
            if (it.info.status != 1 && it.info.status != 2 && it.info.status != 3) {
                resumeItem(it.info, false)
            }
        }
        EventBus.getDefault().post(TransRefreshEvent())
    }

    /**
     * On the IO dispatcher, turns every row with status 3 into status 6, the value pauseItem
     * writes.
     */
    fun resetTransmissionData(context: Context) {
        MainScope().launch(Dispatchers.IO) {
            TransmissionDao.dao().queryForAll().filter { it.status == 3 }.forEach {
                it.status = 6
                TransmissionDao.dao().update(it)
            }
        }
    }

    /**
     * Creates the remote file entry for a local file, lists it back from the server, builds its
     * FileInfo and hands the upload to UploadHashHelper. The same millisecond timestamp id goes to
     * both createFile and getFileInfo. A wait dialog shows only when the context is an Activity.
     * Any failure before the hand-off is logged and toasts the generate-failed message; errors
     * from the upload itself are only logged.
     */
    fun createUploadTask(context: Context, argsInfo: PluginUploadArgsInfo, file: File) {
        val id = System.currentTimeMillis().toString()
        Observable.fromCallable {
            LenovoFileUtils.createFile(argsInfo, id, file)
        }.doOnSubscribe {
            Handler(Looper.getMainLooper()).post {
                (context as? Activity)?.waitDialog(R.string.sd_loading, true)
            }
        }.doFinally {
            Handler(Looper.getMainLooper()).post {
                (context as? Activity)?.cancelWaitDialog()
            }
        }.subscribeOn(Schedulers.io()).concatMap {
            // A nonzero code becomes an error, so listing is skipped and the error consumer runs.
            if (it.code != 0) {
                throw Exception(it.message?.localizedMessage ?: "Unknow error")
            }
            MLog.d("createFile:${it.path}")
            LenovoFileUtils.listFile(it.path!!, argsInfo.root.type ?: "")
        }.subscribe({ listResult ->
            listResult.data?.let { lenovoFileItem ->
                LenovoFileUtils.getFileInfo(argsInfo, lenovoFileItem, file, id)?.let { fileInfo ->
                    UploadHashHelper.uploadFileWithHashList(argsInfo, file.length(), lenovoFileItem, fileInfo)
                        ?.subscribe({
                            MLog.i("文件提交成功")
                        }, {
                            MLog.e(it)
                        })
                }
            }
        }, {
            MLog.e(it)
            ToastUtils.showShort(ConnectApplication.getInstance(), R.string.sd_lenovo_generate_file_failed)
        })
    }

    /**
     * On the IO dispatcher, creates a download task for fileInfo. The identifier comes from the
     * current millis and the target path from diskPath. finishBlockIndex is -1, so block 0 is
     * fetched first. The file and task rows are saved and a refresh is posted before the transfer
     * starts. A null fileInfo does nothing.
     */
    fun download(context: Context, fileInfo: FileInfo?) {
        MainScope().launch(Dispatchers.IO) {
            fileInfo?.let {
                val info = TransmissionInfo()
                info.identifier = System.currentTimeMillis().toString()
                info.file = it
                info.path = it.diskPath
                info.transType = 1
                info.status = 3
                info.finishBlockIndex = -1
                FileDao.dao().createOrUpdate(it)
                TransmissionDao.dao().createOrUpdate(info)
                EventBus.getDefault().post(TransRefreshEvent(info))
                createDownloadTask(info, info.path!!)
            }
        }
    }

    @Deprecated("网盘一期的上传方法，不支持分块")
    fun upload(argsInfo: PluginUploadArgsInfo, file: File) {
        MainScope().launch(Dispatchers.IO) {
            MLog.d("upload ${argsInfo.name}:${file.path}")
        }
    }

    /**
     * Upload success: stamps finishTime, writes status 1, drops the map entry and reports to
     * TransWatchEvent with true for upload. The refresh event is posted even when info is null.
     */
    internal fun uploadSuccess(info: TransmissionInfo?) {
        info?.let {
            it.finishTime = System.currentTimeMillis()
            it.status = 1
            TransmissionDao.dao().createOrUpdate(it)
            uploadTaskMap.remove(it.identifier)
        }
        EventBus.getDefault().post(TransRefreshEvent())
        TransWatchEvent.success(true)
    }

    /**
     * Same as uploadSuccess for downloads; TransWatchEvent receives false.
     */
    internal fun downloadSuccess(info: TransmissionInfo?) {
        info?.let {
            it.finishTime = System.currentTimeMillis()
            it.status = 1
            TransmissionDao.dao().createOrUpdate(it)
            downloadTaskMap.remove(it.identifier)
        }
        EventBus.getDefault().post(TransRefreshEvent())
        TransWatchEvent.success(false)
    }

    /**
     * Upload failure: writes status 5 with a finish time. Because the map entry is removed, a
     * later pause or clear finds nothing to dispose for this task.
     */
    internal fun uploadError(info: TransmissionInfo?) {
        info?.let {
            it.finishTime = System.currentTimeMillis()
            it.status = 5
            TransmissionDao.dao().createOrUpdate(it)
            uploadTaskMap.remove(it.identifier)
        }
        EventBus.getDefault().post(TransRefreshEvent())
        TransWatchEvent.error(true)
    }

    /**
     * Download counterpart of uploadError, reporting false to TransWatchEvent.
     */
    internal fun downloadError(info: TransmissionInfo?) {
        info?.let {
            it.finishTime = System.currentTimeMillis()
            it.status = 5
            TransmissionDao.dao().createOrUpdate(it)
            downloadTaskMap.remove(it.identifier)
        }
        EventBus.getDefault().post(TransRefreshEvent())
        TransWatchEvent.error(false)
    }

    /**
     * Records progress keyed by the file id as a string, and drops the entry once current reaches
     * total; for example, 100 of 100 removes it. The work runs on the IO dispatcher, so the event
     * may arrive after the caller returns.
     */
    fun updateProgress(fileId: Long, current: Long, total: Long) {
        MainScope().launch(Dispatchers.IO) {
            progressUpdateMap[fileId.toString()] = current
            if (current >= total) {
                progressUpdateMap.remove(fileId.toString())
            }
            EventBus.getDefault().post(TransRefreshEvent())
        }
    }

    /**
     * Drops the progress entry when status is 1 or 5, the values the success and error paths
     * write, then posts a refresh.
     */
    fun updateStatus(fileId: Long, status: Int) {
        MainScope().launch(Dispatchers.IO) {
            if (status == 1 || status == 5) {
                progressUpdateMap.remove(fileId.toString())
            }
            EventBus.getDefault().post(TransRefreshEvent())
        }
    }

    @Deprecated("网盘一期的下载方法，不支持分块")
    private fun createDownloadTask(url: String, file: File, fileName: String): DownloadTask {
        val headers = mutableMapOf<String, List<String>>()
        @Suppress("DEPRECATION")
        headers.put("accessToken", mutableListOf(MucSdk.accessToken()))
        return DownloadTask.Builder(url, file)
            .setFilename(fileName)
            .setFilenameFromResponse(false)
            .setPassIfAlreadyCompleted(true)
            .setConnectionCount(1)
            .setPreAllocateLength(false)
            .setMinIntervalMillisCallbackProcess(100)
            .setWifiRequired(false)
            .setAutoCallbackToUIThread(true)
            .setPriority(0)
            .setReadBufferSize(4096)
            .setFlushBufferSize(4096 * 4)
            .setSyncBufferSize(4096 * 16)
            .setSyncBufferIntervalMillis(2000)
            .setHeaderMapFields(headers)
            .build()
    }

    /**
     * Stores the server path in the file row, then asks the server to assemble the uploaded chunks
     * using the file's size, hash list, name, type and uploader. Team id and team name are added
     * only for team uploads; the name comes from the local group cache. The result decides between
     * uploadSuccess and uploadError. A task with no file returns without committing.
     */
    internal fun commitUploadComplete(transmissionInfo: TransmissionInfo, path: String) {
        val fileInfo = transmissionInfo.file ?: return
        transmissionInfo.file?.run {
            this.path = path
            FileDao.dao().createOrUpdate(this)
        }
        val uploadCommitVo = UploadCommitVo()
        uploadCommitVo.bytes = fileInfo.fileSize.toString()
        uploadCommitVo.chunkHashes = fileInfo.fileHashList
        // fileInfo is the same object as transmissionInfo.file, so this name comes from the path
        // just stored above.
        uploadCommitVo.fileName = LenovoFileUtils.getFileNameFromPath(fileInfo.path)
        uploadCommitVo.fileType = FileUtils.getFileExtension(fileInfo.diskPath) //文件后缀名
        uploadCommitVo.fapp = MucSdk.appKey()
        uploadCommitVo.fname = MucSdk.curUserInfo().name //谁传的
        uploadCommitVo.fid = MucSdk.uid()
        uploadCommitVo.groupSign = fileInfo.groupSign
        uploadCommitVo.path = path
        uploadCommitVo.pathType = fileInfo.pathType
        if ("true".equals(fileInfo.isTeam, true)) {
            uploadCommitVo.teamId = fileInfo.groupId //群聊id
            val team = GroupManagerProvider.getGroupManager().getTeam(fileInfo.groupId ?: "", DataFetchType.LOCAL)
            uploadCommitVo.teamName = team?.name //群聊名称
        }
        LenovoClient.client
            .commitUploadComplete(uploadCommitVo)
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                if (result.isSuccess) {
                    uploadSuccess(transmissionInfo)
                } else {
                    toastError(result.code, result.msg)
                    uploadError(transmissionInfo)
                }
            }, {
                MLog.e(it)
                uploadError(transmissionInfo)
            })
    }

    fun getCapacity(): Observable<Result<CapacityInfo>> {
        return LenovoClient.client.capacity()
    }

    /**
     * Codes 401 and 500 share one fixed message resource; any other code shows the server's msg
     * text as it is.
     */
    internal fun toastError(code: Int, msg: String) {
        if (code == 401 || code == 500) {
            ToastUtils.showShort(ConnectApplication.getInstance(), R.string.p_lenovo_error_401)
        } else {
            ToastUtils.showShort(ConnectApplication.getInstance(), msg)
        }
    }

    /**
     * Saves the task row on the IO scheduler and fetches the next block only after the save
     * completes. A save error marks the download failed.
     */
    internal fun createDownloadTask(transmissionInfo: TransmissionInfo, path: String) {
        Observable.just(transmissionInfo)
            .subscribeOn(Schedulers.io())
            .flatMap {
                TransmissionDao.dao().createOrUpdate(transmissionInfo)
                Observable.just(transmissionInfo)
            }
            .subscribe(
                { downloadFileBlock(transmissionInfo, path) },
                {
                    MLog.e(it)
                    downloadError(transmissionInfo)
                }
            )
    }

    /**
     * Sends block finishBlockIndex + 1 as a multipart form: a JSON part describing the chunk and
     * its hash, and a file part holding that block's bytes. Blocks are 4096 * 1024 = 4194304
     * bytes, so block 2 starts at byte 8388608. On success the index is saved and the next block
     * is started from inside the callback, until finishBlockIndex + 1 reaches totalBlockCount and
     * commitUploadComplete runs.
     */
    internal fun uploadFileBlock(
        transmissionInfo: TransmissionInfo,
        path: String
    ) {
        val fileInfo = transmissionInfo.file ?: return
        val file = File(fileInfo.diskPath!!)
        // startBlockIndex also offsets the progress value. Example: in block 2 with 1000 bytes
        // sent, the listener stores 8388608 + 1000 = 8389608.
        val startBlockIndex = transmissionInfo.finishBlockIndex + 1
        // reports the bytes sent so far across all blocks of this file
        val listener = { current: Long, _: Long ->
            transmissionInfo.identifier?.let { identifier ->
                progressUpdateMap[identifier] = startBlockIndex.toLong() * 4096 * 1024 + current
            }
            EventBus.getDefault().post(TransRefreshEvent(transmissionInfo))
        }
        val mediaType = MediaType.parse("application/octet-stream")
        val uploadChunksVo = UploadChunksVo()
        // Throws when the hash list is null or startBlockIndex is past its end.
        // dealUploadChunkResult sets both the index and totalBlockCount from that same list.
        uploadChunksVo.chunkHash = fileInfo.fileHashList!![startBlockIndex]
        uploadChunksVo.groupSign = fileInfo.groupSign
        uploadChunksVo.path = fileInfo.path
        uploadChunksVo.pathType = fileInfo.pathType
        uploadChunksVo.fileName = LenovoFileUtils.getFileNameFromPath(fileInfo.diskPath)
        uploadChunksVo.uploadId = transmissionInfo.uploadId
        val requestBody = MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("lenovoUploadChunk", Gson().toJson(uploadChunksVo))
            .addFormDataPart(
                "file",
                file.name,
                RequestBody.create(mediaType, LenovoFileUtils.getFilePartBytes(file, startBlockIndex.toLong() * 4096 * 1024, 4096 * 1024))
            )
            .build()
        val service = LenovoClient.uploadClient(listener)
        val disposable = service.uploadOneBlock(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result.isSuccess) {
                        // The index is advanced and saved before the next block starts, so the row
                        // always names the last block the server accepted.
                        transmissionInfo.finishBlockIndex = transmissionInfo.finishBlockIndex + 1
                        TransmissionDao.dao().update(transmissionInfo)
                        // Example: with totalBlockCount 3 and finishBlockIndex now 1, 2 < 3 holds
                        // and block 2 is sent. After that block, 3 < 3 is false and the upload is
                        // committed.
                        if (transmissionInfo.finishBlockIndex + 1 < transmissionInfo.totalBlockCount) {
                            uploadFileBlock(transmissionInfo, path)
                        } else {
                            commitUploadComplete(transmissionInfo, path)
                        }
                    } else {
                        toastError(result.code, result.msg)
                        uploadError(transmissionInfo)
                    }
                },
                {
                    MLog.e(it)
                    uploadError(transmissionInfo)
                }
            )
        // Each block overwrites this entry, so it always holds the call for the block in flight.
        uploadTaskMap[transmissionInfo.identifier!!] = disposable//disposable在这里仅用于终止上传
    }

    /**
     * Fetches block finishBlockIndex + 1 with an HTTP Range header and appends the bytes to path,
     * then calls itself until the blocks cover totalBytes. Blocks are 4194304 bytes. Because bytes
     * are appended, the local file must already hold exactly the earlier blocks.
     */
    internal fun downloadFileBlock(transmissionInfo: TransmissionInfo, path: String) {
        val blockIndex = transmissionInfo.finishBlockIndex + 1
        val startRange = blockIndex.toLong() * 4194304
        val endRange = startRange + 4194304 - 1
        // The last block uses an open-ended range. Example: with totalBytes 10000000, block 2
        // starts at 8388608. Its end, 12582911, is not below the total, so the header is
        // bytes=8388608-.
        val range = if (endRange < transmissionInfo.totalBytes) {
            "bytes=${startRange}-${endRange}"
        } else {
            "bytes=${startRange}-"
        }
        // reports the bytes received so far across all blocks of this file
        val listener = { current: Long, _: Long ->
            transmissionInfo.identifier?.let { identifier ->
                progressUpdateMap[identifier] = blockIndex.toLong() * 4194304 + current
            }
            EventBus.getDefault().post(TransRefreshEvent(transmissionInfo))
        }
        val service = LenovoClient.downloadClient(listener)
        // The file's neid, nsid and groupSign must all be set, or this throws before any request
        // is made.
        val disposable = service.downloadFile(transmissionInfo.file!!.neid!!, transmissionInfo.file!!.nsid!!, transmissionInfo.file!!.groupSign!!.toString(),
            range)
            .subscribeOn(Schedulers.io())
            .subscribe({ responseBody ->
                File(path).appendBytes(responseBody.bytes())
                transmissionInfo.finishBlockIndex = transmissionInfo.finishBlockIndex + 1
                TransmissionDao.dao().update(transmissionInfo)
                // Stops once the next block's start reaches totalBytes. With 10000000 bytes, after
                // block 2 the next start, 12582912, is not below the total, so downloadSuccess
                // runs.
                if ((transmissionInfo.finishBlockIndex + 1).toLong() * 4194304 < transmissionInfo.totalBytes) {
                    downloadFileBlock(transmissionInfo, path)
                } else {
                    downloadSuccess(transmissionInfo)
                }
            }, {
                MLog.e(it)
                downloadError(transmissionInfo)
            })
        // Stored after subscribing so pause, resume and clear can dispose the block in flight;
        // each block replaces the previous entry.
        downloadTaskMap[transmissionInfo.identifier!!] = disposable
    }
}
