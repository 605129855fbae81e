/*
 * Feeds small NV21 frames to ScanDecodeQueue with QBar results queued in advance, and records what
 * the queue hands back through ScanDecodeCallBack. Decoding finishes away from the test thread, so
 * runUntil polls until the expected callback has fired. The tests check how a frame is turned and
 * cropped before QBar sees it, which session's frames are decoded, and that a crop outside the
 * frame still returns its buffer.
 */
package com.tencent.scanlib.decoder

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import com.tencent.qbar.QBar
import com.tencent.qbar.QbarNative
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanDecodeQueueTest {

    private val queue = ScanDecodeQueue(RuntimeEnvironment.getApplication())
    /**
     * Each decode success and each buffer returned for the next shot is stored with its session
     * id, so tests can tell which session a callback belongs to.
     */
    private val decoded = ArrayList<Pair<Long, List<ScanDecodeQueue.ScanResult>>>()
    private val shots = ArrayList<Pair<Long, ByteArray>>()

    private val callBack = object : ScanDecodeQueue.ScanDecodeCallBack {
        override fun onDecodeSuccess(session: Long, results: List<ScanDecodeQueue.ScanResult>) {
            decoded.add(session to results)
        }

        override fun notifyEvent(session: Long, param: Bundle) {}

        override fun postTakeShot(session: Long, delay: Long, buffer: ByteArray) {
            shots.add(session to buffer)
        }
    }

    /** A 4x2 NV21 frame (sensor orientation) whose luminance bytes are 0..7. */
    private val frame = ByteArray(4 * 2 * 3 / 2) { it.toByte() }

    @Before
    fun setUp() {
        QBar.reset()
        queue.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        queue.release()
    }

    /**
     * Waits up to 20 seconds, idling the main looper every 5 ms so callbacks posted there run,
     * then idles once more so work posted just as the condition became true also runs.
     */
    private fun runUntil(done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cameraFrameIsCroppedTurnedAndDecoded() {
        QBar.queueResult(QBar.QBarResult(1, "QR_CODE", "wemeet://join"), QbarNative.QBarCodeDetectInfo().apply {
            readerId = 2
            prob = 0.9f
            x = intArrayOf(0, 2, 2, 0)
            y = intArrayOf(0, 0, 2, 2)
        })
        queue.startSession(7L, callBack)

        // A 4x2 sensor frame at rotation 90 becomes 2 wide and 4 high, so the 2x4 crop covers it
        // exactly: sensor rows 0,1,2,3 and 4,5,6,7 become output rows (4,0), (5,1), (6,2), (7,3).
        queue.addDecodeTask(frame, Point(4, 2), 90, Rect(0, 0, 2, 4))
        runUntil { shots.isNotEmpty() }

        val handed = QBar.handed.single()
        assertEquals(2, handed.width)
        assertEquals(4, handed.height)
        // turned a quarter clockwise: the bottom sensor row becomes the left column
        assertArrayEquals(byteArrayOf(4, 0, 5, 1, 6, 2, 7, 3), handed.gray.copyOf(8))
        val (session, results) = decoded.single()
        assertEquals(7L, session)
        assertEquals("wemeet://join", results.single().qBarResult.data)
        assertEquals(2, results.single().code.codeReader)
        // codeReader is the readerId 2 set above, and points[2] is the third corner built from the
        // x and y arrays, (2,2).
        assertEquals(Point(2, 2), results.single().code.points[2])
        // The check is identity, not equality: the very preview array goes back through
        // postTakeShot after decoding.
        assertTrue("the preview buffer goes back for the next shot", shots.single().second === frame)
    }

    @Test
    fun framesOutsideTheSessionAreNotDecoded() {
        // Added before any session exists, so this frame must be dropped.
        queue.addDecodeTask(frame, Point(4, 2), 0, Rect(0, 0, 4, 2))

        queue.startSession(1L, callBack)
        queue.addDecodeTask(frame, Point(4, 2), 0, Rect(0, 0, 4, 2))
        queue.startSession(2L, callBack)
        // Session 2 stays current after session 1 is stopped, and only the frame added after this
        // point reaches QBar. No result is queued, so onDecodeSuccess never fires and the buffer
        // returns under session 2.
        queue.stopSession(1L)
        queue.addDecodeTask(frame, Point(4, 2), 0, Rect(0, 0, 4, 2))
        runUntil { QBar.handed.isNotEmpty() && shots.isNotEmpty() }

        assertEquals("only session 2's frame", 1, QBar.handed.size)
        assertTrue(decoded.isEmpty())
        assertEquals(2L, shots.single().first)
    }

    @Test
    fun cropOutsideTheFrameIsNotDecodedButTheBufferComesBack() {
        queue.startSession(3L, callBack)
        // Rect(0,0,4,3) is one row taller than the 4x2 frame at rotation 0, so QBar gets nothing,
        // yet the buffer still comes back under session 3.
        queue.addDecodeTask(frame, Point(4, 2), 0, Rect(0, 0, 4, 3))
        runUntil { shots.isNotEmpty() }

        assertTrue(QBar.handed.isEmpty())
        assertEquals(3L, shots.single().first)
    }
}
