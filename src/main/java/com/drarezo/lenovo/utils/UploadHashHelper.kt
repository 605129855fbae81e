/*
 * Wraps one file's upload in a cold Observable: nothing runs until it is subscribed, then work
 * moves to the IO scheduler, CreateUploadFunction maps the file to the disk's answer, and
 * UploadTaskResultConsumer sees each answer on its way to the subscriber.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/** Starts a block upload: records the transfer, asks which blocks the disk needs, sends them. */
object UploadHashHelper {
    fun uploadFileWithHashList(argsInfo: PluginUploadArgsInfo, size: Long, item: FileInfo, fileInfo: FileInfo):
        Observable<Result<NeedUploadChunkInfo>>? {
        // A file with no disk path or no modified time yields null instead of an Observable, so
        // callers must check for null.
        val file = File(fileInfo.diskPath ?: return null)
        val modifiedTime = fileInfo.modified ?: return null
        // Written before the chain starts, so both later stages see the size.
        fileInfo.fileSize = size
        return Observable.just(fileInfo)
            .subscribeOn(Schedulers.io())
            .flatMap(CreateUploadFunction(file, argsInfo, modifiedTime))
            .doOnNext(UploadTaskResultConsumer(file, argsInfo, modifiedTime))
    }
}
