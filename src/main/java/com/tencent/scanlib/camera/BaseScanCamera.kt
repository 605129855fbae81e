/*
 * Wraps the legacy camera API for scanning. open picks the back camera, asks for NV21 preview near
 * 1920x1080 with autofocus, and records the frame size and the display rotation. startPreview then
 * delivers a frame only when takeOneShot has queued a buffer, so each frame answers one request.
 * updatePreviewScale needs the resolution and rotation from open, and getScanPreviewRect needs the
 * scale from updatePreviewScale. Each setting change re-reads the parameters and returns quietly
 * when the camera is closed or the feature is missing.
 */
package com.tencent.scanlib.camera

import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import com.tencent.scanlib.Log
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The back camera through android.hardware.Camera; every call is made on the camera thread
 * (CameraTaskRunner).
 */
@Suppress("DEPRECATION")
open class BaseScanCamera : ScanCamera {

    /**
     * Non-null only between a successful open and close; isOpen reads it, and every setter goes
     * through it.
     */
    private var camera: Camera? = null
    /**
     * Set only after startPreview succeeds and cleared first in stopPreview; while false,
     * takeOneShot and autoFocus do nothing.
     */
    private var previewing = false
    /**
     * Stays (0,0) until open succeeds, so preViewPixelByteSize is 0 and updatePreviewScale leaves
     * the scale alone before that.
     */
    private var resolution = Point(0, 0)
    /**
     * Stays 1 until updatePreviewScale has a non-zero frame size to work from.
     */
    private var scale = 1f

    /**
     * Degrees the preview frame is turned clockwise to be upright on the display.
     */
    @JvmField
    var mCameraRotation = 0

    override val isOpen: Boolean
        get() = camera != null

    override val isPreviewing: Boolean
        get() = previewing

    override val cameraResolution: Point
        get() = resolution

    /**
     * NV21 has 12 bits per pixel, so a 1920x1080 frame needs 1920*1080*12/8 = 3,110,400 bytes.
     */
    override val preViewPixelByteSize: Int
        get() = resolution.x * resolution.y * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8

    override val previewScale: Float
        get() = scale

    override val currentZoomRatio: Float
        get() {
            val params = parameters() ?: return 1f
            if (!params.isZoomSupported) return 1f
            // zoomRatios is in hundredths and params.zoom indexes it; for example, an entry of 150
            // gives 1.5.
            return params.zoomRatios[params.zoom] / 100f
        }

    /**
     * Reading the parameters can throw on a failing or released camera; that case is logged and
     * handled like a closed camera.
     */
    private fun parameters(): Camera.Parameters? = try {
        camera?.parameters
    } catch (e: RuntimeException) {
        Log.e(TAG, "getParameters failed", e)
        null
    }

