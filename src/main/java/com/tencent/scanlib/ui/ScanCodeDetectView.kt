package com.tencent.scanlib.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tencent.scanlib.IViewHost
import com.tencent.scanlib.Log
import com.tencent.scanlib.decoder.FileDecodeQueue
import com.tencent.scanlib.decoder.ScanDecodeQueue

/**
 * Extends ScanCodeView with a full-size accessory overlay, torch control, touch focus and zoom,
 * and gallery file decoding. Scanning is gated by a held result, camera permission and any pending
 * file decode.
 */
open class ScanCodeDetectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ScanCodeView(context, attrs, defStyleAttr), ScanAccessoryView.IOperation {
    private val scanAccessoryView by lazy {
        ScanAccessoryView(context)
    }

    /**
     * Set when a camera decode succeeds, which makes startScan return early; only reScan clears
     * it.
     */
    private var hasResult = false

    private val MSG_START_SCAN = 1
    /**
     * Runs on the main looper. A delayed MSG_START_SCAN tells the overlay that scanning started.
     * onDecodeSuccess and stopScan remove it, so the overlay never shows scanning after a result
     * or a stop.
     */
    private val mHandler by lazy {
        Handler(
            Looper.getMainLooper(),
            object : Handler.Callback {
                override fun handleMessage(msg: Message): Boolean {
                    if (msg.what == MSG_START_SCAN) {
                        scanAccessoryView.onStartScan()
                        return true
                    }
                    return false
                }
            })
    }

    /**
     * True while a gallery file decode is pending; disableScan then refuses camera scanning.
     */
    private var isScanFile = false

    /**
     * Timestamp session of the most recent decodeFile call, used to decide which callback may
     * clear isScanFile.
     */
    private var fileSession = 0L

    var mViewHost: IViewHost? = null

    override fun init() {
        super.init()
        // Setting operation to this routes the overlay's button callbacks (back, cancel, gallery,
        // flash) to the methods below.
        addView(scanAccessoryView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        scanAccessoryView.operation = this
    }

    /**
     * 是否支持闪光灯
     */
    override fun isSupportFlash(): Boolean {
        return mScanCamera.isTorchSupported()
    }

    fun hideLoadingUI() {
        scanAccessoryView.hideLoadingUI()
    }

    fun onVerifyQrcodeFailed(tips: String) {
        scanAccessoryView.onVerifyQrcodeFailed(tips)
    }

    override fun onStartScan() {
        Log.i(TAG, "onStartScan")
        super.onStartScan()
        mHandler.sendEmptyMessageDelayed(MSG_START_SCAN, 500)
    }

    override fun onDecodeSuccess(session: Long, results: List<ScanDecodeQueue.ScanResult>) {
        hasResult = true
        mHandler.removeMessages(MSG_START_SCAN)
        // hasResult is set before the overlay shows the results, so a startScan during that
        // display does nothing until reScan.
        scanAccessoryView.enterScanResult(results)
    }

    fun showLoadingUI(title: String, message: String) {
        scanAccessoryView.showLoadingUI(title, message)
    }

    override fun onClickBack() {
        mViewHost?.back()
    }

    override fun onClickCancel() {
        reScan()
    }

    /**
     * Returns true when the camera permission is not granted or a file decode is pending.
     */
    private fun disableScan(): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        return isScanFile
    }

    /**
     * 打开闪光灯。
     */
    override fun openFlash() {
        mScanCamera.openTorch()
        // The torch is switched without checking isSupportFlash; subclasses learn the new state
        // through onFlashStateChange.
        onFlashStateChange(true)
    }

    override fun closeFlash() {
        mScanCamera.closeTorch()
        onFlashStateChange(false)
    }

    open fun onFlashStateChange(on: Boolean) {

    }

    /**
     * 打开系统相册时回调
     */
    open fun onGalleryButtonClicked() {
    }

    override fun onClickGallery() {
        onGalleryButtonClicked()
    }

    override fun onPickQRCode(QRCode: String) {
        mViewHost?.onGetScanResult(QRCode, FROM_CAMERA)
    }

    override fun reScan() {
        hasResult = false
        startScan()
    }

    /**
     * The held-result check comes before the permission and file checks, so the log names only the
     * first reason scanning was refused.
     */
    override fun startScan() {
        if (hasResult) {
            Log.w(TAG, "has result ,so do not scan")
            return
        }
        if (disableScan()) {
            Log.w(TAG, "disableScan")
            return
        }
        super.startScan()
    }

    open fun noFoundQRCodeInFile() {
        scanAccessoryView.noFoundQRCodeInFile()
    }

    fun decodeFile(path: String) {
        isScanFile = true
        val session = System.currentTimeMillis()
        fileSession = session
        // post runs the result handling on the view's UI thread.
        FileDecodeQueue.addDecodeTask(context, session, path) { s, scanResults ->
            post {
                // Only the latest request's callback is acted on. A result whose session timestamp
                // differs is dropped. isScanFile is cleared only by the latest file request.
                if (session == s && session != 0L) {
                    // Only the first result's data is reported; a null or empty list shows the
                    // "not found" state instead.
                    if (scanResults != null && scanResults.isNotEmpty()) {
                        mViewHost?.onGetScanResult(scanResults[0].data, FROM_GALLERY)
                    } else {
                        noFoundQRCodeInFile()
                    }
                }
                // With requests at 1000 and then 1500, the 1000 callback leaves isScanFile set and
                // only the 1500 callback clears it, so camera scanning stays blocked until the
                // latest file finishes.
                if (session == fileSession) {
                    isScanFile = false
                }
            }
        }
    }

    private val mGestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            override fun onDoubleTap(e: MotionEvent): Boolean {
                toggleZoom()
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // The tap position is passed in view pixel coordinates, truncated to ints.
                focusOnTouch(e.x.toInt(), e.y.toInt())
                return super.onSingleTapConfirmed(e)
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }
        })
    }

    private val mScaleGestureDetector by lazy {
        ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(detector: ScaleGestureDetector?): Boolean {
                detector?.let {
                    // scaleFactor is the ratio since the previous scale event, so zoom receives
                    // small relative steps, not a total.
                    mScanCamera.zoom(it.scaleFactor)
                }
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector?) {

            }
        }).apply {
            // Quick scale (double-tap then drag) is off, so a double tap always reaches toggleZoom
            // instead of starting a zoom.
            setQuickScaleEnabled(false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        mGestureDetector.onTouchEvent(event)
        mScaleGestureDetector.onTouchEvent(event)
        return true
    }

    override fun onShowFlashIcon() {

    }

    override fun stopScan() {
        super.stopScan()
        // Removing the pending message keeps a start notice from reaching the overlay after it has
        // been told scanning stopped.
        mHandler.removeMessages(MSG_START_SCAN)
        scanAccessoryView.onStopScan()
    }

    companion object {
        /**
         * Passed to onGetScanResult to say whether the code came from the camera or from a gallery
         * file.
         */
        const val FROM_CAMERA = 1
        const val FROM_GALLERY = 2
        const val TAG = "ScanCodeDetectView"
    }
}
