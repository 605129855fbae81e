/*
 * Runs the net disk's transfer helper against the stub server's disk. setUp starts a stub with one
 * user and points the app's host at it. It also clears the MucSdk, MucDbHelper, MucHelper and
 * net-disk database singletons, so MucSdk.init and the password login that follows take effect for
 * this server. Each test writes FileInfo and TransmissionInfo rows or hands a file over, then
 * starts the transfer and polls either the transfer row's status or the stub's stored files until
 * the transfer finishes.
 */
package com.drarezo.lenovo

import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.LenovoDatabaseHelper
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.ConnectStubServer
import java.io.File
import java.io.RandomAccessFile
import kotlin.random.Random

/**
 * The net disk's transfer list moves files in 4 MiB blocks against the disk: a paused
 * download resumes after its last finished block, and an upload sends its blocks and commits them.
 */
@RunWith(RobolectricTestRunner::class)
class TransmissionHelperTest {
    private lateinit var server: ConnectStubServer
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MucSdk.INSTANCE = null
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        // The net-disk database helper is cleared so the transfer rows of an earlier test's
        // database are not reused.
        LenovoDatabaseHelper.helper = null
        MucSdk.init(app, MucOption().apply {
            appKey = BuildConfigHelper.appKey()
            serverHost = BuildConfigHelper.baseHost()
            host = BuildConfigHelper.baseHost()
        })
        // The login result is handled synchronously, so the session is in place before any test
        // starts a transfer.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst())
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /**
     * The loop idles the main looper and re-reads the row every 20 ms for up to 20 s. It returns
     * the first row whose status matches, and on timeout the error shows the last row seen.
     */
    private fun waitForStatus(identifier: String, status: Int): TransmissionInfo {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            val row = TransmissionDao.queryByIdentifier(identifier)
            if (row?.status == status) return row
            Thread.sleep(20)
        }
        throw AssertionError("transfer $identifier never reached status $status: ${TransmissionDao.queryByIdentifier(identifier)}")
    }

    @Test
    fun pausedDownloadResumesAfterItsLastFinishedBlock() {
        // 9 MiB is 9,437,184 bytes. With 4 MiB blocks that is two full blocks and one of 1 MiB, so
        // block indices 0 to 2.
        val content = Random(1).nextBytes(9 * 1024 * 1024)
        val entry = server.netDisk.put("/docs/report.bin", "ent", content)
        val local = File(app.cacheDir, "report.bin")
        // Only block 0 is on disk, which matches finishBlockIndex 0, so the resume must fetch
        // blocks 1 and 2.
        local.writeBytes(content.copyOfRange(0, 4 * 1024 * 1024))
        val file = FileInfo(neid = entry.neid, nsid = "1", groupSign = "g", path = entry.path, uid = MucSdk.uid())
        FileDao.dao().create(file)
        val info = TransmissionInfo().apply {
            this.file = file
            identifier = "download-1"
            transType = 1
            // The row starts at status 6, and waitForStatus below waits for status 1.
            status = 6
            path = local.path
            finishBlockIndex = 0
            totalBytes = content.size.toLong()
        }
        TransmissionDao.dao().create(info)

        TransmissionHelper.resumeItem(info)

        val done = waitForStatus("download-1", 1)
        // Index 2 is the last of the three blocks, and the whole file must match the original byte
        // for byte.
        assertEquals(2, done.finishBlockIndex)
        assertArrayEquals(content, local.readBytes())
    }

    @Test
    fun resumedUploadSendsItsBlockPastTwoGibibytes() {
        // a 2 GiB file of zeros and 100 bytes more: only its block 512 is still to send
        val tail = Random(4).nextBytes(100)
        // The file grows past 2 GiB, so it is marked for deletion when the JVM exits.
        val local = File(app.cacheDir, "backup.bin").apply { deleteOnExit() }
        // Seeking to 512 × 4 MiB = 2,147,483,648, one past Int.MAX_VALUE, and writing 100 bytes
        // leaves zeros before that offset. Block 512 then holds only the tail.
        RandomAccessFile(local, "rw").use { it.seek(512L * 4 * 1024 * 1024); it.write(tail) }
        // The SHA-1 digest is rendered as lower-case hex, two digits per byte.
        val sha1 = { b: ByteArray -> java.security.MessageDigest.getInstance("SHA-1").digest(b).joinToString("") { "%02x".format(it) } }
        // All 512 leading blocks are zeros, so they share this one hash.
        val zero = sha1(ByteArray(4 * 1024 * 1024))
        // the disk holds the zero block (its bytes are left out here)
        @Suppress("UNCHECKED_CAST")
        (stub.server.NetDiskEndpoints::class.java.getDeclaredField("blocks").apply { isAccessible = true }
            .get(server.netDisk) as MutableMap<String, ByteArray>)[zero] = ByteArray(0)
        // The hash list has 513 entries: 512 zero hashes, then the tail's hash for block 512.
        // fileSize is the real length, 2^31 + 100.
        val file = FileInfo(path = "/team/backup.bin", pathType = "ent", groupSign = "g", diskPath = local.path, uid = MucSdk.uid(),
            fileName = "backup.bin", fileSize = local.length(), fileHashList = ArrayList(List(512) { zero } + sha1(tail)))
        FileDao.dao().create(file)
        // No finishBlockIndex is set. The zero blocks are already on the stub's disk, so only the
        // tail block has to be sent.
        val info = TransmissionInfo().apply { this.file = file; identifier = "upload-1"; transType = 2; status = 6; path = local.path }
        TransmissionDao.dao().create(info)

        // finishBlockIndex 512 can only be reached if the tail is read from the offset past 2^31,
        // because the disk checks each block against its hash.
        TransmissionHelper.resumeItem(info)

        // the disk takes a block only when it matches its hash: block 512 was read at 2 GiB
        assertEquals(512, waitForStatus("upload-1", 1).finishBlockIndex)
    }

    @Test
    fun uploadSendsItsBlocksAndCommitsTheFile() {
        // 5 MiB + 100 bytes is 5,243,000 bytes: one 4 MiB block and one of 1 MiB + 100 bytes,
        // hence totalBlockCount 2.
        val content = Random(2).nextBytes(5 * 1024 * 1024 + 100)
        val local = File(app.cacheDir, "slides.bin").apply { writeBytes(content) }
        val args = PluginUploadArgsInfo().apply {
            targetPath = "/team"
            isSelf = false
            root.type = "ent"
        }

        // The upload starts from plugin arguments with root type "ent", target "/team" and isSelf
        // false, so the file ends up at "/team/slides.bin".
        TransmissionHelper.createUploadTask(app, args, local)

        val end = System.currentTimeMillis() + 20000
        // The loop stops when the stored size matches or the deadline passes. The byte-for-byte
        // comparison below does the real check either way.
        while (server.netDisk.files["/team/slides.bin"]?.bytes?.size != content.size && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertArrayEquals(content, server.netDisk.files["/team/slides.bin"]!!.bytes)
        // single() also asserts that creating the task wrote exactly one transfer row.
        val row = TransmissionDao.dao().queryForAll().single()
        assertEquals(2, row.transType)
        assertEquals(2, row.totalBlockCount)
    }
}
