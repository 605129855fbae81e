/*
 * Uploads a local file to the server in parts and tracks the upload in shared state. uploadFile is
 * the entry point. It either starts a new multipart upload through initUpload or resumes one using
 * the upload id and part size from an UploadObjectInfo. It then runs startUpload, checks the
 * transferred size against the file size, and finishes with completeUpload. UploadCache holds the
 * running flag and task lifecycle for each file id, and UploadRecords.store holds the parts sent
 * so far, which completeUpload hands to the server. checkExist and listUploadParts are single
 * blocking requests that return the parsed body, which may be null.
 */
package com.branoro.oss.impl

import com.branoro.oss.model.PartsBean
import com.branoro.oss.model.UploadObjectInfo
import com.branoro.oss.rest.BaseResult
import com.branoro.oss.rest.RestApi
import com.branoro.oss.rest.RestClient
import com.branoro.oss.rest.executeWithBaseResult
import upload.sdk.core.request.OssUploadRequest
import upload.sdk.core.task.UploadCache
import upload.sdk.core.task.UploadRecords
import upload.sdk.core.task.UploadSession
import upload.sdk.core.log.UploadLog
import upload.sdk.core.util.FileSizes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.io.FileInputStream
import java.net.URLEncoder

class OssFileSender {
    /**
     * Sends the init request with file metadata headers and returns the server's upload id. The
     * file name and sender are URL-encoded as UTF-8, and the request id goes in the md5 header. A
     * missing body, data or uploadid throws a NullPointerException, which uploadFile catches and
     * reports.
     */
    private fun initUpload(burnRequest: OssUploadRequest): String {
        val filename = File(burnRequest.filePath).name
        val encodeFileName = URLEncoder.encode(filename, "UTF-8")
        val httpClient = RestClient.instance

        val call = httpClient.restApi.uploadInit(
            mapOf(
                "x-amz-meta-file-size" to burnRequest.fileSize.toString(),
                "x-amz-meta-file-md5" to burnRequest.id,
                "x-amz-meta-file-name" to encodeFileName,
                "x-amz-meta-platform" to "a",
                "x-amz-meta-from-user" to URLEncoder.encode(burnRequest.fromUser ?: "", "UTF-8")
            ),
            RestApi.UploadInitRequest(
                id = burnRequest.id
            )
        )
        val resp = call.executeWithBaseResult().body()
        return resp?.data?.uploadid!!
    }


    fun checkExist(id: String, isPublic: Boolean = false): BaseResult<RestApi.IsExistResult>? {
        val httpClient = RestClient.instance
        // The boolean is sent as the string "1" or "0".
        val call = httpClient.restApi.isExist(RestApi.IsExistRequest(id = id, isPublic = if (isPublic) "1" else "0"))
        return call.execute().body()
    }

    /**
     * Commits the upload with every part recorded under this file id, then marks the task finished
     * in UploadCache. The response body is read but not checked.
     */
    private fun completeUpload(uploadId: String, burnRequest: OssUploadRequest) {
        RestClient.instance.restApi.uploadComplete(
            RestApi.UploadCompleteRequest(
                id = burnRequest.id,
                parts = UploadRecords.store.getParts(burnRequest.id),
                uploadId = uploadId
            )
        ).executeWithBaseResult().body()
        UploadCache.instance.finishUpload(burnRequest.id)
    }


