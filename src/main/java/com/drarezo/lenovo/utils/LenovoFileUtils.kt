package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.branoro.ConnectApplication
import io.reactivex.Observable
import java.io.File
import java.io.RandomAccessFile
import java.net.URLEncoder
import java.security.MessageDigest

/** Files of the net disk's transfers: 4 MiB blocks, their hashes, local paths, remote entries. */
object LenovoFileUtils {
    const val BLOCK_SIZE = 4 * 1024 * 1024

    /** The outcome of creating the remote entry an upload fills: code 0 and its path, or the error. */
    class CreateFileResult(val code: Int, val message: Throwable?, val path: String?)

    private fun downloadDir(): File =
        File(ConnectApplication.getInstance().getExternalFilesDir(null) ?: ConnectApplication.getInstance().filesDir, "netdisk")

    fun getFileSizeStr(size: Long): String = FileUtils.byte2FitMemorySize(size)

    fun getFileNameFromPath(path: String?): String = path?.substringAfterLast('/') ?: ""

    /** The local file of a transfer: where a download is written, or the file an upload reads. */
    fun getFilePath(wrap: TransmissionWrap): File = File(wrap.info.path ?: wrap.fileInfo?.diskPath ?: "")

    /** Deletes a downloaded copy; a file outside the download folder (an upload's source) stays. */
    fun deleteDownload(fileInfo: FileInfo?) {
        val path = fileInfo?.diskPath ?: return
        if (File(path).canonicalPath.startsWith(downloadDir().canonicalPath)) {
            File(path).delete()
        }
    }

    /** SHA-1 (hex) of each 4 MiB block, in order. */
    fun chunkFile(file: File): ArrayList<String> {
        val hashes = ArrayList<String>()
        RandomAccessFile(file, "r").use { raf ->
            val buffer = ByteArray(BLOCK_SIZE)
            while (true) {
                val read = raf.read(buffer)
                if (read <= 0) break
                val digest = MessageDigest.getInstance("SHA-1").apply { update(buffer, 0, read) }.digest()
                hashes.add(digest.joinToString("") { "%02x".format(it) })
            }
        }
        return hashes
    }

    fun getFilePartBytes(file: File, offset: Long, length: Int): ByteArray {
        RandomAccessFile(file, "r").use { raf ->
            val size = minOf(length.toLong(), raf.length() - offset).coerceAtLeast(0).toInt()
            val bytes = ByteArray(size)
            raf.seek(offset.toLong())
            raf.readFully(bytes)
            return bytes
        }
    }

    /** Writes block blockIndex of a download at its place in the file. */
    fun insertFile(path: String, blockIndex: Int, bytes: ByteArray): Boolean = try {
        File(path).parentFile?.mkdirs()
        RandomAccessFile(path, "rw").use { raf ->
            raf.seek(blockIndex.toLong() * BLOCK_SIZE)
            raf.write(bytes)
        }
        true
    } catch (e: Exception) {
        false
    }

    fun downloadUrl(neid: String?, nsid: String?, groupSign: String?): String =
        BuildConfigHelper.baseHost() + "netdisk/v5/app/download?neid=" + enc(neid) + "&nsid=" + enc(nsid) +
            "&groupSign=" + enc(groupSign)

    /** Where a download is kept: one folder per file URL, under the file's own name. */
    fun downloadPath(url: String, fileName: String): String =
        File(File(downloadDir(), Integer.toHexString(url.hashCode())), fileName).path

    private fun enc(value: String?) = URLEncoder.encode(value ?: "", "utf-8")

    private fun targetPath(argsInfo: PluginUploadArgsInfo, file: File): String {
        var path = argsInfo.targetPath ?: "/"
        if (!path.endsWith("/")) path += "/"
        return path + file.name
    }

    /** Creates the remote entry the upload of file fills (blocking; run off the main thread). */
    fun createFile(argsInfo: PluginUploadArgsInfo, id: String, file: File): CreateFileResult = try {
        if (!file.canRead()) throw IllegalArgumentException("cannot read ${file.path}")
        val result = LenovoClient.client.createFile(targetPath(argsInfo, file), if (argsInfo.isSelf) "self" else "ent")
            .blockingFirst()
        if (result.isSuccess) CreateFileResult(0, null, result.data)
        else CreateFileResult(result.code, RuntimeException(result.msg), null)
    } catch (e: Exception) {
        CreateFileResult(-1, e, null)
    }

    /** The disk's entry at path. */
    fun listFile(path: String, pathType: String): Observable<Result<FileInfo>> =
        LenovoClient.client.metadata(path, pathType.ifEmpty { "ent" })

    /** The transfer's file: the local file, its blocks, and the remote entry it goes to. */
    fun getFileInfo(argsInfo: PluginUploadArgsInfo, item: FileInfo, file: File, id: String): FileInfo? {
        val info = UploadFileInfoCallable(argsInfo, id, file).call()
        info.neid = item.neid
        info.nsid = item.nsid
        info.groupSign = item.groupSign
        info.path = item.path
        return info
    }
}
