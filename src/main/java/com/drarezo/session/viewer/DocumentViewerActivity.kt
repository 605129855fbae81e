/*
 * Shows a document inside this activity, taking its source from intent extras: a local path, an
 * http(s) URL or a serialized IMMessage. onCreate picks the source, sets the toolbar title and
 * calls initView, which picks a DocumentFragment by extension, pings a host first when that
 * fragment is a TbsFileReaderFragment, and installs the fragment with this activity as its load
 * listener. When the fragment reports its view through onDocumentViewCreated, the content is
 * fetched: local files open directly, URLs download into the external cache, and message files go
 * through a Transfer request, sometimes behind a size prompt. The mIsShowing flag keeps
 * showLoading from stacking dialogs, and onDestroy stops downloads and deletes a local file
 * flagged as encrypted.
 */
package com.drarezo.session.viewer

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.document.DocumentFragmentFactory
import app.common.document.DocumentLoadListener
import app.events.download.Downloader
import app.transfer.task.DownloadListener
import app.transfer.task.DownloadTask
import com.drarezo.im.api.manager.isMiXinMsg
import core.storage.transfer.TransferRequest

import com.drarezo.attendance.utils.TimeHelper
import com.drarezo.base.LogHelper
import com.drarezo.decorate.WaterMarkHelper
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.log.MLog
import com.drarezo.session.utils.CpNetUtil
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.drarezo.viewer.DocumentFragment
import com.drarezo.viewer.FileNotSupportException
import com.drarezo.viewer.TbsFileReaderFragment
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.ConnectApplication
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.connect.databinding.PSessionDocumentViewerBinding
import com.branoro.fragment.McDialogFragment
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferStateInfo
import com.branoro.transfer.TransferTask
import com.branoro.utils.FragmentUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Date

/**
 * Serves as the fragment's DocumentLoadListener, so load, page, progress, password and error
 * events from the fragment come back to this activity.
 */
class DocumentViewerActivity : McBaseActivity(), DocumentLoadListener {
    /**
     * Set by showLoading and cleared by hideTipsDialog, so repeated loading requests open only one
     * dialog.
     */
    private var mIsShowing = false
    /**
     * Assigned in initView on the main thread; the ?. calls elsewhere do nothing while it is still
     * null.
     */
    private var documentFragment: DocumentFragment? = null
    /**
     * Only created for http(s) paths; paused in onDestroy.
     */
    private var downloadTask: DownloadTask? = null


    private lateinit var binding: PSessionDocumentViewerBinding
    /**
     * Built in onDocumentViewCreated for message files and kept so the retry tap on the empty
     * layout can start the same request again.
     */
    private var imDownloadFileRequest: TransferRequest? = null
    /**
     * Holds only the latest started transfer; each start or retry replaces it, and onDestroy
     * cancels the one held here.
     */
    private var imDownloadFileTask: TransferTask? = null


    /**
     * Draws the watermark over the fragment container only when the user's access settings turn
     * document watermarks on.
     */
    private fun addBGWaterMark() {
        // 判断是否开启水印
        if (UserAppAccess.hasDOCWaterMark()) {
            WaterMarkHelper.renderDocMark(findViewById(com.branoro.wrap.R.id.container))
        }
    }

