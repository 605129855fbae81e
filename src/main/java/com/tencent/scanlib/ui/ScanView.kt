/*
 * The host's lifecycle calls drive a TextureView preview, with all camera work on the shared
 * camera thread. A startPreview that comes before the surface exists is parked in pendingPreview,
 * and onSurfaceTextureAvailable replays it. Preview frames and focus results are posted back to
 * the main thread before onPreviewFrame and onAutoFocus see them. surfaceTexture and
 * pendingPreview are touched only inside camera-thread tasks. The base lifecycle methods only add
 * the view and close the camera; opening and previewing go through the protected helpers.
 */
package com.tencent.scanlib.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import android.widget.FrameLayout
import com.tencent.scanlib.Log
import com.tencent.scanlib.camera.BaseScanCamera
import com.tencent.scanlib.camera.CameraTaskRunner
import com.tencent.scanlib.camera.ScanCamera

/**
 * Camera preview for scanning. The host calls onCreate, onResume, onPause, onStop and onDestroy
 * with its own lifecycle; subclasses get single frames (takeOneShot -> onPreviewFrame) and
 * autofocus results (focusDelay -> onAutoFocus). Camera work runs on the camera thread, the
 * callbacks on the main thread.
 */
open class ScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    protected val mScanCamera = BaseScanCamera()

    private val cameraRunner = CameraTaskRunner.getInstance()
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * The callback of a start that was waiting for the surface; stopPreview, onDestroy and the
     * replay clear it.
     */
    private var pendingPreview: (() -> Unit)? = null
    /**
     * Main-thread state for toggleZoom; false means 1x.
     */
    private var zoomed = false

    open fun init() {
        addView(TextureView(context).also { it.surfaceTextureListener = this },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    open fun onCreate() {
        init()
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onStop() {
    }

    open fun onDestroy() {
        // Queued behind any earlier camera tasks, and drops a waiting start so it cannot reopen
        // the preview later.
        cameraRunner.runOnCameraThread {
            pendingPreview = null
            mScanCamera.close()
        }
    }

    protected fun openCamera(callback: () -> Unit) {
        // The display rotation is read on the calling thread before the hop. callback runs on the
        // camera thread, and only if open succeeded.
        val degrees = displayDegrees()
        cameraRunner.runOnCameraThread {
            if (mScanCamera.open(degrees)) {
                callback()
            }
        }
    }

    /**
     * Starts the preview once the preview surface exists; before that the start waits for it.
     */
    protected fun startPreview(callback: () -> Unit) {
        cameraRunner.runOnCameraThread {
            val texture = surfaceTexture
            if (texture == null) {
                pendingPreview = callback
                return@runOnCameraThread
            }
            // The scale uses the view size at the moment this task runs.
            mScanCamera.updatePreviewScale(width, height)
            // Each frame is posted to the main thread; data is the buffer that takeOneShot queued.
            mScanCamera.startPreview(texture) { data ->
                post { onPreviewFrame(data, mScanCamera) }
            }
            // Runs on the camera thread after the start attempt, whether or not the preview
            // actually started.
            callback()
        }
    }

    protected fun stopPreview() {
        cameraRunner.runOnCameraThread {
            // Drops a start that is still waiting, so a surface that appears later does not
            // restart the preview.
            pendingPreview = null
            mScanCamera.stopPreview()
        }
    }

    protected fun closeCamera() {
        cameraRunner.runOnCameraThread { mScanCamera.close() }
    }

    /**
     * The first frame of a scan, and the autofocus loop.
     */
    open fun takeFirstFrame() {
        // One NV21 frame's worth of bytes; the size is 0 if the camera has not opened yet.
        takeOneShot(0, ByteArray(mScanCamera.preViewPixelByteSize))
        focusDelay(0)
    }

    /**
     * Asks for one preview frame into [buffer] after [delay] ms.
     */
    fun takeOneShot(delay: Long, buffer: ByteArray) {
        // Posted even with delay 0, so the shot follows camera tasks that are already queued.
        cameraRunner.runOnCameraThreadDelayed(delay) { mScanCamera.takeOneShot(buffer) }
    }

    fun focusDelay(delay: Long) {
        cameraRunner.runOnCameraThreadDelayed(delay) {
            // Two hops: focus starts on the camera thread, and the result goes back to the main
            // thread.
            mScanCamera.autoFocus { success -> post { onAutoFocus(success, mScanCamera) } }
        }
    }

    open fun onAutoFocus(success: Boolean, scanCamera: ScanCamera) {
    }

    open fun onPreviewFrame(data: ByteArray, scanCamera: ScanCamera) {
    }

    open fun setFocusArea(rect: Rect?) {
        // The size is read on the main thread before the hop.
        val w = width
        val h = height
        cameraRunner.runOnCameraThread { mScanCamera.setFocusArea(rect, w, h) }
    }

    /**
     * Focuses on a 200 px square around a tap.
     */
    fun focusOnTouch(x: Int, y: Int) {
        // Near an edge the square can extend past the view; BaseScanCamera.setFocusArea clamps it.
        setFocusArea(Rect(x - FOCUS_HALF, y - FOCUS_HALF, x + FOCUS_HALF, y + FOCUS_HALF))
        focusDelay(0)
    }

    /**
     * Switches between no zoom and twice.
     */
    fun toggleZoom() {
        // Flipped on the calling thread before posting, so quick repeated taps alternate in order.
        zoomed = !zoomed
        val ratio = if (zoomed) 2 else 1
        cameraRunner.runOnCameraThread { mScanCamera.zoomTo(ratio) }
    }

    private fun displayDegrees(): Int {
        // A missing window manager or display counts as 0 degrees.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        return when (windowManager?.defaultDisplay?.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        cameraRunner.runOnCameraThread {
            // A waiting start is replayed here. Because this is already the camera thread,
            // startPreview runs inline.
            surfaceTexture = surface
            val pending = pendingPreview
            pendingPreview = null
            if (pending != null) {
                Log.i(TAG, "surface ready, start pending preview")
                startPreview(pending)
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Clearing the texture makes later startPreview calls wait for a new surface. Returning
        // true lets the TextureView release the SurfaceTexture itself.
        cameraRunner.runOnCameraThread { surfaceTexture = null }
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    companion object {
        const val TAG = "ScanView"
        private const val FOCUS_HALF = 100
    }
}
