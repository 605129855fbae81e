/*
 * Uploads the request's local file to OSS, using the file's MD5 hex as its id. start hashes the
 * file and skips the upload when the server reports that id exists. Otherwise it listens on
 * UploadCache for progress, finish and error, and resumes from the parts the server lists for a
 * stored upload. Once uploadFile returns, it reports by the outcome. The task is registered with
 * OssTaskManager while it runs, and cancel stops the upload through UploadCache by the id.
 */
package core.storage.transfer.impl.oss

import com.branoro.oss.impl.OssFileSender
import com.branoro.transfer.TransferStateInfo.State
import core.storage.oss.sdk.OssSdk
import core.storage.transfer.TransferRequest
import core.storage.transfer.impl.AbstractTransferTask
import upload.sdk.core.request.OssUploadRequest
import upload.sdk.core.task.UploadCache
import upload.sdk.core.task.UploadRecords
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.security.MessageDigest

/**
 * Uploads a file to OSS under its MD5: a file the server already holds is done at once; an upload
 * begun before resumes with the parts the server lists for it.
 */
class OssUploadTask(request: TransferRequest) : AbstractTransferTask(request) {
    /**
     * Null until hashing ends; a cancel before then only sets the flag, which the check before
     * uploadFile covers.
     */
    @Volatile
    private var fileId: String? = null

    override fun start() {
        val file = File(request.path ?: "")
        // Fails before registering, so nothing is left behind in OssTaskManager.
        if (!file.isFile) {
            fail(FileNotFoundException(request.path))
            return
        }
        val size = file.length()
        OssTaskManager.instance.add(this)
        try {
            val id = md5(file)
            fileId = id
            report(State.START, 0, size, file.path)
            val sender = OssFileSender()
            if (sender.checkExist(id)?.data?.exist == true) {
                // Passing the id as object id makes report write it into the message; the finally
                // still runs after this return.
                report(State.SUCCESS, size, size, file.path, id)
                return
            }
            // Set by the UploadCache callbacks and read only after uploadFile returns.
            var done = false
            var error: Throwable? = null
            UploadCache.instance.listen(id, object : UploadCache.Listener {
                override fun onProgress(id: String, uploaded: Long) = report(State.PROCESS, uploaded, size, file.path)
                override fun onFinish(id: String) {
                    done = true
                }

                override fun onError(id: String, e: Throwable) {
                    error = e
                }
            })
            // The stored upload for this id is reused only when the server lists its parts, and
            // each listed part is recorded in UploadRecords; otherwise resume is null and the
            // upload starts fresh.
            val resume = OssSdk.instance.repository?.get(id)?.takeIf { info ->
                sender.listUploadParts(info)?.data?.parts?.onEach { UploadRecords.store.addPart(id, it) } != null
            }
            if (cancelled) UploadCache.instance.stop(id)
            sender.uploadFile(OssUploadRequest(id, file.path, size, null), resume)
            // Finish wins over cancel; with neither, fail gets the listener's error, which may be
            // null.
            when {
                done -> report(State.SUCCESS, size, size, file.path, id)
                cancelled -> report(State.CANCEL, UploadRecords.store.getTranSize(id), size, file.path)
                else -> fail(error)
            }
        } catch (e: Exception) {
            fail(e)
        } finally {
            OssTaskManager.instance.remove(this)
        }
    }

    override fun cancel() {
        super.cancel()
        fileId?.let { UploadCache.instance.stop(it) }
    }

    private fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buf = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        // Each byte becomes two lowercase hex digits, so the 16-byte digest gives 32 characters; a
        // byte of -1 gives "ff".
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
