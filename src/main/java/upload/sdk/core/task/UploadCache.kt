/*
 * Tracks each upload by file id in thread-safe maps. startTask sets the running flag, isRunning
 * reads it, and stop or onError clears it. Progress reports take the uploaded total from
 * UploadRecords.store. finishUpload drops the stored resume record, the part records and the
 * listener, then tells that listener once; onError also removes the listener before telling it.
 */
package upload.sdk.core.task

import com.branoro.oss.model.UploadObjectInfo
import core.storage.oss.sdk.OssSdk
import upload.sdk.core.request.OssUploadRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The uploads that run: each one's state, its listener, and the stored upload id that lets an
 * interrupted upload resume.
 */
class UploadCache {
    interface Listener {
        fun onProgress(id: String, uploaded: Long)
        fun onFinish(id: String)
        fun onError(id: String, e: Throwable)
    }

    private val running = ConcurrentHashMap<String, Boolean>()
    private val listeners = ConcurrentHashMap<String, Listener>()

    fun listen(id: String, listener: Listener) {
        listeners[id] = listener
    }

    fun saveUploadId(uploadId: String, request: OssUploadRequest) {
        val config = OssSdk.instance.config
        // Stores the server's upload id with the app id, bucket and part size under the file's
        // MD5, so a later run can resume. Nothing is saved when the SDK has no repository.
        OssSdk.instance.repository?.save(UploadObjectInfo(request.id, config.appId, config.bucket, uploadId, request.partSize))
    }

    fun startTask(id: String) {
        running[id] = true
    }

    fun isRunning(id: String): Boolean = running[id] == true

    /** Stops handing out parts; the upload then ends short of its size. */
    fun stop(id: String) {
        running.remove(id)
    }

    fun markPartUploaded(id: String) {
        listeners[id]?.onProgress(id, UploadRecords.store.getTranSize(id))
    }

    fun finishUpload(id: String) {
        running.remove(id)
        OssSdk.instance.repository?.remove(id)
        UploadRecords.store.clear(id)
        listeners.remove(id)?.onFinish(id)
    }

    fun onError(id: String, e: Throwable) {
        running.remove(id)
        listeners.remove(id)?.onError(id, e)
    }

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UploadCache() }
    }
}
