/*
 * Each transfer runs through run, which builds one IMFileTask from the request, clears any earlier
 * cancel mark for its id, runs the upload or download loop and turns the loop's result into
 * onSuccess plus a DONE event, into onCancel, or, on an exception, into onError plus an ERROR
 * event. Both loops move task.offset forward chunk by chunk through channel.call and report each
 * chunk through step. Cancelling only adds the id to a shared set, which the running loop checks
 * and clears before its next chunk. The same task object goes to every listener call and event, so
 * its fields change while the transfer runs.
 */
package com.drarezo.imfile

import app.imfile.FileChannel
import com.drarezo.im.api.model.IMMessage
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.imfile.api.listenter.IDownloadListener
import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.IMFileRequest
import com.drarezo.imfile.type.FileCmdType
import com.drarezo.util.RxBus
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * Uploads and downloads files over the file channel of one protocol version, in chunks, on the
 * calling thread. An upload of a file the server already holds (same MD5) or holds in part goes
 * on from the server's offset; a download goes on from the part already on disk. Each step is
 * told to the listener and posted on RxBus as an IMFileEvent.
 */
class ImFileManager internal constructor(version: Int) {
    /**
     * One channel per manager, speaking the protocol version the manager was built with.
     */
    private val channel = FileChannel(version)
    /**
     * A concurrent set, so cancel can be called from another thread while a loop runs on the
     * calling thread.
     */
    private val cancelled = ConcurrentHashMap.newKeySet<String>()

    fun upload(request: IMFileRequest, listener: IDownloadListener?) = run(request, listener) { task ->
        val file = File(request.filePath)
        // The reply's fileKey is required (the !! throws, and run reports that as onError); its
        // offset, when present, is where the server's copy ends, so a file the server already
        // holds in full starts at offset == size, skips the loop and goes straight to UPLOAD_DONE.
        val init = channel.call(FileCmdType.UPLOAD_INIT, mapOf("name" to file.name, "size" to file.length(), "md5" to md5(file)))
        task.fileKey = init.fieldsMap["fileKey"]!!.stringValue
        task.fileSize = file.length()
        task.offset = init.fieldsMap["offset"]?.numberValue?.toLong() ?: 0
        step(request, listener, task, IMFileEvent.STATE.PRE)
        RandomAccessFile(file, "r").use { input ->
            val buf = ByteArray(CHUNK)
            // The next offset comes from the server's reply, not from offset + n. Example: a 150
            // KiB file from offset 0 sends parts at 0, 65536 and 131072, the last one 22 KiB,
            // giving three PROCESS steps.
            while (task.offset < task.fileSize) {
                // return@run leaves the lambda passed to run, and false makes run call onCancel.
                if (cancelled.remove(request.id)) return@run false
                input.seek(task.offset)
                val n = input.read(buf)
                val reply = channel.call(FileCmdType.UPLOAD_PART, mapOf("fileKey" to task.fileKey!!, "offset" to task.offset,
                    "data" to Base64.getEncoder().encodeToString(buf.copyOf(n))))
                task.offset = reply.fieldsMap["offset"]!!.numberValue.toLong()
                step(request, listener, task, IMFileEvent.STATE.PROCESS)
            }
        }
        channel.call(FileCmdType.UPLOAD_DONE, mapOf("fileKey" to task.fileKey!!))
        true
    }

    fun download(request: IMFileRequest, listener: IDownloadListener?) = run(request, listener) { task ->
        val part = File(request.filePath + ".part")
        part.parentFile?.mkdirs()
        task.offset = part.length()
        // A size of -1 means "not known yet", which keeps the loop going until the first reply
        // gives the real size.
        task.fileSize = -1
        RandomAccessFile(part, "rw").use { out ->
            while (task.fileSize < 0 || task.offset < task.fileSize) {
                if (cancelled.remove(request.id)) return@run false
                val reply = channel.call(FileCmdType.DOWNLOAD, mapOf("fileKey" to request.fileKey!!, "offset" to task.offset, "length" to CHUNK))
                // PRE comes only after the first chunk is written, so onStart sees a known size.
                // Example: a fresh 100 KiB file gets 65536 bytes and size 102400 (PRE, then
                // PROCESS), then 36864 bytes, which brings offset to 102400 and ends the loop.
                val first = task.fileSize < 0
                task.fileSize = reply.fieldsMap["size"]!!.numberValue.toLong()
                val data = Base64.getDecoder().decode(reply.fieldsMap["data"]!!.stringValue)
                out.seek(task.offset)
                out.write(data)
                task.offset += data.size
                if (first) step(request, listener, task, IMFileEvent.STATE.PRE)
                step(request, listener, task, IMFileEvent.STATE.PROCESS)
            }
        }
        // The rename's Boolean is the work's result: true leads to onSuccess, false to onCancel.
        part.renameTo(File(request.filePath))
    }

    fun cancel(requestId: String) {
        cancelled.add(requestId)
    }

    /**
     * The cancel key is the message's mid or, without one, its id as text; it takes effect only if
     * it equals the id of the running request.
     */
    fun cancelDownload(msg: IMMessage) = cancel(msg.mid ?: msg.id.toString())

    private fun run(request: IMFileRequest, listener: IDownloadListener?, work: (IMFileTask) -> Boolean) {
        val task = IMFileTask(request.id, request.fileKey, 0, 0, request.filePath)
        // Clearing the mark here drops a cancel made before the transfer started, so only a cancel
        // made during the loop stops it.
        cancelled.remove(request.id)
        try {
            if (work(task)) {
                // the listener first: what it records (the message's local file) is there for the event
                listener?.onSuccess(request.id, request, task)
                RxBus.getDefault().post(IMFileEvent(request, IMFileEvent.STATE.DONE, task))
            } else {
                listener?.onCancel(request.id, request)
            }
        } catch (e: Exception) {
            listener?.onError(request.id, request, e)
            RxBus.getDefault().post(IMFileEvent(request, IMFileEvent.STATE.ERROR, task))
        }
    }

    private fun step(request: IMFileRequest, listener: IDownloadListener?, task: IMFileTask, state: IMFileEvent.STATE) {
        if (state == IMFileEvent.STATE.PRE) listener?.onStart(request.id, request, task)
        else listener?.onProcess(request.id, request, task)
        RxBus.getDefault().post(IMFileEvent(request, state, task))
    }

    /**
     * The whole file is hashed before UPLOAD_INIT. The result is 32 lowercase hex digits.
     */
    private fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buf = ByteArray(CHUNK)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        /**
         * 64 KiB (65536 bytes) is the upload part size, the download request length and the MD5
         * read buffer.
         */
        private const val CHUNK = 64 * 1024
    }
}
