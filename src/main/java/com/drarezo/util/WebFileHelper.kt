/*
 * Downloads a file a web page links to, shows the download's progress in the activity's loading
 * dialog, then opens it in the app's file viewer. downloadFile is the entry point: it picks a file
 * name from the Content-Disposition header or the URL, checks the MIME type against the fileType
 * list, asks for storage permissions and then calls download. download saves the file to the
 * external cache, and its completed callback hands the file to decryptedFile. decryptedFile
 * decrypts a copy when the file is DRM-encrypted and starts the viewer with the path to use. The
 * shared flag hasShowDownloadLoading tells decryptedFile whether a loading dialog is already
 * showing.
 */
package com.drarezo.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.widget.TextView
import app.events.download.Downloader
import app.permission.rx.PermissionRequester
import app.transfer.task.DownloadListener
import app.transfer.task.DownloadTask
import com.drarezo.DrmHelper
import com.drarezo.base.BaseActivity
import com.drarezo.im.api.utils.Md5Util
import com.drarezo.log.MLog
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.connect.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLDecoder
import java.util.Locale

object WebFileHelper {
    /**
     * Set to true by the pending and progress callbacks once they show the loading dialog;
     * completed passes its negation so decryptedFile opens its own loading dialog only when none
     * has been shown.
     */
    private var hasShowDownloadLoading: Boolean = false

