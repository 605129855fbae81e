package com.drarezo.web

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.RatingBar
import com.branoro.commonui.widget.ProgressButton2
import com.drarezo.app.activity.AppMarkActivity
import com.drarezo.app.activity.AppStoreActivity
import com.drarezo.app.activity.ModuleDetailActivity
import com.drarezo.app.fragment.AppStoreFragment
import org.robolectric.Robolectric
import android.content.ComponentName
import app.download.DownloadHelper
import android.content.Intent
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.FileDownloadService
import android.os.Looper
import android.webkit.CookieManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.FromStart
import com.branoro.OnScreen
import com.branoro.FromStart.next
import com.branoro.FromStart.open
import com.branoro.FromStart.waitFor
import com.branoro.StartExample
import com.branoro.connect.R
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.drarezo.app.card.AppGridCardViewCustom
import com.drarezo.app.card.CardScaffold
import com.drarezo.app.fragment.AppFragmentCustom
import com.drarezo.app.fragment.WorkplaceFragmentCustom
import com.drarezo.im.api.MIMClient
import com.drarezo.main.MainTabHelper
import com.drarezo.muc.api.MucSdk
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the launcher: the apps tab lists the server's app grid card and shows the modules'
 * task count on its badge; a tile installs its
 * module, then opens it in the H5 container, whose links act as the signed-in user: a web link
 * on the gateway gets the account's cookies (a link to another host none), mc_open_file opens the attachment, tel: dials, a download goes to the
 * file entry, mc_exit closes. The grid's last tile opens the app store, where a module's detail
 * installs it and takes a rating and a comment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class WorkplaceModulePageTest {
    private val server get() = StartExample.HostApplication.server
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun appTileOpensItsModulePageWhoseLinksActSignedIn() {
        server.lightApp.addModuleWithBundle("com.acme.leave", "Leave", "1.0", mapOf("index.html" to "<html></html>"))
            .addProperty("taskCountUrl", server.httpBaseUrl() + "leave/count")
        server.lightApp.files["/leave/count"] = "{\"code\":0,\"data\":{\"count\":3}}".toByteArray()
        server.lightApp.addAttachment("a1", "leave form".toByteArray())
        addAppGrid()
        val main = FromStart.signIn("lin", "lin123")
        val holder = appsTab(main, "Leave")
        // The module's task count shows on the apps tab's badge
        waitFor { MainTabHelper.getBadge(holder)?.badgeNumber == 3 }

        // the first tap installs the module, the next opens it
        val (page, web) = openTile(main, holder, "com.acme.leave", "Leave")
        waitFor { shadowOf(web).lastLoadedUrl?.endsWith("com.acme.leave/index.html") == true }

        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, server.httpBaseUrl() + "leave/list")
        assertTrue(CookieManager.getInstance().getCookie(server.httpBaseUrl()).contains(MucSdk.accessToken()))

        // the file provider keeps the folders of the first application that used it in this JVM: this one's count
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        assertTrue(client.shouldOverrideUrlLoading(web, "http://h5.test:8080/mc_open_file/a1"))
        var opened: Intent? = null
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.action == Intent.ACTION_VIEW }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // handed to the viewer app as the app's content uri, which it may read
        assertEquals("content", opened!!.data!!.scheme)
        assertTrue(opened!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("leave form", app.contentResolver.openInputStream(opened!!.data!!)!!.reader().readText())

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"))
        val dial = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:10086", dial.dataString)

        // a file the page downloads is fetched (FileDownloader posts its callbacks ahead: the clock moves) and opened
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the host's part: Robolectric binds a service only to the binder a test names (FileDownloader keeps the JVM's first)
        DownloadHelper.getInstance()
        if (!FileDownloader.getImpl().isServiceConnected) shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java),
            Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get().onBind(Intent()))
        server.lightApp.addAttachment("a2", "leave rules".toByteArray())
        shadowOf(web).downloadListener.onDownloadStart(server.httpBaseUrl() + "mam/v5/app/attachment/download/a2", "", "attachment; filename=rules.pdf", "application/pdf", 11)
        var entry: Intent? = null
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            entry = shadowOf(page).nextStartedActivity ?: entry
            entry?.action == app.packageName + ".FileEntryActivity"
        }
        assertEquals("rules.pdf", entry!!.getStringExtra("name"))
        assertEquals("leave rules", java.io.File(entry!!.getStringExtra("path")!!).readText())

        assertTrue(client.shouldOverrideUrlLoading(web, "http://h5.test:8080/mc_exit"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun webModuleTileOpensItsPageThroughTheSsoJump() {
        // a web module (widget type 1): the container opens its address through the SSO jump, signed in
        server.lightApp.addModuleWithBundle("com.acme.news", "News", "1.0", mapOf("index.html" to "<html></html>"))
            .run { addProperty("widgetType", 1); addProperty("foreignUrl", server.httpBaseUrl() + "news/list") }
        addAppGrid()
        val main = FromStart.signIn("lin", "lin123")
        val (container, web) = openTile(main, appsTab(main, "News"), "com.acme.news", "News")
        waitFor { shadowOf(web).lastLoadedUrl?.contains("jumpSsoUrl2") == true }
        val jump = android.net.Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals(server.httpBaseUrl() + "news/list", jump.getQueryParameter("jumpUrl"))
        assertEquals(MucSdk.accessToken(), jump.getQueryParameter("accessToken"))
        // the jump is the replacement server's (the host settings' SSO host): it takes the token and leads on to the page
        assertTrue(jump.toString(), jump.toString().startsWith(server.httpBaseUrl()))
        val page = (java.net.URL(jump.toString()).openConnection() as java.net.HttpURLConnection).apply { instanceFollowRedirects = false }
        assertEquals(302, page.responseCode)
        assertEquals(server.httpBaseUrl() + "news/list", page.getHeaderField("Location"))
        assertTrue(CookieManager.getInstance().getCookie(server.httpBaseUrl()).contains(MucSdk.accessToken()))
        // the container's close button closes the module
        val fragment = container.supportFragmentManager.findFragmentById(R.id.framelayout) as CordovaFragment
        OnScreen.tap(fragment.requireView().findViewById(R.id.action_close))
        assertTrue(container.isFinishing)
    }

    @Test
    fun aLinkToAnotherHostGetsNoTokenCookie() {
        server.lightApp.addModuleWithBundle("com.acme.leave", "Leave", "1.0", mapOf("index.html" to "<html></html>"))
        addAppGrid()
        val main = FromStart.signIn("lin", "lin123")
        val (_, web) = openTile(main, appsTab(main, "Leave"), "com.acme.leave", "Leave")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://h5.test:8080/leave/list")
        assertFalse(CookieManager.getInstance().getCookie("http://h5.test:8080").orEmpty().contains(MucSdk.accessToken()))
    }

    @Test
    fun pageAndWeexCallsOpenTheirScreens() {
        server.lightApp.addModuleWithBundle("com.acme.docs", "Docs", "1.0", mapOf("index.html" to "<html></html>"))
        server.lightApp.files["/docs/rules.pdf"] = "%PDF-1.4\n%%EOF\n".toByteArray()
        addAppGrid()
        val main = FromStart.signIn("lin", "lin123")
        val (page, _) = openTile(main, appsTab(main, "Docs"), "com.acme.docs", "Docs")
        val fragment = page.supportFragmentManager.findFragmentById(R.id.framelayout) as CordovaFragment
        fun <T : Activity> opened(type: Class<T>): Pair<Intent, T> {
            val intent = shadowOf(page).nextStartedActivity
            // the manifest resolves the call's action to the screen
            assertEquals(type.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            return intent to Robolectric.buildActivity(type, intent).setup().get()
        }

        // the page's user card and the Weex calls: the chooser, the PDF pager, the scanner
        fragment.cordovaWebView!!.pluginManager.exec("MideaUser", "vcard", "cb-card", "[\"lin\"]")
        opened(com.drarezo.contacts.activity.V5VCardActivity::class.java)
        val weex = com.taobao.weex.WXSDKInstance(page)
        val answers = ArrayList<Any?>()
        val callback = object : com.taobao.weex.bridge.JSCallback {
            override fun invoke(data: Any?) { answers.add(data) }
            override fun invokeAndKeepAlive(data: Any?) { answers.add(data) }
        }
        weex.callModuleMethod("org", "orgSelector", com.alibaba.fastjson.JSONArray().fluentAdd(com.alibaba.fastjson.JSONObject().fluentPut("type", "user")), callback)
        shadowOf(Looper.getMainLooper()).idle()
        opened(com.drarezo.contacts.choose.ChooseActivity::class.java)

        weex.callModuleMethod("pdf", "showPdf", com.alibaba.fastjson.JSONArray().fluentAdd(com.alibaba.fastjson.JSONObject()
            .fluentPut("title", "Rules").fluentPut("url", server.httpBaseUrl() + "docs/rules.pdf")), callback)
        val pdf = opened(com.drarezo.session.viewer.PdfPagerActivity::class.java).second
        assertEquals("Rules", pdf.binding.documentTitle.text.toString())
        assertEquals(1, pdf.binding.recycleView.adapter!!.itemCount)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        weex.callModuleMethod("barcode", "scan", callback)
        shadowOf(Looper.getMainLooper()).idle()
        val (scanIntent, scanner) = opened(com.drarezo.scan.CaptureActivity::class.java)
        // the camera view reads a code: the scanner hands it back to the page
        scanner.scanView.onPickQRCode("hello")
        assertTrue(scanner.isFinishing)
        val request = generateSequence { shadowOf(page).nextStartedActivityForResult }.first { it.intent.action == scanIntent.action }
        weex.onActivityResult(request.requestCode, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("hello", ((answers.last() as Map<*, *>)["data"] as org.json.JSONObject).getString("text"))
    }

    private fun addAppGrid() {
        server.platform.addModule("com.drarezo.native.app", "Apps", "1.0", "Office").addProperty("widgetType", 1)
        server.workplace.addCard(null, "g1", "My apps", 0, 1, null).addProperty("isTagConfig", 1)
    }

    /** The apps tab, once its app grid card lists the named tile. */
    private fun appsTab(main: com.drarezo.main.activity.MainActivity, name: String): WorkplaceFragmentCustom {
        // the conversation tab's entrances fetch the module list at the start, each fetch marking
        // all modules out until it stores them again: the grid is read once they are all done
        waitFor {
            ModuleDao.getInstance(app).queryForIdentifier("com.drarezo.native.app") != null &&
                (com.branoro.utils.AppUtil.getAppThreadPool() as java.util.concurrent.ThreadPoolExecutor).activeCount == 0
        }
        main.homeFragment.binding.bottomNavigationView.selectedItemId = R.id.tab_apps
        val holder = main.homeFragment.currentFragment as WorkplaceFragmentCustom
        shadowOf(Looper.getMainLooper()).idle()
        val tab = holder.childFragmentManager.fragments.single() as AppFragmentCustom
        val scaffold = tab.requireView().findViewById<CardScaffold>(R.id.scaffold)
        waitFor { scaffold.cardList.filterIsInstance<AppGridCardViewCustom>().any { g -> g.appList.any { it.name == name } } }
        return holder
    }

    /** Taps the tile twice (the first installs the module, the next opens it): the container page and its web view. */
    private fun openTile(main: com.drarezo.main.activity.MainActivity, holder: WorkplaceFragmentCustom, identifier: String, name: String): Pair<McCordovaActivity, android.webkit.WebView> {
        val tab = holder.childFragmentManager.fragments.single() as AppFragmentCustom
        val scaffold = tab.requireView().findViewById<CardScaffold>(R.id.scaffold)
        val grid = (scaffold.cardList.filterIsInstance<AppGridCardViewCustom>().single().getView() as LinearLayout).getChildAt(1) as RecyclerView
        fun tile() = grid.run { measure(0, 0); layout(0, 0, 1000, 2000); (0 until childCount).map { getChildAt(it) } }
            .first { it.findViewById<TextView>(com.branoro.wrap.R.id.name_tv)?.text == name }
        while (shadowOf(main).nextStartedActivity != null) Unit
        tile().performClick()
        waitFor { ModuleBean.getInstance(app).isExits(ModuleDao.getInstance(app).queryForIdentifier(identifier)) }
        tile().performClick()
        val page = open(next(main), McCordovaActivity::class.java)
        val fragment = page.supportFragmentManager.findFragmentById(R.id.framelayout) as CordovaFragment
        return page to fragment.getWebView()!!
    }

    private fun laidOut(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun gridsLastTileOpensTheAppStoreWhereADetailInstallsAndIsRated() {
        server.lightApp.addModuleWithBundle("com.acme.trip", "Trip", "1.0", mapOf("index.html" to "<html></html>"))
            .addProperty("summary", "Plans a trip and books it. ".repeat(20)) // a description of many lines
        addAppGrid()
        val main = FromStart.signIn("lin", "lin123")
        val tab = appsTab(main, "Trip").childFragmentManager.fragments.single() as AppFragmentCustom
        val scaffold = tab.requireView().findViewById<CardScaffold>(R.id.scaffold)
        while (shadowOf(main).nextStartedActivity != null) Unit

        // the grid's last tile opens the app store
        val grid = (scaffold.cardList.filterIsInstance<AppGridCardViewCustom>().single().getView() as LinearLayout).getChildAt(1) as RecyclerView
        laidOut(grid).last().performClick()
        val storeIntent = next(main)
        assertEquals(AppStoreActivity::class.java.name, storeIntent.component!!.className)

        val store = Robolectric.buildActivity(AppStoreActivity::class.java, storeIntent).setup().get()
        waitFor {
            store.window.decorView.run { measure(0, 0); layout(0, 0, 1000, 4000) }
            store.supportFragmentManager.fragments.any { it is AppStoreFragment }
        }
        val page = store.supportFragmentManager.fragments.filterIsInstance<AppStoreFragment>().single()
        waitFor { page.modules.any { it.identifier == "com.acme.trip" } }
        assertTrue(page.modules.none { it.identifier == "com.drarezo.native.app" })
        val row = laidOut(page.appList).first { it.findViewById<TextView>(R.id.app_name).text == "Trip" }
        assertEquals(store.getString(R.string.p_app_module_install), row.findViewById<ProgressButton2>(R.id.button).text.toString())
        row.performClick()
        val detailIntent = shadowOf(store).nextStartedActivity
        assertEquals(ModuleDetailActivity::class.java.name, detailIntent.component!!.className)

        // the detail page installs the module, then opens it
        val detail = Robolectric.buildActivity(ModuleDetailActivity::class.java, detailIntent).setup().get()
        waitFor { detail.app_name.text == "Trip" }
        OnScreen.assertApart(detail.window.decorView)
        detail.progressButton.performClick()
        // installed (state 3): the button's text follows on the main thread
        waitFor { detail.module.state == 3 && detail.progressButton.text.toString() == detail.getString(R.string.open_app) }
        assertTrue(ModuleBean.getInstance(app).isExits(detail.module))

        // rating and a comment go to the server; back on the detail page the score is reloaded
        detail.findViewById<View>(R.id.to_mark).performClick()
        val markRequest = shadowOf(detail).nextStartedActivityForResult
        assertEquals(AppMarkActivity::class.java.name, markRequest.intent.component!!.className)
        val mark = Robolectric.buildActivity(AppMarkActivity::class.java, markRequest.intent).setup().get()
        mark.findViewById<RatingBar>(R.id.app_score_bar).rating = 4f
        mark.mCommentArea.setText("Handy")
        mark.mSubmit.performClick()
        waitFor { mark.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(mark).resultCode)
        // the page closes on the first of its two requests' answers: the other may still be on its way
        waitFor { server.appStore.scores["com.acme.trip"]?.get("lin") == 4 && server.appStore.comments["com.acme.trip"] != null }
        assertEquals("Handy", server.appStore.comments["com.acme.trip"]!!.single().get("content").asString)

        shadowOf(detail).receiveResult(markRequest.intent, Activity.RESULT_OK, null)
        waitFor { detail.appCommentCount.text == detail.getString(R.string.p_app_detail_comment_count, 1) }
        assertEquals(detail.getString(R.string.p_app_detail_rate, 4), detail.appScore.text.toString())
        assertEquals(View.VISIBLE, detail.viewAllTV.visibility)
        waitFor { detail.commentsList.adapter?.itemCount == 1 }
        OnScreen.assertApart(detail.window.decorView)
        assertTrue(detail.app_info.lineCount > 5 && "Handy" in OnScreen.words(detail.window.decorView))
    }
}
