/*
 * Queues image files for barcode decoding on one background thread, and all requests share one
 * QBar-based decoder. addDecodeTask sets up the decoder if needed, records each session against
 * its file path and schedules one DecodeFileTask per distinct path; later requests for the same
 * path just join that path's session list. When a task finishes, it passes the results to each
 * waiting session's callback under syncObject, clears their entries, and releases the decoder once
 * no paths are pending. cancelDecodeTask detaches a session so that it receives no callback.
 */
package com.tencent.scanlib.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import androidx.annotation.MainThread
import com.tencent.qbar.QBar
import com.tencent.scanlib.Log
import com.tencent.scanlib.ScanUtil
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

object FileDecodeQueue {

    class DecodeFileTask(@JvmField val filePath: String) : Runnable {
        override fun run() {
            var decodeBitmap: Bitmap? = null
            try {
                // Decode from file path
                val boundsOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(filePath, boundsOptions)
                val options = BitmapFactory.Options()
                // Estimates memory at three bytes per pixel against the 10 MiB limit: a 4000x3000
                // image gives 36,000,000, which is over the limit, so it is decoded at half size
                // as 2000x1500.
                if (boundsOptions.outWidth * boundsOptions.outHeight * 3 > MAX_BITMAP_SIZE) {
                    Log.i(TAG, "bitmap too large ${boundsOptions.outWidth} x ${boundsOptions.outHeight}")
                    options.inSampleSize = 2
                }
                decodeBitmap = BitmapFactory.decodeFile(filePath, options)
            } catch (t: Throwable) {
                Log.e(TAG, "decode file to bitmap error! ", t)
                // On failure results stay null, yet the waiting callbacks below still fire, with
                // null.
                decodeBitmap = null
            }

            var results: List<QBar.QBarResult>? = null
            if (decodeBitmap != null) {
                Log.d(TAG, "bitmap width=${decodeBitmap.width},height=${decodeBitmap.height}")
                // Row-major ARGB pixels, one Int each, with the stride equal to the width.
                val pixels = IntArray(decodeBitmap.width * decodeBitmap.height)
                decodeBitmap.getPixels(pixels, 0, decodeBitmap.width, 0, 0, decodeBitmap.width, decodeBitmap.height)
                results = qBarAIDecoder.decodeFile(pixels, Point(decodeBitmap.width, decodeBitmap.height))
                Log.i(TAG, String.format("get %d decode results", results?.size))
                if (results != null && results.isNotEmpty()) {
                    for (one in results) {
                        Log.i(TAG, "result ${one.typeName} ,data=${one.data}")
                    }
                }
            }
                run {
                    synchronized(syncObject) {
                        // The path is absent if every session for it was cancelled while this task
                        // waited; then no callback fires, but the release check below still runs.
                        if (decodeMap.containsKey(filePath)) {
                            decodeMap[filePath]?.let {
                                for (key in it) {
                                    if (callBackMap.containsKey(key)) {
                                        callBackMap[key]?.invoke(key, results)
                                        // Each session is called back once, and removing it from
                                        // fileMap makes a later cancel a no-op.
                                        callBackMap.remove(key)
                                    }
                                    fileMap.remove(key)
                                }
                            }
                            decodeMap.remove(filePath)
                        }

                        if (decodeMap.isEmpty()) {
                            Log.i(TAG, "release QBar")
                            qBarAIDecoder.release()
                        }
                    }
                }
        }
    }

    const val TAG = "FileDecodeQueue"
    const val MAX_BITMAP_SIZE = 10 * 1024 * 1024
    const val MAX_WAIT_NUM = 5
    @JvmField
    var readers = intArrayOf(2)
    @JvmField
    val fileMap: MutableMap<Long, String> = HashMap()
    @JvmField
    val callBackMap: MutableMap<Long, (Long, List<QBar.QBarResult>?) -> Unit> = HashMap()
    @JvmField
    val decodeMap: MutableMap<String, MutableList<Long>> = HashMap()
    @JvmField
    val syncObject = Object()
    @JvmField
    val qBarAIDecoder = BaseQBarAIDecoder(TAG)
    /**
     * A single thread, so files decode one at a time in submission order.
     */
    @JvmField
    val decodeThreadPool = Executors.newSingleThreadExecutor()

    /**
     * add a decode task
     */
    @MainThread
    public fun addDecodeTask(context: Context, session: Long, filePath: String, callback: ((Long, List<QBar.QBarResult>?) -> Unit)?) {
        // Initialisation blocks the calling (main) thread until it returns. It runs under the
        // same lock as the release in DecodeFileTask, so a decoder found initialised here is not
        // released before this request is queued.
        runBlocking {
            synchronized(syncObject) {
                if (!qBarAIDecoder.hasInited()) {
                    qBarAIDecoder.init(1, ScanUtil.getAiModeParam(context))
                    if (qBarAIDecoder.hasInited()) {
                        qBarAIDecoder.setReaders(readers)
                    }
                }
                // Counts distinct pending paths, not sessions: with five paths pending, even a
                // request for one of those same paths is rejected.
                if (decodeMap.size < MAX_WAIT_NUM) {
                    Log.i(TAG, String.format("submit decode task %d %s", session, filePath))
                    fileMap[session] = filePath
                    if (callback != null) {
                        callBackMap[session] = callback
                    }
                    // Only the first request for a path schedules a task, and later ones only
                    // append their session.
                    if (!decodeMap.containsKey(filePath)) {
                        decodeMap[filePath] = ArrayList()
                        decodeThreadPool.execute(DecodeFileTask(filePath))
                    }
                    decodeMap[filePath]?.add(session)
                } else {
                    Log.w(TAG, "too many files are waiting!")
                    // A rejected request gets null at once, on the calling thread and while the
                    // lock is held.
                    callback?.invoke(session, null)
                }
            }
        }
    }

    /**
     * cancel a decode task
     */
    public fun cancelDecodeTask(session: Long) {
        synchronized(syncObject) {
            if (fileMap.containsKey(session)) {
                val filePath = fileMap[session]
                if (decodeMap.containsKey(filePath)) {
                    // Removing the last session drops the path, so a task that has not yet run
                    // decodes the file but calls no one.
                    decodeMap[filePath]!!.remove(session)
                    if (decodeMap[filePath]!!.isEmpty()) {
                        decodeMap.remove(filePath)
                    }
                }
                fileMap.remove(session)
                callBackMap.remove(session)
            }
        }
    }

    /**
     * set the code types to be detected
     */
    @MainThread
    public fun setReaders(readers: IntArray?) {
        if (readers != null && readers.isNotEmpty()) {
            // Used at once if the decoder is initialised, otherwise applied at the next
            // initialisation in addDecodeTask.
            this.readers = readers
            if (qBarAIDecoder.hasInited()) {
                qBarAIDecoder.setReaders(this.readers)
            }
        }
    }
}
