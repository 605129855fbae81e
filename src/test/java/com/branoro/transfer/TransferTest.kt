/*
 * Sends a 2,600,000-byte chat file through Transfer by two upload protocols, reads it back, and
 * checks a download of a key the server does not hold. fileMessage writes the bytes to the cache
 * and wraps them in an IMMessage whose body is an IMElementFile's JSON. transfer() starts a
 * request built from that message and blocks until the listener reports an end. Each test sets the
 * file_send_protocol entry, and sometimes FileSDK.useV5Sender, before Transfer.initContext.
 * tearDown turns the v5 sender off again.
 */
package com.branoro.transfer

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.FileSDK
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.RxBus
import core.storage.transfer.TransferRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.ConnectStubServer
import java.io.File
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * File transfer and OSS upload, IM files: a chat file message is uploaded by the
 * configured protocol (Transfer, OssFileSender / the file channel) to the stub server, then read
 * back by message.
 */
@RunWith(RobolectricTestRunner::class)
class TransferTest {
    private lateinit var server: ConnectStubServer
    /**
     * A getter, so each use returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Random is seeded with 7, so every run sends the same bytes.
     */
    private val content = ByteArray(2_600_000).also { Random(7).nextBytes(it) }

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        // Stores the server's base URL under BuildConfigHelper's host key for this test.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
    }

    @After
    fun tearDown() {
        // Turning the v5 sender off stops its setting from carrying into later tests.
        FileSDK.useV5Sender(false)
        server.stop()
    }

    private fun fileMessage(mid: String): IMMessage {
        // The cache file is named after mid, so each message gets its own file.
        val path = File(app.cacheDir, "$mid.bin").apply { writeBytes(content) }.path
        val element = IMElementFile().apply { fName = "report.bin"; fSize = content.size.toLong(); this.path = path }
        return IMMessage().apply {
            this.mid = mid
            subType = 105
            body = IMMessage.getGson().toJson(element)
        }
    }

    /** Runs the request through Transfer and waits for its end; gives the last state or the error. */
    private fun transfer(request: (TransferListener) -> TransferRequest): Any? {
        // The latch counts down on success, cancel or failure. A cancel leaves end null, and the
        // assertion fails the test if nothing ends within 30 s.
        val done = CountDownLatch(1)
        var end: Any? = null
        Transfer.startTransfer(request(object : TransferListener {
            override fun onStart(request: TransferRequest, info: TransferStateInfo?) {}
            override fun onProcess(request: TransferRequest, info: TransferStateInfo?) {}
            override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) { end = info; done.countDown() }
            override fun onCancel(request: TransferRequest) { done.countDown() }
            override fun onFail(request: TransferRequest, error: Throwable?) { end = error; done.countDown() }
        }))
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return end
    }

    @Test
    fun ossUploadThenDownloadByMessage() {
        MMKVExtension.defaultMMKV().putString("file_send_protocol", "oss")
        Transfer.initContext(app)
        val msg = fileMessage("m-oss")
        val info = transfer { Transfer.newMessageRequestBuilder(msg, null).listener(it).build() } as TransferStateInfo

        val key = ImMessageFileHelper.elementFile(msg).fileKey
        assertEquals(info.objectId, key)
        assertArrayEquals(content, server.files.objects[key])
        assertEquals("oss://$key", ImMessageFileHelper.elementFile(msg).url)

        // A message with another mid but the sent body is opened through openInputStream, which
        // must yield the same bytes.
        val received = IMMessage().apply { mid = "m-oss-in"; subType = 105; body = msg.body }
        assertArrayEquals(content, Transfer.openInputStream(received, null).use { it.readBytes() })
    }

    @Test
    fun imFileChannelV5UploadThenDownload() {
        MMKVExtension.defaultMMKV().putString("file_send_protocol", null)
        FileSDK.useV5Sender(true)
        Transfer.initContext(app)
        val events = CopyOnWriteArrayList<IMFileEvent.STATE>()
        // Records each IMFileEvent state posted on RxBus. The list is copy-on-write because the
        // events come from the transfer's thread.
        val sub = RxBus.getDefault().toObservable(IMFileEvent::class.java).subscribe { events.add(it.state) }
        val msg = fileMessage("m-v5")
        transfer { Transfer.newMessageRequestBuilder(msg, null).listener(it).build() }
        // the DONE event follows the listener's onSuccess on the transfer's thread
        val end = System.nanoTime() + 20_000_000_000
        // Polls every 10 ms, for up to 20 s, until the last recorded state is DONE.
        while (events.lastOrNull() != IMFileEvent.STATE.DONE && System.nanoTime() < end) Thread.sleep(10)
        sub.dispose()

        val key = ImMessageFileHelper.elementFile(msg).fileKey
        assertNotNull(key)
        assertEquals("file5://$key", ImMessageFileHelper.elementFile(msg).url)
        assertArrayEquals(content, server.files.files[key]!!.data.toByteArray())
        // The first recorded state must be PRE and the last DONE.
        assertEquals(IMFileEvent.STATE.PRE, events.first())
        assertEquals(IMFileEvent.STATE.DONE, events.last())

        val received = IMMessage().apply { mid = "m-v5-in"; subType = 105; body = msg.body }
        // Transferring the received message downloads it. info.filePath names the local file,
        // which must hold the same bytes.
        val info = transfer { Transfer.newMessageRequestBuilder(received, null).listener(it).build() } as TransferStateInfo
        assertArrayEquals(content, File(info.filePath!!).readBytes())
    }

    @Test
    fun downloadOfAFileTheServerLacksFails() {
        val element = IMElementFile().apply { fileKey = "missing"; url = "file4://missing"; fName = "x.bin" }
        val msg = IMMessage().apply { mid = "m-missing"; subType = 105; body = IMMessage.getGson().toJson(element) }
        Transfer.initContext(app)
        val end = transfer { Transfer.newMessageRequestBuilder(msg, null).listener(it).build() }
        // transfer() returns the error passed to onFail, and afterwards stateInfoFor keeps no
        // state for the message.
        assertTrue(end is Throwable)
        assertEquals(null, Transfer.stateInfoFor(msg))
    }
}
