package com.tencent.scanlib.camera

/**
 * The camera as the scan views see it.
 */
interface ScanCamera {
    val isOpen: Boolean

    val isPreviewing: Boolean

    /**
     * Preview frame size in sensor orientation.
     */
    val cameraResolution: android.graphics.Point

    /**
     * Bytes of one NV21 preview frame.
     */
    val preViewPixelByteSize: Int

    /**
     * View pixels per preview pixel (display orientation).
     */
    val previewScale: Float

    val currentZoomRatio: Float

    /**
     * Zooms to the camera's zoom step nearest to [ratio] times.
     */
    fun zoomTo(ratio: Int)

    /**
     * Zooms by [scale] relative to the current zoom.
     */
    fun zoom(scale: Float)

    fun isTorchSupported(): Boolean

    fun openTorch()

    fun closeTorch()
}