    /**
     * Blocks the calling thread until every launched part coroutine ends. If a part throws, the
     * exception cancels the runBlocking scope and is rethrown here, so it reaches the catch in
     * uploadFile.
     */
    private fun startUpload(session: UploadSession) {
        runBlocking {
            val id = session.request.id
            while (UploadCache.instance.isRunning(id)) {
                if (!session.hasNext())
                    break
                val uploadPartRequest = session.nextPart()
                // Each part goes to its own IO coroutine. runBlocking returns only after all of
                // them finish, so getTranSize below sees every recorded part. Once isRunning turns
                // false, parts that have not started yet are skipped, but parts already sending
                // still run to the end.
                launch(Dispatchers.IO) {
                    if (!UploadCache.instance.isRunning(id)) return@launch
                    // parts already recorded (e.g. from a resumed upload) are not sent again
                    if (!UploadRecords.store.hasPart(id, uploadPartRequest.partNumber)) {
                        val data = ByteArray(uploadPartRequest.size)
                        var etag: String? = null
                        // Each coroutine opens its own stream, so parts running in parallel do not
                        // share a file position.
                        val fis = FileInputStream(session.request.filePath)
                        fis.skip(uploadPartRequest.offset)
                        fis.read(data)
                        fis.close()
                        val httpClient = RestClient.instance
                        val call = httpClient.tranApi.uploadPart(
                            partNumber = uploadPartRequest.partNumber.toString(),
                            checksum = uploadPartRequest.checksum,
                            fileId = session.request.id,
                            requestBody = RequestBody.create(
                                MediaType.parse("application/octet-stream"),
                                data
                            )
                        )
                        // The call is synchronous on the IO thread, and a response outside the
                        // success range aborts this part with its status code.
                        val response = call.execute()
                        if (!response.isSuccessful)
                            throw RuntimeException("upload part [${uploadPartRequest.partNumber}] failed: ${response.code()}")
                        // The ETag header, which may be null, is stored with the part number and
                        // size. completeUpload later sends these records as the part list.
                        etag = response
                            .headers()["ETag"]
                        UploadRecords.store
                            .addPart(id,
                                PartsBean(uploadPartRequest.partNumber.toString(), uploadPartRequest.size, etag))
                        UploadLog.debug(
                            "分片上传 [${Thread.currentThread().name}] ${
                                File(session.request.filePath).name
                            }(${FileSizes.format(session.request.fileSize)}) [${uploadPartRequest.partNumber}]${
                                FileSizes.formatSize(uploadPartRequest.size)
                            } 已使用内存:${(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024)}M"
                        )
                    }
                    // Runs both for parts sent just now and for parts that were already recorded.
                    UploadCache.instance.markPartUploaded(session.request.id)
                }
            }
        }
    }

    /**
     * Asks the server which parts it already holds for the upload named by id, app id, bucket and
     * upload id.
     */
    fun listUploadParts(uploadObjectInfo: UploadObjectInfo): BaseResult<RestApi.UploadPartListResult>? {
        val httpClient = RestClient.instance
        return httpClient.restApi.uploadPartList(
            RestApi.UploadPartListRequest(
                id = uploadObjectInfo.id,
                appId = uploadObjectInfo.appId,
                bucket = uploadObjectInfo.bucket,
                uploadId = uploadObjectInfo.uploadId
            )
        ).execute().body()
    }

    fun uploadFile(ossUploadRequest: OssUploadRequest, uploadInfo: UploadObjectInfo? = null) {
        val id = ossUploadRequest.id
        try {
            var uploadId: String? = null
            // When resuming, partSize is overwritten before the session is built, so the file is
            // split with the part size from uploadInfo rather than the request's own.
            if (uploadInfo != null) {
                uploadId = uploadInfo.uploadId
                ossUploadRequest.partSize = uploadInfo.partSize
            }
            if (uploadInfo == null) {
                uploadId = initUpload(ossUploadRequest)
                UploadCache.instance.saveUploadId(uploadId, ossUploadRequest)
            }
            UploadCache.instance.startTask(id )
            val session = UploadSession(uploadId!!, ossUploadRequest)
            startUpload(session)
            // If the loop stopped early because isRunning turned false, some parts stay unrecorded
            // and the stored size falls short of fileSize. For example, 3 of 4 equal parts of a 40
            // MB file give 30 MB. The task is then reported as an error and completeUpload is
            // never called.
            val tranSize: Long = UploadRecords.store.getTranSize(id)
            if (tranSize != session.request.fileSize) {
                val msg = "upload tranSize($tranSize) != totalSize(${session.request.fileSize}) !!"
                UploadCache.instance.onError(id, RuntimeException(msg))
                return
            }
            UploadLog.debug(
                """上传完成 [${
                    Thread.currentThread().name
                }]  ${File(ossUploadRequest.filePath).name}(${
                    FileSizes.format(ossUploadRequest.fileSize)
                }) ${
                    FileSizes.format(tranSize)
                } 已使用内存:${(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024)}M"""
            )
            completeUpload(session.uploadId, session.request)
        } catch (e: Exception) {
            e.printStackTrace()
            UploadCache.instance.onError(id, e)
        }
    }


}