    @SuppressLint("SetTextI18n")
    @JvmStatic
    fun download(context: BaseActivity<*>, url: String, name: String) {
        // The cache file is named by the MD5 of the URL, so the same URL always maps to the same
        // path; the display name plays no part in the path.
        val downloadPath = File(context.externalCacheDir, Md5Util.getMd5(url))
        val downloadTask = Downloader.getInstance().createTask(url, downloadPath.absolutePath, object : DownloadListener {
            override fun pending(task: DownloadTask, pending: Long, total: Long) {
                context.showLoading(context.getString(R.string.downloading), true)
                hasShowDownloadLoading = true
            }

            override fun paused(task: DownloadTask, paused: Long, total: Long) {

            }

            override fun completed(task: DownloadTask) {
                decryptedFile(context, downloadPath, name, !hasShowDownloadLoading)
            }

            override fun warn(task: DownloadTask) {

            }

            override fun error(task: DownloadTask, e: Throwable) {
                context.showTips(3, context.getString(R.string.p_session_download_document_failed))
            }

            override fun progress(task: DownloadTask, progress: Long, total: Long) {
                // A negative total means the size is unknown, so no percentage is shown.
                if (total < 0) return
                try {
                    // For example, progress 512 of total 2048 gives 25, shown as "25%".
                    val per = (progress * 1.0f / total * 100).toInt()
                    // If a dialog is already showing, its text is changed in place rather than
                    // opening a second dialog.
                    if (context.isShowing) {
                        // Update the text of the loading dialog that is already shown
                        val dl = (context.dialogDelegate as McTipsDialogDelegate).dialog
                        val dialogTip = dl.findViewById<TextView>(com.branoro.wrap.R.id.dialog_tip)
                        dialogTip?.text = "$per%"
                    } else {
                        context.showLoading("$per%", true)
                    }
                } catch (t: Throwable) {
                    // Progress display is best effort only
                }
                hasShowDownloadLoading = true
            }
        })

        val cookieManager = CookieManager.getInstance()
        // Sends the WebView's cookies for this URL so the download carries the page's session; an
        // empty string is sent when there are none.
        val cookie = cookieManager.getCookie(url) ?: ""
        // A fixed mobile browser User-Agent is sent with every download.
        downloadTask.addHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 8.0.0; zh-CN; MI 6 Build/OPR1.170623.027) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/57.0.2987.108 UCBrowser/12.1.4.994 Mobile Safari/537.36")
                .addHeader("Cookie", cookie)
        downloadTask.start()
    }

    @JvmStatic
    fun decryptedFile(context: BaseActivity<*>, file: File, name: String, showLoading: Boolean) {
        val transferFilePath = file.path
        // Decryption works on a copy at the original path plus "-2", so the downloaded file stays
        // as it was.
        val encryptedFilePath = transferFilePath + "-2"
        Observable.just(file).subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    if (showLoading) context.showLoading(context.getString(com.branoro.wrap.R.string.loading), true)
                }
                .compose(context.bindToLifecycle<File>())
                .map { _file ->
                    if (DrmHelper.isEncryptedFile(context, _file)) {
                        FileUtils.copyFile(transferFilePath, encryptedFilePath, null)
                        val result = DrmHelper.decryptFile(context, File(encryptedFilePath))
                        MLog.d("decryptFile result = $result")
                        // Only a decryptFile result above zero counts as success; a file that
                        // isn't encrypted, or fails to decrypt, gives false, and the viewer then
                        // gets the downloaded path.
                        result > 0
                    } else {
                        false
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { context.hideTipsDialog() }
                .subscribe { result ->
                    val intent = Intent(context.packageName + ".FileEntryActivity")
                    intent.putExtra("path", if (result) encryptedFilePath else transferFilePath)
                    intent.putExtra("name", name)
                    intent.putExtra("isEncryptedFile", result)
                    context.startActivity(intent)
                }
    }

    @JvmStatic
    fun downloadFile(context: BaseActivity<*>, url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?) {
        // The Content-Disposition file name comes first; the last path segment of the URL is the
        // fallback.
        var filename: String? = getFileName(contentDisposition ?: "")
        if (TextUtils.isEmpty(filename)) {
            val path = Uri.parse(url).lastPathSegment
            filename = path
        }
        try {
            // Turns, for example, "a%20b.pdf" into "a b.pdf"; if decoding throws, the name stays
            // as it was.
            filename = URLDecoder.decode(filename, "utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null or empty MIME type skips this check. An unlisted type falls back to the type of
        // the file name's extension. For example, "application/octet-stream" with "report.pdf"
        // maps to "application/pdf" and is accepted. A name with no usable extension passes.
        if (!mimetype.isNullOrEmpty() && !fileType().contains(mimetype)) {
            if (filename.isNullOrEmpty()) {
                ToastUtils.showShort(context, R.string.not_support_file)
                return
            }
            var type = MimeTypeMap.getFileExtensionFromUrl(filename)
            if (!type.isNullOrEmpty()) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase(Locale.ROOT))
                if (!fileType().contains(type)) {
                    ToastUtils.showShort(context, R.string.not_support_file)
                    return
                }
            }
        }
        if (filename == null) {
            ToastUtils.showShort(context, R.string.not_support_file)
            return
        }
        val newFilename = filename

        // The download starts only when both storage permissions are granted; if they are refused,
        // nothing happens.
        PermissionRequester(context)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isGranted ->
                    if (isGranted) {
                        // url must not be null; !! throws otherwise. The name was checked above.
                        download(context, url!!, newFilename!!)
                    }
                }
    }

    @JvmStatic
    fun fileType(): List<String> {
        // A new list is built on each call, and entries are matched by exact string equality.
        val doFileType = mutableListOf<String>()
        doFileType.add("application/pdf")
        doFileType.add("application/msword")
        doFileType.add("application/vnd.ms-powerpoint")
        doFileType.add("application/vnd.ms-excel")
        doFileType.add("application/text")
        doFileType.add("download.do?")
        doFileType.add("image/png")
        doFileType.add("image/jpeg")
        doFileType.add("image/bmp")
        doFileType.add("image/gif")
        doFileType.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        doFileType.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        doFileType.add("application/vnd.openxmlformats-officedocument.presentationml.presentation")
        return doFileType
    }

    /**
     * Extracts the file name from a Content-Disposition header, or returns an empty string.
     */
    private fun getFileName(contentDisposition: String): String {
        // A header without ';' returns "", even when it holds "filename=".
        if (contentDisposition.isNullOrBlank() || !contentDisposition.contains(";")) return ""
        if (contentDisposition.toLowerCase(Locale.getDefault()).contains("filename=")) {
            try {
                contentDisposition.split(";").forEach { split ->
                    if (!split.isNullOrBlank() && split.toLowerCase(Locale.getDefault()).contains("filename=")) {
                        // Trims the part, removes quotes and "?decode=1", then drops the first 9
                        // characters, the length of "filename=". For example, ` filename="a.pdf"`
                        // becomes "a.pdf".
                        return split.trim().replace("\"", "").replace("?decode=1", "").substring(9)
                    }
                }
            } catch (e: Throwable) {
                // Fall back to splitting the whole header below
            }
            // Reached when no part returned a name or splitting threw; takes the text after the
            // first "filename=" and removes the quotes.
            return contentDisposition.split("filename=").toTypedArray()[1].replace("\"", "")
        }
        return ""
    }
}
