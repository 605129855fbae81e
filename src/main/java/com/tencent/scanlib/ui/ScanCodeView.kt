/*
 * Runs a camera-backed code scanner view. Resuming moves the camera through open, preview and
 * first frame on the camera thread, and pausing shuts it down. Each scan run gets a session id
 * taken from the current time. Preview frames are cropped and queued for decoding only while that
 * id is nonzero, and decoder callbacks act only when their session matches it. A successful decode
 * stops the scan, maps result points to view coordinates and passes them to onDecodeSuccess on the
 * UI thread.
 */
package com.tencent.scanlib.ui

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet

import com.tencent.scanlib.Log
import com.tencent.scanlib.camera.BaseScanCamera
import com.tencent.scanlib.camera.CameraTaskRunner
import com.tencent.scanlib.camera.ScanCamera
import com.tencent.scanlib.decoder.ScanDecodeQueue
import com.tencent.scanlib.decoder.ScanDecodeQueue.ScanDecodeCallBack
import com.tencent.scanlib.decoder.ScanDecodeQueue.ScanResult

open class ScanCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScanView(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "ScanCodeView"
        const val AUTO_FOCUS_INTERVAL = 1000

    }

    /**
     * Zero means no active session. takeFirstFrame sets this value, stopCurrentSession clears it,
     * and every decoder callback compares against it.
     */
    var curSession: Long = 0

    /**
     * The queue is built on first use; onCreate then initialises it and onDestroy releases it.
     */
    private val decodeQueue: ScanDecodeQueue by lazy {
        ScanDecodeQueue(context)
    }

    override fun onCreate() {
        super.onCreate()
        decodeQueue.init(context)
    }

    open fun onStartScan() {

    }

    private fun stopCurrentSession() {
        decodeQueue.stopSession(curSession)
        curSession = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        decodeQueue.release()
    }

    override fun onAutoFocus(success: Boolean, scanCamera: ScanCamera) {
        Log.i(TAG, "onAutoFocus $success")
        // After a successful focus, one capture runs with no delay into a buffer sized to one
        // preview frame. Focusing is rescheduled every 1000 ms whether or not it succeeded.
        if (success) {
            takeOneShot(0, ByteArray(mScanCamera.preViewPixelByteSize))
        }
        focusDelay(AUTO_FOCUS_INTERVAL.toLong())
    }

    override fun setFocusArea(rect: Rect?) {
        super.setFocusArea(rect)
        Log.i(TAG, "setFocusArea $rect")
    }

    override fun onResume() {
        super.onResume()
        startScan()
    }

    override fun onPause() {
        super.onPause()
        stopScan()
    }

    open fun startScan() {
        // Each call advances one step: open the camera, then start the preview, then take the
        // first frame. The completion callbacks call startScan again, so a closed camera needs
        // three passes to reach takeFirstFrame.
        CameraTaskRunner.getInstance().runOnCameraThread {
            if (!mScanCamera.isOpen) {
                Log.i(TAG, "start openCamera ")
                openCamera {
                    Log.i(TAG, "openCamera end ")
                    startScan()
                }
            } else if (!mScanCamera.isPreviewing) {
                Log.i(TAG, "startPreview start ")
                startPreview {
                    Log.i(TAG, "startPreview end ")
                    startScan()
                }
            } else {
                Log.i(TAG, "takeOneShot start ")
                takeFirstFrame()
            }
        }
    }

    open fun stopScan() {
        stopPreview()
        closeCamera()
        // The session is cleared last; afterwards curSession is 0, so callbacks carrying the old
        // id fail their checks.
        stopCurrentSession()
    }

    fun setScanCodeReaders(readers: IntArray?) {
        decodeQueue.setReaders(readers)
    }

    override fun onPreviewFrame(data: ByteArray, scanCamera: ScanCamera) {
        super.onPreviewFrame(data, scanCamera)
        if (curSession != 0L && scanCamera.isPreviewing) {
            val previewSize = scanCamera.cameraResolution
            val baseScanCamera = scanCamera as BaseScanCamera
            val cropRect = baseScanCamera.getScanPreviewRect(Rect(0, 0, width, height))
            // Only a negative left or top is clamped to zero, never right or bottom. The crop can
            // therefore still be empty, and then it is logged instead of decoded; for example,
            // (-10, 5, 0, 200) becomes (0, 5, 0, 200), whose width is 0.
            if (cropRect.left < 0) {
                cropRect.left = 0
            }
            if (cropRect.top < 0) {
                cropRect.top = 0
            }
            if (cropRect.width() > 0 && cropRect.height() > 0) {
                decodeQueue.addDecodeTask(
                    data, previewSize, baseScanCamera.mCameraRotation,
                    cropRect,
                )
            } else {
                Log.e(TAG, "error cropRect:$cropRect")
            }

        }
    }

    open fun onDecodeSuccess(session: Long, results: List<ScanResult>) {

    }

    override fun takeFirstFrame() {
        // curSession is set before super.takeFirstFrame, so the first preview frame passes the
        // session check in onPreviewFrame.
        curSession = System.currentTimeMillis()
        decodeQueue.startSession(curSession, scanDecodeCallBack)
        Log.i(TAG, "takeFirstFrame  curSession =$curSession")
        super.takeFirstFrame()
        onStartScan()
    }

    private val scanDecodeCallBack: ScanDecodeCallBack =
        object : ScanDecodeCallBack {
            override fun notifyEvent(session: Long, param: Bundle) {
                post {
                    if (session == curSession && session != 0L) {
                        if (param.containsKey("param_zoom_ratio")) {
                            // The hint multiplies the current zoom and the product is truncated: a
                            // ratio of 1.5 at zoom 2 gives zoomTo(3), but 1.2 at zoom 2 gives
                            // zoomTo(2).
                            val zoomRatio = param.getFloat("param_zoom_ratio", 0.0f)
                            if (zoomRatio > 0.0f && mScanCamera.isPreviewing) {
                                val zoom: Float = zoomRatio * mScanCamera.currentZoomRatio
                                mScanCamera.zoomTo(zoom.toInt())
                            }
                        }
                    }
                }
            }

            override fun onDecodeSuccess(session: Long, results: List<ScanResult>) {
                if (!results.isEmpty()) {
                    // The stop runs immediately on the callback's thread. Results from a stale
                    // session skip the stop but are still posted and delivered.
                    if (curSession == session && session != 0L) {
                        stopScan()
                    }
                    post {
                        if (!results.isEmpty()) {
                            for (scanResult in results) {
                                val points = ArrayList<Point>(scanResult.code.points.size)
                                for (point in scanResult.code.points) {
                                    points.add(getViewPoint(point))
                                }
                                // Each result's points are replaced in place with view coordinates
                                // before the subclass sees them.
                                scanResult.code.points = points
                            }
                        }
                        this@ScanCodeView.onDecodeSuccess(session, results)
                    }
                }
            }

            // The decoder requests another capture after a delay, reusing its buffer; the request
            // is honoured only while its session is current.
            override fun postTakeShot(session: Long, delay: Long, buffer: ByteArray) {
                post {
                    if (session == curSession && session != 0L) {
                        takeOneShot(delay, buffer)
                    }
                }
            }

        }

    // Maps a point in preview-frame coordinates to view coordinates.
    private fun getViewPoint(scanPoint: Point): Point {
        // Both axes scale by the same factor and are truncated toward zero, so (100, 50) at a
        // scale of 1.5 becomes (150, 75).
        val scale = mScanCamera.previewScale
        return Point((scanPoint.x * scale).toInt(), (scanPoint.y * scale).toInt())

    }
}
