/*
 * Writes a 200x100 blue PNG to the cache, sets up the camera manager in watermark mode with that
 * file, PNG output and a listener that collects saved paths and errors, then starts it and checks
 * that the launched intent targets the camera activity. The test builds that activity from the
 * captured intent and waits for the picture to load. It drags one stroke across the sketch view,
 * advances the clock and taps finish. The listener must then report only the manager's watermark
 * path, as a decodable PNG, with no errors, and the activity must be finishing.
 */
package com.drarezo.camerax

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.camera.CameraCallback
import app.image.export.CommandDispatcher
import com.drarezo.camerax.sketchpad.DrawView
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The camera library's watermark mode: the picture is watermarked, sketched on and saved. */
@RunWith(RobolectricTestRunner::class)
class MxCameraFlowTest {

    /**
     * Runs the main looper and re-checks the condition every 25 ms for up to 20 seconds
     * (20_000_000_000 ns) of wall-clock time, so work posted back from other threads still gets
     * run; it throws rather than returning, so a stuck step names itself in the failure.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, with meta state
     * 0, and sends it through the view's normal dispatch path.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun watermarkModeDrawsOnThePictureAndSavesIt() {
        val app = RuntimeEnvironment.getApplication()
        val source = File(app.cacheDir, "source.png")
        FileOutputStream(source).use {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Filled by the listener callbacks and read by the waits and assertions below.
        val saved = mutableListOf<String>()
        val errors = mutableListOf<MxCameraError>()
        MxCameraManager.init(app)
            .withMode(MxCameraManager.Mode.WATER_MARK)
            .withWaterMarkUri(Uri.fromFile(source))
            .withWatermarkTextList(listOf("Alice 2026-12-16"))
            .withImageType(MxCameraManager.ImageType.PNG)
            .withListener(object : CameraCallback {
                override fun onSuccess(listBitmap: List<Bitmap>, photoFileList: List<String>) {
                    saved += photoFileList
                }

                override fun onFailed(mxCameraError: MxCameraError) {
                    errors += mxCameraError
                }

                override fun onClickPhotoAlbum() {}
            })
            .start()
        // The launch intent is only recorded once the looper runs, and nextStartedActivity needs
        // it recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MxCameraActivity::class.java.name, intent.component?.className)

        // setup takes the activity through create, start and resume with the intent the manager
        // built.
        val activity = Robolectric.buildActivity(MxCameraActivity::class.java, intent).setup().get()
        waitFor("the picture") { activity.findViewById<ImageView>(R.id.iv_origin_pic)?.drawable != null }
        val drawView = activity.findViewById<DrawView>(R.id.draw_view)
        assertEquals(View.VISIBLE, drawView.visibility)
        // The assertion below expects this down, move, up sequence to leave exactly one shape.
        touch(drawView, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(drawView, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(drawView, MotionEvent.ACTION_UP, 60f, 40f)
        assertEquals(1, CommandDispatcher.shapes.size)

        // the buttons ignore a click within 600 ms of the last (the clock may start near zero here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.action_finish).performClick()
        // Stops on either outcome, so a failure shows up in the errors assertion instead of as a
        // timeout.
        waitFor("the saved picture") { saved.isNotEmpty() || errors.isNotEmpty() }
        assertEquals(emptyList<MxCameraError>(), errors)
        // The one saved path must be the manager's watermark path; it ends in .png because PNG was
        // requested.
        assertEquals(listOf(MxCameraManager.waterPath), saved)
        assertTrue(MxCameraManager.waterPath.endsWith(".png"))
        assertNotNull(BitmapFactory.decodeFile(MxCameraManager.waterPath))
        assertTrue(activity.isFinishing)
    }
}
