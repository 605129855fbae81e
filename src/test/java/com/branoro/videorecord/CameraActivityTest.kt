package com.branoro.videorecord

import android.hardware.Camera
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branoro.videorecord.camera.CameraInterface
import com.branoro.videorecord.record.CameraActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** P11.3: the old recorder: holding the shutter records a video, confirming hands its file back. */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun holdingTheShutterRecordsAndConfirmReturnsTheVideo() {
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // the device's part: the preview surface comes up
        activity.surfaceCreated(activity.mVideoView.holder)
        val engine = CameraInterface.getInstance()
        val camera = CameraInterface::class.java.getDeclaredField("camera").apply { isAccessible = true }
        waitFor("the preview") { (camera.get(engine) as Camera?)?.let { shadowOf(it).isPreviewing } == true }

        val now = SystemClock.uptimeMillis()
        activity.mRecordButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        assertEquals(CameraActivity.STATE_RUNNING, activity.mCameraState)
        val up = SystemClock.uptimeMillis()
        activity.mRecordButton.dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_UP, 5f, 5f, 0))
        waitFor("the recording") { activity.mCameraState == CameraActivity.STATE_WAIT }
        assertEquals(View.VISIBLE, activity.mConfirm.visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        activity.mConfirm.performClick()
        val result = shadowOf(activity)
        assertEquals(CameraActivity.RESULT_RECORD, result.resultCode)
        val video = result.resultIntent.getStringExtra(CameraActivity.DATA_VIDEO)!!
        assertTrue(video, video.matches(Regex(".*/DCIM/acme/video_\\d+\\.mp4")))
        assertTrue(activity.isFinishing)
    }
}
