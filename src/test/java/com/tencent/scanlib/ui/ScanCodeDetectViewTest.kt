package com.tencent.scanlib.ui

import android.app.Activity
import android.graphics.Point
import android.view.View
import com.tencent.qbar.QBar
import com.tencent.scanlib.IViewHost
import com.tencent.scanlib.R
import com.tencent.scanlib.decoder.ScanDecodeQueue
import com.tencent.scanlib.model.DetectCode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScanCodeDetectViewTest {

    private val picked = ArrayList<Pair<String, Int>>()
    private lateinit var view: ScanCodeDetectView

    private fun result(data: String, x: Int) = ScanDecodeQueue.ScanResult(
        QBar.QBarResult(1, "QR_CODE", data),
        DetectCode(2, listOf(Point(x, 0), Point(x + 40, 0), Point(x + 40, 40), Point(x, 40)), 0.9f)
    )

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = ScanCodeDetectView(activity)
        activity.setContentView(view)
        view.onCreate()
        view.mViewHost = object : IViewHost {
            override fun onGetScanResult(result: String, from: Int) {
                picked.add(result to from)
            }

            override fun selectGalleryImage(callback: (path: String) -> Unit) {}

            override fun back() {}
        }
    }

    @Test
    fun singleCodeIsPickedForTheHost() {
        view.onDecodeSuccess(1L, listOf(result("wemeet://join/123", 10)))

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.back).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cancel).visibility)
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertEquals(listOf("wemeet://join/123" to ScanCodeDetectView.FROM_CAMERA), picked)
    }

    @Test
    fun severalCodesWaitForTheUserToChoose() {
        view.onDecodeSuccess(1L, listOf(result("a", 10), result("b", 100)))

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cancel).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.back).visibility)
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<Pair<String, Int>>(), picked)
    }
}
