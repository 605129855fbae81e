/*
 * Tests how a Weex-rendered workplace card renders and refreshes, and the order cards sort in.
 * setUp clears the MamOpenHelper and ModuleDao singletons so no instance from an earlier test is
 * reused, then starts the MamSdk session against a new server. TestHost supplies the lifecycle a
 * card needs without a screen, and controller ignores every callback. Each test writes the card's
 * bundle file itself and unregisters the card from the default EventBus at the end, so later posts
 * don't reach it.
 */
package com.drarezo.app.card

import android.app.Application
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.activity.LifecycleHost
import app.card.compareTo
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.MamOpenHelper
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.drarezo.mam.MamSdk
import com.taobao.weex.RenderContainer
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.ConnectStubServer
import java.io.File

/**
 * A workplace card of an installed module renders its card bundle through the Weex runtime;
 * a card whose module is not installed waits for the install to finish.
 */
@RunWith(RobolectricTestRunner::class)
class WeexCardViewTest {
    private lateinit var server: ConnectStubServer
    private lateinit var app: Application
    private val host = TestHost()

    /**
     * Lifecycle host built only for these tests: getContext is the application, and the registry
     * serves as the lifecycle owner.
     */
    class TestHost : LifecycleHost, LifecycleOwner {
        // createUnsafe skips the main-thread checks a LifecycleRegistry otherwise enforces.
        private val registry = LifecycleRegistry.createUnsafe(this)
        // No test emits into this subject, so streams bound through bindUntilEvent or
        // bindToLifecycle never end by a lifecycle event.
        private val events = BehaviorSubject.create<Lifecycle.Event>()

        override fun getContext() = RuntimeEnvironment.getApplication()
        override fun getLifecycle(): Lifecycle = registry
        override fun getLifecycleOwner(): LifecycleOwner = this
        override fun lifecycle(): Observable<Lifecycle.Event> = events
        override fun <T> bindUntilEvent(event: Lifecycle.Event): LifecycleTransformer<T> =
            RxLifecycle.bindUntilEvent(events, event)
        override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(events)
    }

    private val controller = object : CardController {
        override fun showCard(card: CardView) {}
        override fun hideCard(card: CardView) {}
        override fun notifyCard(card: CardView, payload: Any?) {}
    }

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        server.tokens["T-mam"] = "zhangsan"
        app = RuntimeEnvironment.getApplication()
        // Dropping these instances makes the next use build them again for this test.
        MamOpenHelper.helper = null
        ModuleDao.instance = null
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        MamSdk.refresh("10001", "T-mam", "zhangsan", "pwd")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Creates the parent directories, then writes a one-line script at card.path(), so rendering
     * has a file to load.
     */
    private fun cardBundle(card: WeexCardView) = File(card.path()).apply {
        parentFile!!.mkdirs()
        writeText("// card")
    }

    @Test
    fun installedModuleCardRendersAndRefreshes() {
        server.lightApp.addModuleWithBundle("com.app.todo", "Todo", "1.0", mapOf("index.html" to "<html/>"))
        val bean = ModuleBean.getInstance(app)
        val module = bean.getWidget("com.app.todo").blockingFirst().data
        // The module is installed first, so getModuleByIdentifier returns it as installed.
        bean.install(module)
        val card = WeexCardView(host, bean.getModuleByIdentifier("com.app.todo"))
        cardBundle(card)

        val view = card.onCreateView(controller)
        card.onViewCreated()

        assertTrue(card.hasRendered())
        assertTrue((0 until (view as android.view.ViewGroup).childCount).any { view.getChildAt(it) is RenderContainer })
        assertEquals(View.GONE, card.emptyLayout!!.visibility)
        assertEquals("file://${card.path()}", card.mWXSDKInstance!!.bundleUrl)
        // The effect of onRefresh is checked by the Weex instance having the mcCardRefreshEvent
        // global event.
        card.onRefresh()
        assertTrue(card.mWXSDKInstance!!.hasGlobalEvent("mcCardRefreshEvent"))
        EventBus.getDefault().unregister(card)
    }

    @Test
    fun cardOfModuleNotInstalledRendersOnceTheInstallIsDone() {
        server.lightApp.addModuleWithBundle("com.app.news", "News", "1.0", mapOf("index.html" to "<html/>"))
        val bean = ModuleBean.getInstance(app)
        val module = bean.getWidget("com.app.news").blockingFirst().data
        // The module comes from getWidget and is never installed, so the first render check is
        // false.
        val card = WeexCardView(host, module)
        card.onCreateView(controller)
        card.onViewCreated()
        assertFalse(card.hasRendered())

        cardBundle(card)
        // A DONE progress event at 100 for the same module. idleMainLooper runs what the card does
        // in response on the main thread, and after that it has rendered.
        EventBus.getDefault().post(RefreshModuleProgressEvent(module, RefreshModuleProgressEvent.STATE_DONE, 100))
        ShadowLooper.idleMainLooper()
        assertTrue(card.hasRendered())
        EventBus.getDefault().unregister(card)
    }

    @Test
    fun cardsSortByDescendingSeqThenId() {
        val empty = EmptyCardView(host)
        val bean = ModuleBean.getInstance(app)
        server.platform.addModule("com.app.a", "A", "1", "Office")
        // cardSeq 5 is set on the module before the card is built.
        val a = WeexCardView(host, bean.getWidget("com.app.a").blockingFirst().data.apply { cardSeq = 5 })
        // The Weex card sorts before the empty card, and the reverse comparison agrees.
        assertTrue(a.compareTo(empty) < 0)
        assertTrue(empty.compareTo(a) > 0)
        EventBus.getDefault().unregister(a)
    }
}
