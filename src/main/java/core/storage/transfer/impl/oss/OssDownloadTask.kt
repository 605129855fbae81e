/*
 * Downloads an OSS object, and start returns only when the download has ended. It registers with
 * OssTaskManager, then streams the body into a ".part" file, reporting progress and checking
 * cancelled between reads, and finally renames the file to the cache target. Every error, an HTTP
 * failure included, ends in fail, and the task is unregistered in the finally.
 */
package core.storage.transfer.impl.oss

import com.branoro.oss.rest.RestClient
import com.branoro.transfer.DownloadTask
import com.branoro.transfer.TransferStateInfo.State
import core.storage.transfer.TransferRequest
import core.storage.transfer.impl.AbstractTransferTask
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/** Downloads an OSS object (the request's file key) into the transfer cache. */
class OssDownloadTask(request: TransferRequest) : AbstractTransferTask(request), DownloadTask {
    private val target: File by lazy { downloadTarget(request.fileKey ?: request.id) }

    override fun start() {
        OssTaskManager.instance.add(this)
        try {
            val response = RestClient.instance.tranApi.download(request.fileKey ?: request.id).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("download ${request.fileKey}: HTTP ${response.code()}")
            val total = body.contentLength()
            report(State.START, 0, total, target.path)
            // Writing beside the target and then renaming keeps a half-written file from passing
            // inputStream's isFile check.
            val part = File(target.path + ".part")
            var done = 0L
            body.byteStream().use { input ->
                part.outputStream().use { out ->
                    val buf = ByteArray(64 * 1024)
                    // Checked before each read of up to 64 KiB, so a cancel stops the copy after
                    // the current chunk.
                    while (!cancelled) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        report(State.PROCESS, done, total, target.path)
                    }
                }
            }
            if (cancelled) {
                // The partial file is removed, and the cancel is reported with the bytes copied so
                // far.
                part.delete()
                report(State.CANCEL, done, total, target.path)
            } else if (part.renameTo(target)) {
                report(State.SUCCESS, done, total, target.path)
            } else {
                // A failed rename is thrown, caught below and reported through fail.
                throw IOException("can't write ${target.path}")
            }
        } catch (e: Exception) {
            fail(e)
        } finally {
            // The two-argument remove drops the entry only if it still maps to this task.
            OssTaskManager.instance.remove(this)
        }
    }

    override fun inputStream(): InputStream {
        if (!target.isFile) start()
        if (!target.isFile) throw IOException("download of ${request.fileKey} failed")
        return FileInputStream(target)
    }
}
