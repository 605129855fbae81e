/*
 * Exercises ScanCodeDetectView in a Robolectric Activity, following camera frames and picked
 * pictures through QBar decoding to the IViewHost. The host receives the chosen text together with
 * its source, FROM_CAMERA or FROM_GALLERY. setUp makes the view the activity's content, calls
 * onCreate, and installs a host that records every onGetScanResult into picked. CameraScanView
 * exposes the camera and replays preview frames through the camera thread. Camera work and file
 * decoding run off the main thread, so tests poll with runUntil while advancing the main looper's
 * clock. Waits of 700 ms let the delayed hand-off to the host run.
 */
package com.tencent.scanlib.ui

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.View
import com.tencent.qbar.QBar
import com.tencent.qbar.QbarNative
import com.tencent.scanlib.IViewHost
import com.tencent.scanlib.R
import com.tencent.scanlib.camera.CameraTaskRunner
import com.tencent.scanlib.decoder.FileDecodeQueue
import com.tencent.scanlib.decoder.ScanDecodeQueue
import com.tencent.scanlib.model.DetectCode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.management.ManagementFactory
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScanCodeDetectViewTest {

    /**
     * Result text and source pairs, in the order the host received them.
     */
    private val picked = ArrayList<Pair<String, Int>>()
    private lateinit var activity: Activity
    private lateinit var view: ScanCodeDetectView

    /** Hands a preview frame to the view as the camera's preview callback does. */
    private class CameraScanView(activity: Activity) : ScanCodeDetectView(activity) {
        val camera get() = mScanCamera

        /**
         * Hops onto the camera thread and then posts onPreviewFrame to the view's main-thread
         * queue, the same route a preview callback takes, so the main looper must be idled
         * afterwards.
         */
        fun deliver(frame: ByteArray) =
            CameraTaskRunner.getInstance().runOnCameraThread { post { onPreviewFrame(frame, mScanCamera) } }
    }

    /**
     * Builds a decoded code whose corners form a 40-pixel square with its left edge at x, so codes
     * at 10 and 100 sit side by side without overlapping.
     */
    private fun result(data: String, x: Int) = ScanDecodeQueue.ScanResult(
        QBar.QBarResult(1, "QR_CODE", data),
        DetectCode(2, listOf(Point(x, 0), Point(x + 40, 0), Point(x + 40, 40), Point(x, 40)), 0.9f)
    )

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = CameraScanView(activity)
        activity.setContentView(view)
        view.onCreate()
        // The host is set after onCreate; selectGalleryImage and back do nothing here, because the
        // tests call decodeFile directly.
        view.mViewHost = object : IViewHost {
            override fun onGetScanResult(result: String, from: Int) {
                picked.add(result to from)
            }

            override fun selectGalleryImage(callback: (path: String) -> Unit) {}

            override fun back() {}
        }
    }

    /** Lets the camera thread and the decoder work while the main looper's clock moves on. */
    private fun runUntil(done: () -> Boolean) {
        // Each round moves the main looper's clock on by 10 ms, so delayed posts come due as real
        // time passes; it gives up silently after 20 s and leaves the asserts to the caller.
        val end = System.nanoTime() + 20_000_000_000L
        while (!done() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun codeInFrontOfTheCameraReachesTheHost() {
        QBar.reset()
        // One back camera with sensor orientation 90 is registered, so the view has a camera to
        // open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK
            orientation = 90
        })
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val scanView = view as CameraScanView
        scanView.onResume()
        // The camera must be open and the view laid out before the 480x800 surface texture is
        // handed in.
        runUntil { scanView.camera.isOpen && scanView.isLaidOut }
        scanView.onSurfaceTextureAvailable(SurfaceTexture(0), 480, 800)
        // A non-zero curSession while previewing means a decode session has started, so a
        // delivered frame will be decoded.
        runUntil { scanView.camera.isPreviewing && scanView.curSession != 0L }

        QBar.queueResult(QBar.QBarResult(1, "QR_CODE", "wemeet://join/456"), QbarNative.QBarCodeDetectInfo().apply {
            x = intArrayOf(10, 60, 60, 10)
            y = intArrayOf(10, 10, 60, 60)
        })
        // The frame's contents do not matter: QBar answers with the result queued above, and only
        // the byte size must match the preview's.
        scanView.deliver(ByteArray(scanView.camera.preViewPixelByteSize))
        // Preview stops once a code is found, and the 700 ms idle then lets the delayed hand-off
        // to the host run.
        runUntil { !scanView.camera.isPreviewing }
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)

        assertEquals(1, QBar.handed.size)
        assertEquals(listOf("wemeet://join/456" to ScanCodeDetectView.FROM_CAMERA), picked)
    }

    private fun pickedPicture(): String {
        val file = File(activity.cacheDir, "picked.png")
        // A blank 20x10 PNG, whose grey image handed to QBar is 200 bytes, one per pixel, as
        // checked below.
        file.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun codeInAPickedPictureReachesTheHost() {
        QBar.reset()
        QBar.queueResult(QBar.QBarResult(1, "QR_CODE", "wemeet://join/789"), QbarNative.QBarCodeDetectInfo())

        view.decodeFile(pickedPicture())
        runUntil { picked.isNotEmpty() }

        assertEquals(20 * 10, QBar.handed.single().gray.size)
        assertEquals(listOf("wemeet://join/789" to ScanCodeDetectView.FROM_GALLERY), picked)
    }

    @Test
    fun pictureAskedForAsTheLastOneFinishesIsStillDecoded() {
        QBar.reset()
        val path = pickedPicture()
        val other = File(activity.cacheDir, "other.png")
        other.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The monitor's identity hash is what the asking thread's lockInfo reports while it waits
        // on FileDecodeQueue.syncObject.
        val lock = System.identityHashCode(FileDecodeQueue.syncObject)
        // the view asks for its picture while the queue hands out the results of the last other one
        FileDecodeQueue.addDecodeTask(activity, 1L, other.path) { _, _ ->
            QBar.queueResult(QBar.QBarResult(1, "QR_CODE", "wemeet://join/321"), QbarNative.QBarCodeDetectInfo())
            // From inside the other picture's result callback, a second thread asks for the view's
            // picture, so the request lands while the queue is still handing out results.
            val asking = Thread { view.decodeFile(path) }.apply { start() }
            // lockInfo is present only while the thread waits on a monitor; the loop ends once it
            // waits on syncObject or has already finished.
            while (asking.isAlive && ManagementFactory.getThreadMXBean().getThreadInfo(asking.id)?.lockInfo?.identityHashCode != lock) Thread.sleep(1)
        }
        runUntil { picked.isNotEmpty() }

        // The picture asked for in that window is still decoded and answered with the result
        // queued just before the thread started.
        assertEquals(listOf("wemeet://join/321" to ScanCodeDetectView.FROM_GALLERY), picked)
    }

    @Test
    fun pictureWithoutACodeShowsNoResults() {
        QBar.reset()

        // After reset no QBar result is queued, so decoding the blank picture finds nothing and
        // the no-results group is shown instead of calling the host.
        view.decodeFile(pickedPicture())
        val noResults = view.findViewById<View>(R.id.no_results_group)
        runUntil { noResults.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, noResults.visibility)
        assertEquals(emptyList<Pair<String, Int>>(), picked)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a file that is no picture decodes to null as on a device
    fun fileThatIsNoPictureShowsNoResults() {
        QBar.reset()
        val file = File(activity.cacheDir, "picked.txt").apply { writeText("not a picture") }

        // A text file does not decode to a bitmap, and that is also shown as no results.
        view.decodeFile(file.path)
        val noResults = view.findViewById<View>(R.id.no_results_group)
        runUntil { noResults.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, noResults.visibility)
    }

    @Test
    fun singleCodeIsPickedForTheHost() {
        // With one code the back control shows and cancel hides, and after 700 ms the code goes to
        // the host as FROM_CAMERA.
        view.onDecodeSuccess(1L, listOf(result("wemeet://join/123", 10)))

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.back).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cancel).visibility)
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertEquals(listOf("wemeet://join/123" to ScanCodeDetectView.FROM_CAMERA), picked)
    }

    @Test
    fun severalCodesWaitForTheUserToChoose() {
        // With two codes cancel shows so the user can choose, and nothing reaches the host even
        // after 700 ms.
        view.onDecodeSuccess(1L, listOf(result("a", 10), result("b", 100)))

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cancel).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.back).visibility)
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<Pair<String, Int>>(), picked)
    }
}
