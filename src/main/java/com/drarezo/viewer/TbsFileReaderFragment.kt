/*
 * Shows a local document in the TBS file reader inside this fragment. Every open overload ends in
 * open(File, String?, String?). If the file name lacks the wanted extension, the file is first
 * copied on a background HandlerThread, and open is run again with the copy. The reader draws into
 * a ReaderContainer whose touches go to a gesture detector, and a BottomBarHider strips a bar from
 * the reader's view tree after layouts. mCurrentFile is set only when a file reaches the reader,
 * and it gates the options menu and the external-view intent.
 */
package com.drarezo.viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.TextView

import com.drarezo.util.FileProvider7
import com.drarezo.util.FileUtils
import com.tencent.tbs.reader.TbsFileInterfaceImpl

import java.io.File

class TbsFileReaderFragment : DocumentFragment() {

    /**
     * Keeps at most one queued copy; a task submitted before the looper is ready waits in
     * pendingTask until onLooperPrepared posts it.
     */
    inner class CopyFileJob : HandlerThread("CopyFileJob") {
        private var mainHandler: Handler = Handler(Looper.getMainLooper())
        private var workerHandler: Handler? = null
        private var pendingTask: Runnable? = null
        /**
         * Only a task still waiting in the queue is removed; a copy that has already started runs
         * to the end and its callback still fires.
         */
        fun cancelPending() {
            pendingTask?.let {
                workerHandler?.removeCallbacks(it)
            }
        }

        fun copyAsync(src: File, des: File, callback: () -> Unit) {
            cancelPending()
            val task = object : Runnable {
                override fun run() {
                    FileUtils.copyFile(src, des) { _, _, _, _, _ -> }
                    // The callback is posted to the main looper because it calls hideLoading and
                    // open, which touch views.
                    mainHandler.post {
                        callback()
                    }
                    // Cleared only if it still refers to this task, so a newer task queued
                    // meanwhile stays recorded.
                    if (pendingTask === this) pendingTask = null
                }
            }
            pendingTask = task
            // While the looper is not prepared, workerHandler is null and the task is posted later
            // from onLooperPrepared.
            workerHandler?.post(task)
        }

        override fun onLooperPrepared() {
            workerHandler = Handler(looper)
            pendingTask?.let {
                workerHandler?.post(it)
            }
        }
    }

    private var mCurrentFile: File? = null
    /**
     * Created with the fragment but started in onCreate; quit in onDestroy drops any copy still
     * queued.
     */
    private val mCopyFileJob = CopyFileJob()
    /**
     * Public so BottomBarHider can hand it back to findAndHideBottomBar.
     */
    var mReaderContainer: FrameLayout? = null

    inner class ReaderContainer(context: Context) : FrameLayout(context) {
        private val mDetector = GestureDetector(context, ReaderGestureListener())

        /**
         * When the detector returns true here, the gesture is taken away from the reader's child
         * views.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return mDetector.onTouchEvent(ev)
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean {
            return mDetector.onTouchEvent(event)
        }
    }

    /**
     * Walks the tree depth-first. For a TextView whose text contains the marker, it hides both the
     * parent and the grandparent.
     */
    fun findAndHideBottomBar(view: View): Boolean {
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                findAndHideBottomBar(child)
            }
        } else if (view is TextView) {
            val text = view.text.toString()
            if (text.contains("QQ浏览器")) {
                // The casts throw if either ancestor is not a View; BottomBarHider's runCatching
                // absorbs that.
                val bottomNavView = view.parent.parent as View
                bottomNavView.visibility = View.GONE
                bottomNavView.alpha = 0f
                val loadErrPivot = view.parent as View
                loadErrPivot.visibility = View.GONE
                return true
            }
        }
        return false
    }

    /**
     * Builds a view intent for mCurrentFile through a FileProvider URI. The MIME type is looked up
     * from the extension and is null for unknown extensions.
     */
    override fun getExtIntent(): Intent? {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = FileProvider7.getUriForFile(context, mCurrentFile)
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(mCurrentFile)))
        return intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Thread may be started only once, so a second start would throw.
        if (!mCopyFileJob.isAlive) {
            mCopyFileJob.start()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is only offered once a file has actually been handed to the reader.
        if (mCurrentFile != null) {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onCreatedDocumentView(container: ViewGroup): View {
        mReaderContainer = ReaderContainer(container.context)
        mReaderContainer!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The hider is registered before any reader content exists, so it keeps checking as the
        // reader adds its views.
        mReaderContainer!!.viewTreeObserver.addOnGlobalLayoutListener(BottomBarHider(mReaderContainer as ReaderContainer, this))
        return mReaderContainer!!
    }

    override fun onDestroy() {
        mCopyFileJob.quit()
        super.onDestroy()
    }

    override fun open(file: File) {
        open(file, null, null)
    }

    override fun open(path: String) {
        open(path, null, null)
    }

    override fun open(file: File, password: String?) {
        open(file, password, null)
    }

    override fun open(path: String, password: String?) {
        open(path, password, null)
    }

    override fun open(file: File, password: String?, ext: String?) {
        // Returns early when detached, because the steps below use context!!.
        if (!isAdded) return
        // An explicit ext overrides the extension taken from the file itself.
        val fileExtension = ext ?: FileUtils.getFileExtension(file)
        var targetFile = file

        // Copy to a cache file carrying the extension, then reopen it
        if (!file.name.endsWith(".$fileExtension")) {
            // Example: "report" with ext "pdf" is copied to cacheDir/report.pdf, while "a.docx"
            // with ext "docx" opens in place.
            targetFile = File(context!!.cacheDir, "${file.name}.$fileExtension")
            showLoading()
            mCopyFileJob.copyAsync(file, targetFile) {
                hideLoading()
                // When ext is given, the copy's name ends with ".ext", so this call does not copy
                // again.
                open(targetFile, password, ext)
            }
            return
        }
        mCurrentFile = targetFile
        // Unsupported extensions go to the load listener's onError with a FileNotSupportException.
        if (TbsFileInterfaceImpl.canOpenFile(fileExtension)) {
            val tbsReaderView = TbsFileInterfaceImpl.getInstance()

            val bundle = Bundle()
            bundle.putInt("windowType", TbsFileInterfaceImpl.FILE_READER_WINDOW_TYPE_VIEW)
            bundle.putString("fileExt", fileExtension)
            bundle.putString("filePath", targetFile.path)
            bundle.putBoolean("file_reader_top_bar_hide", true)
            // The reader renders into mReaderContainer, so onCreatedDocumentView must already have
            // run.
            tbsReaderView.openFileReader(context!!, bundle, { _, _, _ -> }, mReaderContainer)
            // Loaded is reported right after the handoff, not when the reader finishes rendering.
            mDocumentLoadListener?.onDocumentLoaded(0)
        } else {
            mDocumentLoadListener.onError(file, "Not support file", FileNotSupportException(fileExtension))
        }
    }

    override fun open(path: String, password: String?, ext: String?) {
        open(File(path), password, ext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
