/*
 * Drives the sticker screens against a stub server. setUp starts the server with one user, points
 * the host setting at it, rebuilds the messaging SDK and the sticker core, signs in and gives the
 * core the signed-in uid, so every test begins with a fresh server and session. Tests wait on
 * server state or on bound rows through await, and tearDown destroys the core, disconnects IM and
 * stops the server.
 */
package com.drarezo.sticker.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer

/**
 * The sticker package list (the panel's "+" tab): a package added there is the user's on the
 * server; the custom stickers' sort screen (the custom page's header) puts a picked one on top.
 */
@RunWith(RobolectricTestRunner::class)
class StickerPackageListTest {
    private lateinit var server: ConnectStubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        // The host setting now names the stub server, and it is written before either SDK below is
        // initialised.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // Clearing the SDK singleton, and the database helper's static field through reflection,
        // lets init below build new ones for this test instead of keeping a previous test's.
        MucSdk.INSTANCE = null
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        MucSdk.init(app, MucOption().apply {
            appKey = BuildConfigHelper.appKey(); serverHost = BuildConfigHelper.baseHost(); host = BuildConfigHelper.baseHost()
        })
        // Blocks until the password login answers and hands the result to the SDK. setUserId below
        // reads MucSdk.uid(), so the sign-in has to come first.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst())
        StickerCore.sInstance = null
        StickerCore.init(app, BuildConfigHelper.baseHost(), BuildConfigHelper.appKey())
        StickerCore.getInstance().addInterceptor(MucRestInterceptor())
        StickerCore.getInstance().setUserId(MucSdk.uid())
    }

    @After
    fun tearDown() {
        StickerCore.getInstance().destroy()
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /**
     * Polls the condition every 10 ms and runs the main looper's queued work on each pass, so
     * callbacks posted there can make it true. After 20000 ms, check throws IllegalStateException
     * with "timed out: " followed by what.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun packageListAddsAPackageToTheUsersPackages() {
        // what the chat's sticker panel does when it opens: the package list from the server
        StickerCore.getInstance().fetchPackageList(false, null)
        await("packages fetched") { StickerCore.getInstance().remotePackageListFetched() }
        // its "+" tab opens the package list
        val packageList = Robolectric.buildActivity(PackageListActivity::class.java).setup().get()
        val rows = packageList.findViewById<RecyclerView>(R.id.list)
        // Both counts are required because the adapter can hold two items before the list has laid
        // out two row views.
        await("both packages listed") { rows.adapter!!.itemCount == 2 && rows.childCount == 2 }
        val first = rows.getChildAt(0)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.add_btn).visibility)
        val name = first.findViewById<TextView>(R.id.name).text.toString()
        first.findViewById<View>(R.id.add_btn).performClick()

        await("package added on the server") { server.users["zhangsan"]!!.packages.size == 1 }
        // Looks the row up again by its name on each call, because after the add the list can
        // rebind and the first child need not be the same row.
        val row = { (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.name).text.toString() == name } }
        await("row marked added") { row().findViewById<View>(R.id.label).visibility == View.VISIBLE }
        assertEquals(View.GONE, row().findViewById<View>(R.id.add_btn).visibility)
    }

    @Test
    fun packageListTurnedStillListsThePackagesOnce() {
        StickerCore.getInstance().fetchPackageList(false, null)
        await("packages fetched") { StickerCore.getInstance().remotePackageListFetched() }
        val controller = Robolectric.buildActivity(PackageListActivity::class.java).setup()
        // the phone is turned: the screen is made again from its saved state
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val packageList = controller.get()
        // There must be exactly one fragment after recreate, because the restored fragment plus a
        // newly added one would make two.
        assertEquals(1, packageList.supportFragmentManager.fragments.filterIsInstance<StickerPackageListFragment>().size)
        val rows = packageList.findViewById<RecyclerView>(R.id.list)
        await("both packages listed") { rows.adapter!!.itemCount == 2 && rows.childCount == 2 }
    }

    @Test
    fun sortScreenTurnedKeepsOneSortList() {
        val controller = Robolectric.buildActivity(StickerSortActivity::class.java).setup()
        // the phone is turned: the screen is made again from its saved state
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<StickerSortFragment>().size)
    }

    @Test
    fun sortScreenPutsAPickedCustomStickerOnTop() {
        val core = StickerCore.getInstance()
        // The file holds 64 bytes, 0 to 63. Both uploads below use it and still come back as two
        // stickers, a then b, in that order on the server.
        val file = File(app.cacheDir, "mine.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val a = core.addCustomEmoticon("local", file).subscribeOn(Schedulers.io()).blockingFirst().data
        val b = core.addCustomEmoticon("local", file).subscribeOn(Schedulers.io()).blockingFirst().data
        assertEquals(listOf(a.id, b.id), server.users["zhangsan"]!!.custom.map { it.toString() })
        // what the panel's custom page loads when it opens
        com.drarezo.sticker.database.StickerRepository.getInstance(app).getCustomStickerList().subscribeOn(Schedulers.io()).blockingFirst()

        val sort = Robolectric.buildActivity(StickerSortActivity::class.java).setup().get()
        val rows = sort.findViewById<RecyclerView>(R.id.list)
        // The list is measured and laid out to 1080 by 1920 on each pass, since no window lays it
        // out. Its children exist once two items are bound.
        await("both listed") { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); rows.adapter!!.itemCount == 2 && rows.childCount == 2 }
        assertTrue(sort.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.manage, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = rows.adapter as StickerSortAdapter
        // Maps each child to its adapter position to find the view bound to b, whatever order the
        // list shows.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { adapter.currentList[rows.getChildAdapterPosition(it)].id == b.id }
        row.performClick()
        sort.findViewById<View>(R.id.set_top_btn).performClick()
        await("b on top on the server") { server.users["zhangsan"]!!.custom[0].toString() == b.id }
    }
}
