/*
 * Compresses a generated PNG through CompressUtils and checks the returned LocalMedia. The result
 * must be marked compressed, sit in the requested folder and keep the source width. The compress
 * helper turns the listener-based call into a blocking one by pumping the main looper until a
 * latch opens.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.CompressUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Chat: a picked picture is compressed into the chat's folder before it is sent.
 */
@RunWith(RobolectricTestRunner::class)
class CompressUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun compress(media: LocalMedia, outDir: File): LocalMedia {
        val done = CountDownLatch(1)
        var result: LocalMedia? = null
        CompressUtils(RuntimeEnvironment.getApplication()).apply {
            setListner { result = it; done.countDown() }
            compressImage(media, outDir.absolutePath)
        }
        // The result may be delivered through the main looper, so the loop idles it between short
        // latch waits; after 20 seconds it gives up and result!! throws.
        val deadline = System.currentTimeMillis() + 20000
        while (done.count > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done.await(10, TimeUnit.MILLISECONDS)
        }
        return result!!
    }

    @Test
    fun pictureIsCompressedIntoTheGivenFolder() {
        val source = tmp.newFile("photo.png")
        // The source is 64 by 48; the last assertion expects the compressed file to keep width 64,
        // read from the file's header alone without decoding pixels.
        source.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val outDir = tmp.newFolder("compressed")

        val media = compress(LocalMedia(source.absolutePath), outDir)

        assertTrue(media.isCompressed)
        assertEquals(outDir.absolutePath, File(media.compressPath).parent)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(media.compressPath, bounds)
        assertEquals(64, bounds.outWidth)
    }
}
