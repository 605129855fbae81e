/*
 * Drives the older video recorder from a chat screen. One of two users signs in, and the chat's
 * video button must start CameraActivity for a result. That activity is then built from the
 * captured intent, given a preview surface, made to record by a touch held on its record button,
 * and confirmed. Its result is fed back to the chat, which must send a message with the asserted
 * subtype to the server and notify a registered listener. waitFor polls the main looper between
 * steps because sign-in, preview and sending finish asynchronously.
 */
package com.branoro.videorecord

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branoro.StartExample
import com.branoro.connect.R
import com.branoro.videorecord.camera.CameraInterface
import com.branoro.videorecord.record.CameraActivity
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.im.api.manager.ChatSessionManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera

/**
 * The old recorder from the chat: the chat's video button opens it, holding the shutter
 * records a video, confirming hands its file back to the chat, which sends it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class CameraActivityTest {

    /**
     * A getter, so each access reads whichever server the host application currently holds.
     */
    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /**
     * The label names the stage in the timeout message; check runs only after the looper has
     * idled, with 25 ms sleeps between tries, for up to 20 seconds.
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

    @Test
    fun videoRecordedFromTheChatIsSentToIt() {
        val app = RuntimeEnvironment.getApplication()
        server.addUser("alice", "pw", "10001", "Alice")
        server.addUser("bob", "pw", "10002", "Bob")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        // The chat is built only after the IM status reports success, so its send goes through a
        // signed-in client.
        waitFor("the IM sign-in") { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        // Granted up front so the recorder's permission checks pass without showing any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java,
            V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        chat.findViewById<View>(R.id.chat_bottom_video_btn).performClick()
        var opened: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Robolectric records the start instead of launching it; also keeps the intent so that the
        // recorder is built from exactly that intent and its result can be matched back to it.
        waitFor("the recorder") { shadowOf(chat).nextStartedActivityForResult?.also { opened = it } != null }
        assertEquals(CameraActivity::class.java.name, opened!!.intent.component!!.className)

        // Registers a back-facing camera with ShadowCamera before the activity is built, so that
        // opening a camera finds one.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val activity = Robolectric.buildActivity(CameraActivity::class.java, opened!!.intent).setup().get()
        // the device's part: the preview surface comes up
        activity.surfaceCreated(activity.mVideoView.holder)
        val engine = CameraInterface.getInstance()
        // The private camera field is read by reflection, because the preview state is visible
        // only on the shadow of that Camera instance.
        val camera = CameraInterface::class.java.getDeclaredField("camera").apply { isAccessible = true }
        // The field is null until the engine opens the camera; then let yields null and the loop
        // keeps waiting.
        waitFor("the preview") { (camera.get(engine) as Camera?)?.let { shadowOf(it).isPreviewing } == true }

        // Both touch events share this downTime as one gesture; the up event carries the later
        // eventTime.
        val now = SystemClock.uptimeMillis()
        activity.mRecordButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Advances the main looper's clock by 2.6 seconds while the button is held, so delayed
        // tasks due within that span run; the state must then be STATE_RUNNING.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        assertEquals(CameraActivity.STATE_RUNNING, activity.mCameraState)
        val up = SystemClock.uptimeMillis()
        activity.mRecordButton.dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // After release the test expects STATE_WAIT and a visible confirm button.
        waitFor("the recording") { activity.mCameraState == CameraActivity.STATE_WAIT }
        assertEquals(View.VISIBLE, activity.mConfirm.visibility)

        // A further 300 ms of looper time runs before the confirm click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        activity.mConfirm.performClick()
        val result = shadowOf(activity)
        // Confirming must set RESULT_RECORD and a path under DCIM/acme named video_ followed by
        // digits and .mp4, and it must finish the activity.
        assertEquals(CameraActivity.RESULT_RECORD, result.resultCode)
        val video = result.resultIntent.getStringExtra(CameraActivity.DATA_VIDEO)!!
        assertTrue(video, video.matches(Regex(".*/DCIM/acme/video_\\d+\\.mp4")))
        assertTrue(activity.isFinishing)

        // the device's recorder wrote the file (Robolectric's MediaRecorder writes none)
        java.io.File(video).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096) { it.toByte() }) }
        // the chat sends what the recorder handed back
        val sent = java.util.concurrent.atomic.AtomicBoolean()
        // Registered before the result is delivered, so that the send callback cannot be missed.
        MIMClient.registerListener(object : MessageListener {
            override fun sendSuccess(message: IMMessage) = sent.set(true)
        })
        // Delivers the recorder's result to the chat as if the activity had returned, keyed by the
        // same intent the chat started.
        shadowOf(chat).receiveResult(opened!!.intent, result.resultCode, result.resultIntent)
        waitFor("the video message on the server") { server.messages.any { it.get("sId")?.asString == sid } }
        // single() also checks that only one message for this session reached the server; that
        // message's subType must be 104.
        assertEquals(104, server.messages.single { it.get("sId")?.asString == sid }.get("subType").asInt)
        // the chat hears of the send on the main looper, within this test
        waitFor("the chat told of the send") { sent.get() }
    }
}
