/*
 * Checks the sketch screen from start to save. A blue 200x100 PNG is written to the cache, and
 * AfterEffectActivity opens it with one watermark line and drawing turned on. A down-move-up
 * gesture on the draw view must add exactly one shape to the shared CommandDispatcher.shapes. The
 * finish action must then return RESULT_OK with the path of a decodable PNG. Because shapes is
 * shared process state, the test clears it first and expects it to be empty again once the screen
 * finishes.
 */
package com.branoro.web.camera.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.image.export.CommandDispatcher
import com.branoro.connect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** The web camera's sketch screen: a stroke drawn on the watermarked picture is saved with it. */
@RunWith(RobolectricTestRunner::class)
class AfterEffectActivityTest {

    /**
     * Idles the main looper, then checks, sleeping 25 ms between tries; after 20 seconds it throws
     * with the label.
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
     * Each event gets the current uptime as both its down time and its event time, and it goes
     * straight to the view's dispatchTouchEvent.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun aStrokeIsSavedWithThePicture() {
        // an earlier test class's sketch screen may still hold its strokes in this process
        CommandDispatcher.shapes.clear()
        val app = RuntimeEnvironment.getApplication()
        val source = File(app.cacheDir, "photo.png")
        FileOutputStream(source).use {
            // A solid colour and lossless PNG at quality 100 give the screen a simple picture that
            // decodes reliably.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = Intent(app, AfterEffectActivity::class.java)
            .putExtra(AfterEffectActivity.EXTRA_PICTURE_URI, Uri.fromFile(source).toString())
            .putExtra(AfterEffectActivity.EXTRA_WATERMARK_ARRAY, arrayOf("Alice 2026-12-16"))
            .putExtra(AfterEffectActivity.EXTRA_USE_GRAFFITI, true)
        val activity = Robolectric.buildActivity(AfterEffectActivity::class.java, intent).setup().get()
        // The picture loads asynchronously; the image view has no drawable until the picture has
        // been decoded and set.
        waitFor("the picture") { activity.findViewById<ImageView>(R.id.iv_origin_pic).drawable != null }

        val drawView = activity.findViewById<View>(R.id.draw_view)
        // With EXTRA_USE_GRAFFITI set to true, the draw view must be shown.
        assertEquals(View.VISIBLE, drawView.visibility)
        touch(drawView, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(drawView, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(drawView, MotionEvent.ACTION_UP, 60f, 40f)
        // The three events must make a single shape, not one per event.
        assertEquals(1, CommandDispatcher.shapes.size)

        activity.findViewById<View>(R.id.action_finish).performClick()
        // The saved result is read only after the activity is finishing.
        waitFor("the saved picture") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = shadowOf(activity).resultIntent.getStringExtra(AfterEffectActivity.RESULT_PATH)!!
        assertTrue(path.endsWith(".png"))
        // decodeFile returns null for a missing or undecodable file, so a non-null bitmap shows
        // that an image was written at the path.
        assertNotNull(BitmapFactory.decodeFile(path))
        // leaving the screen clears the drawing for the next one
        assertEquals(0, CommandDispatcher.shapes.size)
    }
}
