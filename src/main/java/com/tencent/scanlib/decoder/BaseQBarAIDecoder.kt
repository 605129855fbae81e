package com.tencent.scanlib.decoder

import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import com.tencent.qbar.QBar
import com.tencent.qbar.QbarNative
import com.tencent.scanlib.Log

/**
 * Owns one QBar decoder. All calls are serialised, since init/release come from the main thread
 * while decoding runs on a worker.
 */
class BaseQBarAIDecoder(private val tag: String) {

    private val lock = Any()
    private var qBar: QBar? = null

    fun hasInited(): Boolean = synchronized(lock) { qBar != null }

    /**
     * @param mode 0 for camera frames, 1 for image files
     */
    fun init(mode: Int, param: QbarNative.QbarAiModelParam) {
        synchronized(lock) {
            if (qBar != null) {
                return
            }
            val decoder = QBar()
            val ret = decoder.init(mode, param)
            if (ret == 0) {
                qBar = decoder
            } else {
                Log.e(tag, "init QBar failed: $ret")
                decoder.release()
            }
        }
    }

    fun setReaders(readers: IntArray) {
        synchronized(lock) {
            qBar?.setReaders(readers)
        }
    }

    fun release() {
        synchronized(lock) {
            qBar?.release()
            qBar = null
        }
    }

    /**
     * Copies the luminance of [rect] out of an NV21 preview frame of [resolution] (sensor
     * orientation) into [grayBuffer], turned by [rotation] degrees clockwise so that [rect] is in
     * display orientation. [size] gets the width and height of the gray image.
     */
    fun cropGrayData(
        previewData: ByteArray, grayBuffer: ByteArray, resolution: Point, rotation: Int,
        rect: Rect, size: IntArray
    ): Boolean {
        val sensorWidth = resolution.x
        val sensorHeight = resolution.y
        val turned = rotation == 90 || rotation == 270
        val displayWidth = if (turned) sensorHeight else sensorWidth
        val displayHeight = if (turned) sensorWidth else sensorHeight
        if (rect.left < 0 || rect.top < 0 || rect.right > displayWidth || rect.bottom > displayHeight
            || rect.isEmpty || previewData.size < sensorWidth * sensorHeight
            || grayBuffer.size < rect.width() * rect.height()
        ) {
            return false
        }
        var out = 0
        for (y in rect.top until rect.bottom) {
            for (x in rect.left until rect.right) {
                val index = when (rotation) {
                    90 -> (sensorHeight - 1 - x) * sensorWidth + y
                    180 -> (sensorHeight - 1 - y) * sensorWidth + (sensorWidth - 1 - x)
                    270 -> x * sensorWidth + (sensorWidth - 1 - y)
                    else -> y * sensorWidth + x
                }
                grayBuffer[out++] = previewData[index]
            }
        }
        size[0] = rect.width()
        size[1] = rect.height()
        return true
    }

    fun decodeGrayData(data: ByteArray, width: Int, height: Int): List<QBar.QBarResult>? {
        synchronized(lock) {
            val decoder = qBar ?: return null
            val count = decoder.scanImage(data, width, height)
            return if (count < 0) null else decoder.results
        }
    }

    fun getZoomInfo(): QbarNative.QBarZoomInfo? = synchronized(lock) { qBar?.zoomInfo }

    /**
     * Fills the located codes of the last decoded image, one rect and one corner list per code.
     */
    fun getDetectCode(codeRects: MutableList<DetectCodeRect>, pos: MutableList<DetectFeatureCodePos>) {
        val infos = synchronized(lock) { qBar?.detectInfos } ?: return
        for (info in infos) {
            val points = (0 until 4).map { Point(info.x[it], info.y[it]) }
            val rect = Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
            codeRects.add(DetectCodeRect(info.readerId, info.prob, rect))
            pos.add(DetectFeatureCodePos(points))
        }
    }

    /**
     * Decodes an ARGB image of [size] (a picked picture) through its luminance.
     */
    fun decodeFile(pixels: IntArray, size: Point): List<QBar.QBarResult>? {
        val gray = ByteArray(size.x * size.y)
        for (i in gray.indices) {
            val c = pixels[i]
            gray[i] = ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }
        return decodeGrayData(gray, size.x, size.y)
    }
}