    /**
     * Opens the back camera (or the first one) for a display turned [displayDegrees].
     */
    fun open(displayDegrees: Int): Boolean {
        // A second call keeps the camera that is already open and reports success.
        if (camera != null) return true
        val count = Camera.getNumberOfCameras()
        if (count == 0) {
            Log.e(TAG, "no camera")
            return false
        }
        val info = Camera.CameraInfo()
        // Stays 0 when no camera faces back, so the first camera is used.
        var id = 0
        for (i in 0 until count) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i
                break
            }
        }
        // Read again because, when no back camera is found, the loop leaves info holding the last
        // camera it checked instead of camera id.
        Camera.getCameraInfo(id, info)
        // Holds the camera from the moment it opens, so the catch can release it when a later
        // setup step throws.
        var opening: Camera? = null
        return try {
            val opened = Camera.open(id)
            opening = opened
            // Adding 360 keeps the value non-negative before the modulo. For example, orientation
            // 90 with display 0 gives 90, and orientation 90 with display 270 gives
            // (90-270+360)%360 = 180.
            mCameraRotation = (info.orientation - displayDegrees + 360) % 360
            opened.setDisplayOrientation(mCameraRotation)
            val params = opened.parameters
            params.previewFormat = ImageFormat.NV21
            // Picks the listed size whose pixel count is closest to 1920*1080, and the first one
            // listed on a tie; without a list the default size stays.
            params.supportedPreviewSizes?.minByOrNull { abs(it.width * it.height - PREFERRED_PIXELS) }?.let {
                params.setPreviewSize(it.width, it.height)
            }
            if (params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_AUTO) == true) {
                params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            }
            opened.parameters = params
            // The resolution is read back from the camera after the set, not taken from the
            // requested size.
            val size = opened.parameters.previewSize
            resolution = Point(size.width, size.height)
            // Stored only after every setup step has passed, so a failure leaves isOpen false.
            camera = opened
            true
        } catch (e: RuntimeException) {
            Log.e(TAG, "open camera $id failed", e)
            opening?.release()
            false
        }
    }

    /**
     * Starts the preview into [texture]; every frame taken with takeOneShot goes to [onFrame].
     */
    fun startPreview(texture: SurfaceTexture?, onFrame: (ByteArray) -> Unit) {
        val cam = camera ?: return
        try {
            cam.setPreviewTexture(texture)
            // With buffer callbacks, a frame arrives only into a buffer that was queued with
            // addCallbackBuffer, so takeOneShot controls the frame rate.
            cam.setPreviewCallbackWithBuffer { data, _ -> if (data != null) onFrame(data) }
            cam.startPreview()
            previewing = true
        } catch (e: Exception) {
            Log.e(TAG, "startPreview failed", e)
        }
    }

    /**
     * Asks for one more preview frame, delivered into [buffer].
     */
    fun takeOneShot(buffer: ByteArray) {
        // ScanView sizes this buffer from preViewPixelByteSize.
        if (previewing) camera?.addCallbackBuffer(buffer)
    }

    fun autoFocus(callback: (Boolean) -> Unit) {
        val cam = camera
        if (cam == null || !previewing) return
        try {
            cam.autoFocus { success, _ -> callback(success) }
        } catch (e: RuntimeException) {
            Log.e(TAG, "autoFocus failed", e)
            // A focus that cannot start is reported as a failed focus, so the caller still gets
            // one answer.
            callback(false)
        }
    }

    /**
     * Focuses and meters on [rect] given in view pixels; null returns to the whole frame.
     */
    fun setFocusArea(rect: Rect?, viewWidth: Int, viewHeight: Int) {
        val params = parameters() ?: return
        if (params.maxNumFocusAreas <= 0 || viewWidth <= 0 || viewHeight <= 0) return
        // For example, in a view 1000 wide, left 400 maps to 400*2000/1000-1000 = -200. Clamping
        // keeps a square that runs past the view edge inside the range. A null rect sets no areas.
        params.focusAreas = rect?.let {
            // Camera areas run from -1000 to 1000 over the view.
            val area = Rect(
                max(-1000, it.left * 2000 / viewWidth - 1000), max(-1000, it.top * 2000 / viewHeight - 1000),
                min(1000, it.right * 2000 / viewWidth - 1000), min(1000, it.bottom * 2000 / viewHeight - 1000)
            )
            listOf(Camera.Area(area, 1000))
        }
        camera?.parameters = params
    }

    /**
     * Sets the scale from the view size, filling the view with the turned preview.
     */
    fun updatePreviewScale(viewWidth: Int, viewHeight: Int) {
        // At 90 or 270 degrees the frame's width and height swap on screen.
        val turned = mCameraRotation == 90 || mCameraRotation == 270
        val frameWidth = if (turned) resolution.y else resolution.x
        val frameHeight = if (turned) resolution.x else resolution.y
        if (frameWidth > 0 && frameHeight > 0) {
            // The larger factor makes the preview cover the view and crops the overflow. For
            // example, a turned frame of 1080x1920 in a view of 1080x2340 gives max(1.0, 1.21875)
            // = 1.21875.
            scale = max(viewWidth.toFloat() / frameWidth, viewHeight.toFloat() / frameHeight)
        }
    }

    /**
     * The part of the turned preview frame that [viewRect] shows, in frame pixels.
     */
    fun getScanPreviewRect(viewRect: Rect): Rect {
        val turned = mCameraRotation == 90 || mCameraRotation == 270
        val frameWidth = if (turned) resolution.y else resolution.x
        val frameHeight = if (turned) resolution.x else resolution.y
        // Divides view pixels by scale. With scale 1.21875, a view left of 244 becomes frame x
        // 200. Right and bottom are capped at the turned frame size.
        return Rect(
            (viewRect.left / scale).toInt(), (viewRect.top / scale).toInt(),
            min(frameWidth, (viewRect.right / scale).toInt()), min(frameHeight, (viewRect.bottom / scale).toInt())
        )
    }

    override fun zoomTo(ratio: Int) {
        val params = parameters() ?: return
        if (!params.isZoomSupported) return
        // Uses the same hundredths as zoomRatios, so ratio 2 looks for the step nearest 200.
        val wanted = ratio * 100
        val index = params.zoomRatios.indices.minByOrNull { abs(params.zoomRatios[it] - wanted) } ?: return
        params.zoom = index
        camera?.parameters = params
    }

    override fun zoom(scale: Float) {
        val params = parameters() ?: return
        if (!params.isZoomSupported) return
        // Relative to the current step. For example, current 150 with scale 2 wants 300, and the
        // nearest listed step is chosen.
        val wanted = params.zoomRatios[params.zoom] * scale
        params.zoom = params.zoomRatios.indices.minByOrNull { abs(params.zoomRatios[it] - wanted) } ?: return
        camera?.parameters = params
    }

    override fun isTorchSupported(): Boolean =
        parameters()?.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true

    override fun openTorch() = setFlash(Camera.Parameters.FLASH_MODE_TORCH)

    override fun closeTorch() = setFlash(Camera.Parameters.FLASH_MODE_OFF)

    private fun setFlash(mode: String) {
        val params = parameters() ?: return
        // An unsupported mode, or no flash at all, leaves the parameters untouched.
        if (params.supportedFlashModes?.contains(mode) != true) return
        params.flashMode = mode
        camera?.parameters = params
    }

    fun stopPreview() {
        // Cleared before stopping, so takeOneShot and autoFocus stop acting even if stopping
        // throws.
        previewing = false
        try {
            // The frame callback is detached before the preview stops.
            camera?.setPreviewCallbackWithBuffer(null)
            camera?.stopPreview()
        } catch (e: RuntimeException) {
            Log.e(TAG, "stopPreview failed", e)
        }
    }

    fun close() {
        // Stops the preview before release. Clearing camera lets a later open start over.
        stopPreview()
        camera?.release()
        camera = null
    }

    companion object {
        const val TAG = "BaseScanCamera"
        /**
         * The pixel count that open aims for when it chooses a preview size.
         */
        private const val PREFERRED_PIXELS = 1920 * 1080
    }
}
