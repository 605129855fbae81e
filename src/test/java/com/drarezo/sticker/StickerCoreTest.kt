/*
 * Robolectric tests that drive StickerCore against a local stub server holding one user, checking
 * both the server's per-user state and the local sticker tables. Each setUp starts the server,
 * points the host preference at it, resets the SDK singletons, logs in, and only then rebuilds
 * StickerCore with the logged-in uid, so the order of these steps matters. The tests subscribe
 * StickerCore's Rx calls on the io scheduler and block for one result. Database reads go through
 * the DAOs inside io, and tearDown destroys the core before stopping the server.
 */
package com.drarezo.sticker

import com.drarezo.http.error.AccessTokenExpiredException
import com.drarezo.http.error.McHttpException
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.database.PackageRepository
import com.drarezo.sticker.database.StickerDaoFactory
import com.drarezo.sticker.database.StickerDatabase
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.StickerPackage
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.ConnectStubServer
import java.io.File

/** Stickers: package list, add/sort, custom stickers, reply stickers, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class StickerCoreTest {

    private lateinit var server: ConnectStubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        // The stub server's base URL is stored before MucSdk and StickerCore are initialized
        // below, since both take their hosts from BuildConfigHelper.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // Clearing the SDK instance and the database helper's private static field makes the init
        // below build fresh state instead of reusing the previous test's.
        MucSdk.INSTANCE = null
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        MucSdk.init(app, MucOption().apply {
            appKey = BuildConfigHelper.appKey(); serverHost = BuildConfigHelper.baseHost(); host = BuildConfigHelper.baseHost()
        })
        val login = MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst()
        MucSdk.getInstance().handlerResultListener(login)
        // Polls every 10 ms for up to 20 s until the SDK reports it can log in, then moves on
        // either way.
        val end = System.currentTimeMillis() + 20000
        while (!MucSdk.canLogin() && System.currentTimeMillis() < end) Thread.sleep(10)

        // an earlier class's sticker database and repositories (its user, its app) outlive its StickerCore
        (StickerDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as StickerDatabase?)?.close()
        // Nulling both repository singletons makes the next getInstance build them against the new
        // database and user.
        for (c in listOf(StickerRepository::class.java, PackageRepository::class.java)) c.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        StickerCore.sInstance = null
        // The interceptor and user id are set only after init, and the uid comes from the login
        // above.
        StickerCore.init(app, BuildConfigHelper.baseHost(), BuildConfigHelper.appKey())
        StickerCore.getInstance().addInterceptor(MucRestInterceptor())
        StickerCore.getInstance().setUserId(MucSdk.uid())
    }

    @After
    fun tearDown() {
        // The core is destroyed and IM disconnected while the server still runs, then the server
        // is stopped.
        StickerCore.getInstance().destroy()
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /** Room refuses the main thread: the work runs on io, as the app's callers do. */
    private fun <T> io(block: () -> T): T = Observable.fromCallable(block).subscribeOn(Schedulers.io()).blockingFirst()

    /**
     * Reads every stored package row afresh on io, so each assertion sees the table's current
     * contents.
     */
    private fun packages(): List<StickerPackage> = io { StickerDaoFactory.getStickerPackageDao(app).queryForAll() }

    @Test
    fun packagesAddSortAndStickers() {
        val core = StickerCore.getInstance()
        // The fetch completes in the background, so the loop below waits up to 20 s for at least
        // two stored packages.
        core.fetchPackageList(true, null)
        val end = System.currentTimeMillis() + 20000
        while (packages().size < 2 && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(core.remotePackageListFetched())
        assertEquals(setOf("1", "2"), packages().map { it.id }.toSet())
        assertFalse(packages().any { it.isUserAdd })

        // Sorting by id puts package "1" in p1 and "2" in p2.
        val (p1, p2) = packages().sortedBy { it.id }
        assertTrue(core.addEmoticonPackageToUser(p1).subscribeOn(Schedulers.io()).blockingFirst().isSuccess)
        assertTrue(core.addEmoticonPackageToUser(p2).subscribeOn(Schedulers.io()).blockingFirst().isSuccess)
        // The stub server keeps the user's package ids as ints in the order they were added.
        assertEquals(listOf(1, 2), server.users["zhangsan"]!!.packages)
        assertEquals(setOf("1", "2"), packages().filter { it.isUserAdd }.map { it.id }.toSet())

        // package 2 first
        assertTrue(core.sortPackage(listOf(p2, p1)).subscribeOn(Schedulers.io()).blockingFirst().isSuccess)
        // After sorting with p2 first, the server order becomes [2, 1] and locally p2 gets the
        // higher seq, so descending seq yields "2", "1".
        assertEquals(listOf(2, 1), server.users["zhangsan"]!!.packages)
        assertEquals(listOf("2", "1"), packages().sortedByDescending { it.seq }.map { it.id })

        // the stickers of a package are fetched once and stored
        val stickers = StickerRepository.getInstance(app).getStickerList("1").subscribeOn(Schedulers.io()).blockingFirst()
        // The stub serves three stickers for package 1, and all three rows are stored under
        // package id "1".
        assertEquals(listOf("100", "101", "102"), stickers.map { it.id }.sorted())
        assertEquals(3, io { StickerDaoFactory.getStickerDao(app).queryForPackageId("1") }.size)

        assertTrue(core.removeEmoticonPackageToUser(p2).subscribeOn(Schedulers.io()).blockingFirst().isSuccess)
        // Removing p2 leaves only package 1 on the server.
        assertEquals(listOf(1), server.users["zhangsan"]!!.packages)
    }

    @Test
    fun customStickersAddTopRemoveAndReplies() {
        val core = StickerCore.getInstance()
        // A 64-byte file holding bytes 0 to 63 serves as the uploaded image.
        val file = File(app.cacheDir, "s.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val a = core.addCustomEmoticon("local", file).subscribeOn(Schedulers.io()).blockingFirst().data
        val b = core.addCustomEmoticon("local", file).subscribeOn(Schedulers.io()).blockingFirst().data
        // Uploading the same file twice gives two distinct ids, which the server lists in upload
        // order.
        assertEquals(listOf(a.id, b.id), server.users["zhangsan"]!!.custom.map { it.toString() })

        // the list of custom stickers lands in package -1
        val custom = StickerRepository.getInstance(app).getCustomStickerList().subscribeOn(Schedulers.io()).blockingFirst()
        assertTrue(custom.isSuccess)
        // Custom stickers are stored locally under package id "-1".
        assertEquals(2, io { StickerDaoFactory.getStickerDao(app).queryForPackageId("-1") }.size)

        // b on top: it gets the highest seq
        val stored = io { StickerDaoFactory.getStickerDao(app).queryForPackageId("-1") }
        val bStored = stored.first { it.id == b.id }
        // Topping b moves it to index 0 on the server and gives it the highest seq among the
        // stored custom stickers.
        assertTrue(core.topCustomEmoticon(listOf(bStored)).subscribeOn(Schedulers.io()).blockingFirst().isSuccess)
        assertEquals(b.id, server.users["zhangsan"]!!.custom[0].toString())
        assertEquals(b.id, io { StickerDaoFactory.getStickerDao(app).queryForPackageId("-1") }.maxByOrNull { it.seq }!!.id)

        assertTrue(core.removeCustomEmoticon(listOf(bStored)).subscribeOn(Schedulers.io()).blockingFirst().isSuccess)
        // After b is removed, only a remains under package "-1".
        assertEquals(listOf(a.id), io { StickerDaoFactory.getStickerDao(app).queryForPackageId("-1") }.map { it.id })

        // an emoji reply to a message, read back from the server into the local table
        assertTrue(core.saveReplySticker(mapOf("mid" to "m1", "stickerId" to "smiley_ok", "appKey" to "connect"))
            .subscribeOn(Schedulers.io()).blockingFirst().isSuccess)
        val pair = core.getReplyStickerList("m1", true).subscribeOn(Schedulers.io()).blockingFirst()
        // The first element of the pair signals that the reply list was read.
        assertTrue(pair.first)
        // Each row becomes "sticker_id/sender_id" until the cursor runs out, and use closes the
        // cursor afterwards.
        val replies = io { StickerDatabase.getInstance(app).query("SELECT sticker_id, sender_id FROM reply_sticker WHERE mid = 'm1'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) + "/" + c.getString(1) else null }.toList()
        } }
        // The stub records the sender by the user name, so the row reads smiley_ok/zhangsan.
        assertEquals(listOf("smiley_ok/zhangsan"), replies)
    }

    @Test
    fun refusedRequestsChangeNothingLocally() {
        val core = StickerCore.getInstance()
        // Package id 99 is unknown to the stub server.
        val ghost = StickerPackage().apply { id = "99" }
        // The refusal may arrive either as a result or as a thrown McHttpException, and both must
        // carry code 70001.
        try {
            core.addEmoticonPackageToUser(ghost).subscribeOn(Schedulers.io()).blockingFirst().also {
                assertEquals(70001, it.code)
            }
        } catch (e: McHttpException) {
            assertEquals(70001, e.errorCode)
        }
        // expired token: no re-login function is set, the error reaches the caller
        server.tokens.clear()
        try {
            // An empty list still issues the request. The AssertionError is not caught below
            // because it is not an AccessTokenExpiredException.
            core.sortPackage(emptyList()).subscribeOn(Schedulers.io()).blockingFirst()
            throw AssertionError("expected AccessTokenExpiredException")
        } catch (e: AccessTokenExpiredException) {
        }
    }
}