    /**
     * Runs as an Rx chain: extension lookup on io, fragment creation on main, the host check back
     * on io, and the fragment swap on main. Loading is shown on subscribe and hidden in doFinally,
     * and bindToLifecycle ties the chain to the activity's lifecycle.
     */
    private fun initView(file: File?, type: String, displayTitle: String) {
        Observable.fromCallable {
            // An explicit type wins over the file's own extension; with no type and no file, as
            // for a message launch without a type, the extension is empty.
            val ext = if (!TextUtils.isEmpty(type)) {
                type
            } else if (file != null) {
                FileUtils.getFileExtension(file)
            } else {
                ""
            }
            // The Elvis keeps a null extension from FileUtils out of fromCallable, which in RxJava
            // must not return null.
            return@fromCallable ext ?: ""
        }.observeOn(AndroidSchedulers.mainThread()).map { ext ->
            // Fragments are made on the main thread: their lifecycle takes observers only there.
            // A blank extension skips the factory, so the unsupported-file fragment below is used.
            if (!ext.isNullOrBlank()) {
                documentFragment = DocumentFragmentFactory.createFragmentByExt(appContext, file, ext)
            }
            if (documentFragment == null) {
                documentFragment = UnsupportedFileFragment.newInstance(displayTitle, ext, intent.getBooleanExtra(EXTRA_ENABLE_FOREIGN, false))
            }
            true
        }.observeOn(Schedulers.io()).filter {
            // Only a TbsFileReaderFragment is gated here; any other fragment passes with the true
            // emitted by map.
            documentFragment?.let { f ->
                MLog.i("DocumentFragment class:" + f.javaClass.name)
                if (f is TbsFileReaderFragment) {
                    val start = System.currentTimeMillis()
                    // The getter blocks while ping runs, which is why this stage is on an io
                    // scheduler.
                    val result = isTbsHostValid
                    val single = System.currentTimeMillis() - start
                    MLog.i("isTbsHostValid : $result PingTime: ${single}ms")
                    logRecord(file?.absolutePath, type, result, single)
                    // A failed ping drops the item, so the subscribe success block never runs and
                    // the fragment is not installed; the error dialog's OK button finishes the
                    // activity.
                    if (!result) {
                        hideTipsDialog()
                        showTbsErrorDialog()
                        return@filter false
                    }
                }
            }
            return@filter it
        }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle())
                .doFinally { hideTipsDialog() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Installs the fragment into the watermarked container and registers this
                    // activity, so the fragment's onDocumentViewCreated starts the content fetch.
                    if (documentFragment != null) {
                        FragmentUtil.replaceFragment(supportFragmentManager, documentFragment, com.branoro.wrap.R.id.container)
                        documentFragment?.documentLoadListener = this
                    } else {
                        showTips(3, getString(R.string.p_session_unsupported_document))
                    }
                }, {
                    // Errors are only logged; doFinally still hides the loading dialog.
                    MLog.e("newDocumentFragment error:" + it.message)
                })
    }

    // Pings the host once; exit code 0 means it is reachable
    private val isTbsHostValid: Boolean
        get() {
            try {
                // Sends one packet with a -w deadline; a failure to start the process lands in the
                // catch and counts as unreachable.
                val process = Runtime.getRuntime().exec("ping -c 1 -w 100 " + "qq.com")
                try {
                    return process.waitFor() == 0
                } finally {
                    // Destroyed in finally so the child process is released even if waitFor
                    // throws.
                    process.destroy()
                }
            } catch (ex: Throwable) {
                return false
            }
        }

    /**
     * Appends one entry per check to a date-split sample_tbs log: path, type, ping result and
     * time, and Wi-Fi and network state. The timestamp is taken inside getText, so it marks when
     * LogHelper asks for the text.
     */
    private fun logRecord(path: String?, ext: String?, isTbsHostValid:Boolean, pingTime:Long) {
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val netType = CpNetUtil.getNetType(context)
        LogHelper.builder().context(ConnectApplication.getInstance()).fileName("sample_tbs").fileType(LogHelper.FileType.LOG).mode(LogHelper.WriteMode.APPEND_TEXT).text(object : LogHelper.TextCallback {
            override fun getText(): String {
                val text = TimeHelper.formatYMD_HMS(ConnectApplication.getInstance(), Date())
                var netStatus = ""
                // The SSID is only added while Wi-Fi is enabled; a null connectionInfo prints as
                // null.
                if (wifi.isWifiEnabled) {
                    netStatus = ("[WIFI开启] WIFI名称："
                            + wifi.connectionInfo?.ssid
                            + " 网络类型："
                            + netType.name)
                } else {
                    netStatus = ("[WIFI关闭] 网络类型：" + netType.name)
                }
                return ("\n"
                        + ">>>时间: " + text + "\n"
                        + "文件: " + path+ "\n"
                        + "后缀: " + ext + " \n"
                        + "TBS Ping: " + "qq.com" + "-> " + isTbsHostValid + " Time: " + pingTime + "ms\n"
                        + "网络：" + netStatus + "\n"
                        + "版本：" + "2.1.2")
            }
        }).byDate(true).record()
    }



    /**
     * Rewrites the text of the dialog already showing instead of opening a new one, otherwise
     * opens a loading dialog with the text; posting to the UI thread lets download callbacks call
     * it.
     */
    fun showProgress(text: String) {
        runOnUiThread {
            if (isShowing) {
                // Relies on the base class's delegate being a McTipsDialogDelegate whenever
                // isShowing is true.
                val delegate = dialogDelegate as McTipsDialogDelegate
                delegate.dialog.findViewById<TextView?>(com.branoro.wrap.R.id.dialog_tip)?.text = text
            } else {
                showLoading(text, true)
            }
        }
    }

    /**
     * Not cancelable, so OK, which finishes the activity, is the only way out.
     */
    private fun showTbsErrorDialog() {
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(com.branoro.wrap.R.string.sn_dialog_title)
                .setMessage(R.string.p_tbs_network_error)
                .setPositiveButton(com.branoro.wrap.R.string.ok) { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Only the first call while the flag is clear reaches the base class; for example, initView's
     * showLoading followed by a transfer's onStart gives one dialog until hideTipsDialog clears
     * the flag.
     */
    override fun showLoading() {
        if (!mIsShowing) {
            mIsShowing = true
            super.showLoading()
        }
    }

    /**
     * Clears the flag before hiding so the next showLoading can open a dialog again.
     */
    override fun hideTipsDialog() {
        mIsShowing = false
        super.hideTipsDialog()
    }

    /**
     * Intent extra keys; SCHEME_IM_FILE is also the key of the serialized IMMessage, and the two
     * http constants are prefixes tested with startsWith.
     */
    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_PATH = "path"
        const val EXTRA_TITLE = "title"
        const val EXTRA_IS_ENCRYPTED = "isEncryptedFile"
        const val EXTRA_ENABLE_FOREIGN = "enableForeign"
        const val SCHEME_HTTP = "http"
        const val SCHEME_HTTPS = "https"
        const val SCHEME_IM_FILE = "message"
    }

    /**
     * A message extra takes precedence over a path; with neither, no fragment is created and only
     * the watermark is applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PSessionDocumentViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        var title: String? = intent.getStringExtra(EXTRA_TITLE)
        val path = intent.getStringExtra(EXTRA_PATH)
        val type = intent.getStringExtra(EXTRA_TYPE)
        val imFileObject = intent.getSerializableExtra(SCHEME_IM_FILE)
        if (imFileObject != null) {
            setToolbarTitle(title)
            // Type and title are force-unwrapped, so a message launch must carry both extras or
            // this throws; with no file, the extension comes from type alone.
            initView(null, type!!, title!!)
            // Prepares the empty layout as a retry button; onFail makes it visible, and a tap
            // hides it and restarts the stored request.
            binding.emptyLayout.setStateAppearance(0, getString(R.string.mc_preview_load_fail))
            binding.emptyLayout.showButton(true)
            binding.emptyLayout.setButtonText(R.string.p_session_click_to_retry)
            binding.emptyLayout.setOnClickListener {
                it.visibility = View.GONE
                imDownloadFileRequest?.let { request ->
                    imDownloadFileTask = Transfer.startTransfer(request)
                }
            }
        } else if (!path.isNullOrBlank()) {
            // Anything not starting with http or https is treated as a local file; URLs leave file
            // null and are downloaded later in onDocumentViewCreated.
            val file = if (!path.startsWith(SCHEME_HTTP) && !path.startsWith(SCHEME_HTTPS)) {
                File(path)
            } else null
            if (TextUtils.isEmpty(title)) {
                // Falls back to the file name, or to the URL itself when there is no file.
                title = file?.name ?: path
            }
            setToolbarTitle(title)
            initView(file, type ?: "", title!!)
        }
        addBGWaterMark()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletion only happens for paths flagged encrypted that are local; URL paths give no
        // file.
        val isEncryptedFile = intent.getBooleanExtra(EXTRA_IS_ENCRYPTED, false)
        if (isEncryptedFile) {
            intent.getStringExtra(EXTRA_PATH)?.let { localPath ->
                val file = if (!localPath.startsWith(SCHEME_HTTP) && !localPath.startsWith(SCHEME_HTTPS))
                    File(localPath)
                else {
                    null
                }
                file?.let {
                    //删除加密文件
                    MLog.d("delete encrypted file:" + file.delete())
                }
            }
        }
        // The URL download is paused while the message transfer is cancelled; both are null-safe
        // if never started.
        downloadTask?.pause()
        imDownloadFileTask?.cancel()

    }

    override fun onDocumentLoaded(pageCount: Int) {
        hideTipsDialog()
    }

    /**
     * The fragment calls this once its view exists, so open has a view to render into; this is
     * where fetching starts.
     */
    override fun onDocumentViewCreated(view: View) {
        val path = intent.getStringExtra(EXTRA_PATH)
        val type = intent.getStringExtra(EXTRA_TYPE)

        if (TextUtils.isEmpty(path)
                && intent.getSerializableExtra(SCHEME_IM_FILE) == null) {
            return
        }
        if (intent.getSerializableExtra(SCHEME_IM_FILE) != null) {
            // The listener turns transfer outcomes into UI: cancel hides the dialog, fail shows
            // the retry layout and a tip, and success opens the saved path with the intent's type,
            // or an empty string when no path is reported.
            imDownloadFileRequest = Transfer.newMessageRequestBuilder(intent.getSerializableExtra(SCHEME_IM_FILE) as IMMessage, null)
                .listener(object : TransferListener {
                    override fun onCancel(request: TransferRequest) {
                        runOnUiThread { hideTipsDialog() }
                    }

                    override fun onFail(request: TransferRequest, e: Throwable?) {
                        runOnUiThread {
                            hideTipsDialog()
                            binding.emptyLayout.visibility = View.VISIBLE
                            showTips(3, getString(R.string.p_session_download_document_failed))
                        }
                    }

                    override fun onStart(request: TransferRequest, status: TransferStateInfo?) {
                        showLoading()
                    }

                    override fun onSuccess(request: TransferRequest, status: TransferStateInfo?) {
                        runOnUiThread {
                            hideTipsDialog()
                            documentFragment?.let { fragment ->
                                fragment.open(status?.filePath ?: "", null, type)
                            }

                        }
                    }

                    override fun onProcess(request: TransferRequest, status: TransferStateInfo?) {

                    }

                })
                .build()
            // Encrypted (secret-chat) messages start downloading at once, with no size prompt.
            if (isMiXinMsg(intent.getSerializableExtra(SCHEME_IM_FILE) as IMMessage)) {
                imDownloadFileRequest?.let {
                    imDownloadFileTask = Transfer.startTransfer(it)
                }

            } else {
                if (ImMessageFileHelper.elementFile(intent.getSerializableExtra(SCHEME_IM_FILE) as IMMessage).fSize > BuildConfigHelper.onLineEditFileSizeLimit() * 1024 * 1024L) {
                    val dialog = AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_tips)
                        .setMessage(R.string.mc_large_file_tips)
                        .setPositiveButton(R.string.p_session_voice_guide_knows) { dialogInterface, _ ->
                            imDownloadFileRequest?.let {
                                imDownloadFileTask = Transfer.startTransfer(it)
                            }
                            dialogInterface.dismiss()
                        }
                        .setCancelable(false)
                        .create()
                    // Shown through McDialogFragment and the fragment manager rather than directly
                    // with show.
                    McDialogFragment.newInstance(dialog).show(supportFragmentManager)
                } else {
                    imDownloadFileRequest?.let {
                        imDownloadFileTask = Transfer.startTransfer(it)
                    }
                }
            }
        } else {
            if (path.isNullOrBlank()) {
                return
            }
            if (!path.startsWith(SCHEME_HTTP) && !path.startsWith(SCHEME_HTTPS)) {
                documentFragment?.open(path, null, type)
            } else {
                // Each URL download gets its own cache file, named by the current time in
                // milliseconds.
                val file = File(externalCacheDir, System.currentTimeMillis().toString())
                downloadTask = Downloader.getInstance().createTask(path, file.absolutePath, object : DownloadListener {
                    override fun completed(task: DownloadTask) {
                        runOnUiThread {
                            documentFragment?.open(task.filePath, null, type)
                        }
                    }

                    override fun error(task: DownloadTask, e: Throwable) {
                        runOnUiThread {
                            hideTipsDialog()
                            showTips(3, getString(R.string.p_session_download_document_failed))
                        }
                    }

                    // pending switches to a loading dialog with text, which later progress calls
                    // rewrite through showProgress.
                    override fun pending(task: DownloadTask, offset: Long, total: Long) {
                        runOnUiThread {
                            showLoading(getString(R.string.downloading), true)
                        }

                    }

                    override fun paused(task: DownloadTask, offset: Long, total: Long) {

                    }

                    override fun progress(task: DownloadTask, offset: Long, total: Long) {
                        // A negative total means the size is unknown, so the update is skipped.
                        // Example: offset 512 of total 2048 gives 0.25 * 100 = 25, shown as 25%.
                        if (total < 0) {
                            return
                        }
                        showProgress((offset * 1.0f / total * 100).toInt().toString() + "%")
                    }

                    override fun warn(task: DownloadTask) {

                    }
                }
                )
                downloadTask?.start()
            }
        }
    }

    override fun onError(file: File?, msg: String?, error: Throwable) {
        // Unsupported formats only show a tip; any other error is logged and closes the loading
        // dialog.
        if (error is FileNotSupportException) {
            showTips(3, getString(R.string.p_session_unsupported_document))
        } else {
            MLog.e(error)
            hideTipsDialog()
        }
    }

    override fun onPageChange(page: Int, pageCount: Int) {
        // Writes the subtitle as page/pageCount, for example 3/10, using the numbers exactly as
        // the fragment reports them.
        setToolbarSubtitle("$page/$pageCount")
    }

    override fun onProgressChanged(progress: Int) {
        // Only opens a loading dialog when none is up; the progress value itself is not shown.
        if (!isShowing)
            showLoading()
    }

    override fun onWrongPassword() {
        showTips(3, "Invalid password")
    }
}
