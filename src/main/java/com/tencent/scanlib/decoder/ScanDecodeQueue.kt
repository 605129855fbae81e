/*
 * Runs barcode decoding on camera preview frames for one scan session at a time, off the main
 * thread, and reports back on the main thread. addDecodeTask wraps a frame in a CropGrayTask and
 * posts it to mainHandler, which submits it to a single-thread pool. There the task crops the
 * frame into a gray buffer, runs DecodeGrayTask inline and posts results and the original preview
 * buffer back to mainHandler. curSession is shared by the main thread and the pool thread, and
 * crop tasks or shot messages whose session no longer matches are dropped. startSession must set a
 * nonzero id before frames are accepted, and init must succeed before decoding yields results.
 */
package com.tencent.scanlib.decoder

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import com.tencent.qbar.QBar
import com.tencent.qbar.QbarNative
import com.tencent.scanlib.Log
import com.tencent.scanlib.ScanUtil
import com.tencent.scanlib.model.DetectCode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.runBlocking

class ScanDecodeQueue(val context: Context) {

    /**
     * Held here so it can be applied to the decoder once init succeeds, since setReaders before
     * init only stores it.
     */
    private var readers = intArrayOf(2)

    private val qBarAIDecoder = BaseQBarAIDecoder(TAG)

    /**
     * One core and one max thread with an unbounded queue, so crop tasks run one at a time in
     * submission order; the thread is allowed to end after 1000 ms idle and is recreated on the
     * next submit.
     */
    private val decodeThreadPool by lazy {
        ThreadPoolExecutor(
            1,
            1, 1000, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>()
        ).apply {
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * Zero means no active session: addDecodeTask refuses frames and stopSession has reset the
     * callback.
     */
    private var curSession: Long = 0
    private var curCallBack: ScanDecodeCallBack? = null

    /**
     * 接口回调在主线程
     */
    val mainHandler by lazy {
        Handler(Looper.getMainLooper()) {
            when (it.what) {
                MSG_DECODE_RESULT -> {
                    @Suppress("UNCHECKED_CAST")
                    val obj = it.obj as Pair<Long, List<ScanResult>>

                    curCallBack?.onDecodeSuccess(obj.first, obj.second)
                }

                MSG_DECODE_EVENT -> {
                    @Suppress("UNCHECKED_CAST")
                    val obj = it.obj as Pair<Long, Bundle>

                    curCallBack?.notifyEvent(obj.first, obj.second)
                }

                // Frames reach the pool only through this handler, so submission order follows the
                // order of addDecodeTask calls on the posting thread.
                MSG_START_DECODE -> { // crop
                    val task = it.obj as CropGrayTask
                    decodeThreadPool.submit(task)
                }

                MSG_TAKE_SHOT -> {
                    @Suppress("UNCHECKED_CAST")
                    val obj = it.obj as Pair<Long, ByteArray>

                    // The preview buffer is handed back only to the callback of the session that
                    // produced it.
                    if (obj.first == curSession) {
                        curCallBack?.postTakeShot(obj.first, TAKE_ONE_SHOT_DELAY, obj.second)
                    } else {
                        Log.e(TAG, "session not match receive session:${obj.first}, curSession:$curSession")
                    }
                }

                MSG_TAKE_IMMEDIATELY -> Unit

                else -> return@Handler false
            }

            true
        }
    }

    /**
     * The last gray buffer is kept here between frames and reused by CropGrayTask when it is large
     * enough.
     */
    var cache: ByteArray? = null

    data class ScanResult(
        val qBarResult: QBar.QBarResult,
        val code: DetectCode
    )

    /**
     * Counts frames actually passed to the decoder in the current session; reset by startSession
     * and by a matching stopSession.
     */
    var scanFrameCount = 0

    /**
     * Blocks the caller until init finishes; a second call returns early without re-initialising,
     * and readers are applied only if init succeeded.
     */
    fun init(context: Context) {
        runBlocking {
            if (qBarAIDecoder.hasInited()) {
                return@runBlocking
            }

            qBarAIDecoder.init(0, ScanUtil.getAiModeParam(context))

            if (qBarAIDecoder.hasInited()) {
                qBarAIDecoder.setReaders(readers)
            }
        }
    }

    fun release() {
        Log.i(TAG, "release QBar")
        qBarAIDecoder.release()
    }

    /**
     * A null or empty array is ignored and keeps the current readers.
     */
    fun setReaders(readers: IntArray?) {
        if (readers != null && readers.isNotEmpty()) {
            this.readers = readers
            if (qBarAIDecoder.hasInited()) {
                qBarAIDecoder.setReaders(this.readers)
            }
        }
    }

    /**
     * curSession is captured now, so a task queued before a session change is dropped when it
     * runs.
     */
    fun addDecodeTask(previewData: ByteArray, resolution: Point, cameraRotation: Int, rect: Rect) {
        if (curSession != 0L) {
            Message.obtain(
                mainHandler, MSG_START_DECODE,
                CropGrayTask(curSession, previewData, resolution, cameraRotation, rect)
            ).sendToTarget()
        } else {
            Log.e(TAG, "addDecodeTask failed, because curSession = 0 ")
        }
    }

    /**
     * Runs on the pool thread; it fills the gray buffer from the preview frame, decodes it, then
     * always returns the preview buffer through MSG_TAKE_SHOT.
     */
    inner class CropGrayTask(
        private val session: Long, private val previewData: ByteArray,
        private val resolution: Point, private val cameraRotation: Int, private val cropRect: Rect
    ) : Runnable {

        override fun run() {
            if (session != curSession) {
                return // 丢弃不是当前采集帧的任务
            }

            val size = IntArray(2)
            // YUV420 大小的缓冲区，缓存够大时复用
            val length = cropRect.width() * cropRect.height() * 3 shr 1
            // For a 400x300 crop, length is 400*300*3 shr 1 = 180000 bytes; a cached buffer of at
            // least that size is reused, otherwise a new one is allocated.
            val grayBuffer = cache?.takeIf { it.size >= length } ?: ByteArray(length)
            // Cleared while the buffer is in use and put back only after a successful decode, so a
            // failed crop lets the buffer go.
            cache = null
            val result = qBarAIDecoder.cropGrayData(
                previewData, grayBuffer, resolution, cameraRotation, cropRect, size
            )

            if (result) {
                // Decoding runs synchronously on the same pool thread, so the next crop task
                // cannot start until this frame is decoded.
                DecodeGrayTask(session, GrayData(grayBuffer, Point(size[0], size[1]))).run()
                cache = grayBuffer
            } else {
                Log.e(TAG, "cropGrayData failed")
            }

            // Sent whether or not the crop succeeded, so the preview buffer always goes back to
            // the callback. It is tagged with the task's own session, and the main handler drops
            // it if the session has changed.
            Message.obtain(mainHandler, MSG_TAKE_SHOT, session to previewData).sendToTarget()
        }

    }

    /**
     * Not a Runnable; it is called directly from CropGrayTask and posts either paired results or
     * MSG_TAKE_IMMEDIATELY to mainHandler.
     */
    inner class DecodeGrayTask(private val session: Long, private val grayData: GrayData) {


        fun run() {
            val codeRects = ArrayList<DetectCodeRect>()
            val pos = ArrayList<DetectFeatureCodePos>()
            var qBarResults: List<QBar.QBarResult>? = null
            var zoomInfo: QbarNative.QBarZoomInfo? = null
            if (qBarAIDecoder.hasInited()) {
                scanFrameCount++

                qBarResults = qBarAIDecoder.decodeGrayData(
                    grayData.data,
                    grayData.size.x,
                    grayData.size.y
                )

                zoomInfo = qBarAIDecoder.getZoomInfo()

                qBarAIDecoder.getDetectCode(codeRects, pos)
            } else {
                Log.e(TAG, "qBarAIDecoder has not inited")
            }

            qBarResults?.forEach {
                Log.i(TAG, "result $it")
            }

            val bundle = Bundle()
            if (zoomInfo != null && zoomInfo.isZoom) {
                Log.i(TAG, "isZoom ${zoomInfo.isZoom}, zoomFactor ${zoomInfo.zoomFactor}")
                bundle.putFloat("param_zoom_ratio", zoomInfo.zoomFactor)
            }

            val code = ScanUtil.getDetectCode(codeRects, pos)

            // Results and detected codes are paired by index up to the shorter list: 3 results and
            // 2 codes give 2 ScanResult entries.
            if (!qBarResults.isNullOrEmpty() && code.isNotEmpty()) {
                val min = min(qBarResults.size, code.size)
                val mutableListOf = ArrayList<ScanResult>()
                for (i in 0 until min) {
                    mutableListOf.add(ScanResult(qBarResults[i], code[i]))
                }
                Message.obtain(
                    mainHandler, MSG_DECODE_RESULT, session to mutableListOf
                ).sendToTarget()
            } else {
                Message.obtain(mainHandler, MSG_TAKE_IMMEDIATELY, session).sendToTarget()
            }
        }
    }

    /**
     * equals and hashCode compare the byte array by content, because a data class would otherwise
     * compare arrays by reference.
     */
    data class GrayData(
        val data: ByteArray,
        val size: Point
    ) : Parcelable {

        /**
         * Reads fields in the same order writeToParcel writes them, first the bytes and then the
         * Point.
         */
        constructor(parcel: Parcel) : this(
            parcel.createByteArray()!!,
            parcel.readParcelable<Point>(Point::class.java.classLoader)!!
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as GrayData

            if (!data.contentEquals(other.data)) return false
            if (size != other.size) return false

            return true
        }

        override fun hashCode(): Int {
            var result = data.contentHashCode()
            result = 31 * result + size.hashCode()
            return result
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeByteArray(data)
            parcel.writeParcelable(size, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GrayData> {
            override fun createFromParcel(parcel: Parcel): GrayData {
                return GrayData(parcel)
            }

            override fun newArray(size: Int): Array<GrayData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A running session is stopped first, so its callback is dropped before the new one is set.
     */
    fun startSession(session: Long, decodeCallBack: ScanDecodeCallBack?) {
        if (curSession != 0L) {
            stopSession(curSession)
        }
        curSession = session
        curCallBack = decodeCallBack
        scanFrameCount = 0

        Log.i("ScanDecodeQueue", "startSession curSession =$session")
    }

    /**
     * Only the current session id clears state; a stop for an older session is logged and
     * otherwise ignored.
     */
    fun stopSession(session: Long) {
        Log.i(
            "ScanDecodeQueue",
            "stopSession curSession =${curSession},scanFrameCount=$scanFrameCount"
        )
        if (curSession == session) {
            curSession = 0
            curCallBack = null
            scanFrameCount = 0
        }
    }

    companion object {
        const val TAG = "ScanDecodeQueue"

        const val MSG_START_DECODE = 1
        const val MSG_DECODE_EVENT = 2
        const val MSG_DECODE_RESULT = 3
        const val MSG_TAKE_SHOT = 4
        const val MSG_TAKE_IMMEDIATELY = 5

        const val TAKE_ONE_SHOT_DELAY = 24L
    }

    /**
     * All methods are invoked from mainHandler, so they run on the main thread.
     */
    interface ScanDecodeCallBack {
        fun onDecodeSuccess(session: Long, results: List<ScanResult>)

        fun notifyEvent(session: Long, param: Bundle)

        fun postTakeShot(session: Long, delay: Long, buffer: ByteArray)
    }

}
