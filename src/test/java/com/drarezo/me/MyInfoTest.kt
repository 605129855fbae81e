/*
 * Signs a user in against the stub server held by the host application, opens the my-info screen
 * and checks what it shows, where its rows lead and what edits store on the stub. The first three
 * tests log in through the SDK and build the screen directly. The later ones sign in from the
 * launcher and reach the screen through the me tab, which meTab lays out at phone size. Edits go
 * through touch, which scrolls a row into view and taps it, and edit, which runs the started
 * editor, saves from its toolbar menu and hands the result back. waitFor polls the main looper,
 * because names, photos and saves arrive from background work.
 */
package com.drarezo.me

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.drarezo.me.activity.MyAddressActivity
import com.drarezo.me.activity.MyStateActivity
import com.drarezo.me.activity.MyTelActivity
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.drarezo.widget.dialog.McActionSheet
import java.io.File
import com.branoro.StartExample
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ConfigBean
import com.branoro.common.sdk.util.URL
import com.drarezo.im.api.MIMClient
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.me.activity.V5MeActivity
import com.drarezo.widget.SettingOptionView
import com.branoro.FromStart
import com.branoro.OnScreen
import com.drarezo.muc.api.MucSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * My info (the me tab's profile screen) against the replacement server: it shows the signed-in
 * user as the organisation serves them and opens the user's QR code; a photo picked for the head is
 * uploaded as the user's photo; the state, phone and office address edited from it are saved on
 * the server and shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class MyInfoTest {

    /**
     * A getter, so each access reads the server the host application holds at that moment.
     */
    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        // IM is disconnected before the server it talks to is stopped.
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun myInfoShowsTheSignedInUserAndOpensMyQrCode() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        // A two-level department tree with the user under the child department. This produces the
        // path and position asserted below.
        server.platform.addDept("d0", "Company", null)
        server.platform.addDept("d1", "Planning", "d0")
        server.platform.putUserInDept("demo", "d1", "Planner")
        // The stored version code is set to the app build before each direct login in this class.
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        // Logs in with the password and passes the result to the SDK's listener. waitFor then
        // holds until the SDK reports that it can log in.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        waitFor { MucSdk.canLogin() }

        val me = Robolectric.buildActivity(V5MeActivity::class.java).setup().get()
        // the name is looked up off the main thread and shown after the account
        waitFor { me.mBinding.myInfoAccount.text.toString() == "demo" && me.mBinding.myInfoName.text.toString() == "Demo User" }
        // the position row: the department's path, then the position
        waitFor { "Company/Planning_Planner" in OnScreen.words(me.mBinding.positionList) }

        touch(me.mBinding.qrcode)
        val intent = shadowOf(me).nextStartedActivity
        // The QR screen is started explicitly and is told whose code to show through the uid
        // extra.
        assertEquals(MyQrCodeActivity::class.java.name, intent.component!!.className)
        assertEquals("demo", intent.getStringExtra("uid"))
        // Built from the captured intent. A drawable on the image shows a code was rendered.
        val qrCode = Robolectric.buildActivity(MyQrCodeActivity::class.java, intent).setup().get()
        assertNotNull(qrCode.binding.qrcode.drawable)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun aPhotoPickedForTheHeadIsUploaded() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        waitFor { MucSdk.canLogin() }
        val me = Robolectric.buildActivity(V5MeActivity::class.java).setup().get()
        waitFor { me.mBinding.myInfoName.text.toString() == "Demo User" }

        touch(me.mBinding.myInfoLayout3)
        // The action sheet's root view is a RecyclerView. Measuring it and laying it out at 1000 x
        // 4000 creates its row views so they can be searched by text.
        val rows = (me.supportFragmentManager.findFragmentByTag(McActionSheet.TAG) as McActionSheet).view as RecyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 4000)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
            .first { it.text == me.getString(R.string.p_me_photo_album) }.performClick()
        val pick = shadowOf(me).nextStartedActivityForResult
        val picture = File(me.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Returns a file URI to a 64-byte picture as the picker's result. The upload is then
        // confirmed by polling the stub user's photo.
        shadowOf(me).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        waitFor { server.users["demo"]!!.photo.isNotEmpty() }
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun stateTelAndAddressEditedFromMyInfoAreSavedAndShown() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        waitFor { MucSdk.canLogin() }
        com.drarezo.app.enableButterKnifeClicks()
        val me = Robolectric.buildActivity(V5MeActivity::class.java).setup().get()
        waitFor { me.mBinding.myInfoName.text.toString() == "Demo User" }

        // the state: a preset label, saved as the signature
        touch(me.mBinding.state)
        // Picking the work preset fills the input. The text saved as the signature and shown in my
        // info must equal that input, which starts with the preset's label.
        val state = edit(me, MyStateActivity::class.java) { it.findViewById<View>(R.id.state_work).performClick() }
        val label = state.findViewById<TextView>(R.id.state_input).text.toString()
        assertTrue(label, label.startsWith(state.getString(R.string.p_me_my_state_work)))
        assertEquals(label, server.users["demo"]!!.signature)
        assertEquals(label, me.mBinding.myInfoState.text.toString())

        touch(me.mBinding.tel)
        // The editor's field is set directly. edit then saves it and passes the result back, after
        // which both the stub and the row must hold the number.
        edit(me, MyTelActivity::class.java) { it.findViewById<TextView>(R.id.edtMyTel).text = "010-5550123" }
        assertEquals("010-5550123", server.users["demo"]!!.telephone)
        assertEquals("010-5550123", me.mBinding.myInfoTel.text.toString())

        touch(me.mBinding.address)
        edit(me, MyAddressActivity::class.java) { it.findViewById<TextView>(R.id.edtMyAddress).text = "Building 3, Room 204" }
        assertEquals("Building 3, Room 204", server.users["demo"]!!.officeAddress)
        assertEquals("Building 3, Room 204", me.mBinding.myInfoAddress.text.toString())
    }

    @Test
    fun meTabRowsReadTheirNamesAcrossTheScreen() {
        // Signing in through the launcher leaves the main screen with its bottom navigation ready.
        val main = FromStart.signIn("demo", "demo123")
        val tab = meTab(main)
        val rows = mapOf(R.id.option_info to R.string.p_me_my_info, R.id.option_fav to R.string.p_me_option_fav,
            R.id.option_wallet to R.string.p_me_option_wallet, R.id.option_feedback to R.string.p_me_option_feedback,
            R.id.option_setting to R.string.settings)
        // Each row must show its title and span the tab's full width. Its top is collected to
        // check that no two rows share a vertical position.
        val tops = rows.map { (id, name) ->
            val row = tab.findViewById<SettingOptionView>(id)
            assertEquals(main.getString(name), row.title.toString())
            assertEquals(tab.width, row.width)
            row.top
        }
        // Five rows need five distinct tops. Two rows at the same top would shrink the set to four
        // and fail.
        assertEquals(rows.size, tops.toSet().size)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aClearedPhoneIsStoredAsNotSetAndMyInfoShowsTheSavedPhoneAndAddress() {
        val main = FromStart.signIn("demo", "demo123")
        // saved earlier (from another device)
        server.users["demo"]!!.telephone = "010-5550123"
        server.users["demo"]!!.officeAddress = "Building 3, Room 204"
        server.users["demo"]!!.email = "demo@mail.test"
        val info = meTab(main).findViewById<View>(R.id.option_info)
        info.performClick()
        // FromStart.next takes the intent the main activity started from the tap.
        val me = FromStart.open(FromStart.next(main), V5MeActivity::class.java)
        waitFor { me.mBinding.myInfoAddress.text.toString() == "Building 3, Room 204" }
        assertEquals("010-5550123", me.mBinding.myInfoTel.text.toString())
        // the photo row first, then each name with its value at the end of the same row
        val b = me.mBinding
        waitFor { b.positionList.childCount > 0 && b.myInfoMail.text.isNotEmpty() }
        // A view's rectangle in window coordinates, from its window location plus its size.
        fun at(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val position = b.positionList.getChildAt(0)
        val rows = listOf(b.myInfoHeadTitle to b.myInfoHead, b.myInfoAccountTitle to b.myInfoAccount, b.myInfoNameTitle to b.myInfoName,
            b.myInfoPhoneTitle to b.myInfoPhone, b.myInfoSexTitle to b.myInfoSex, b.myInfoEmployeeTitle to b.myInfoEmployee,
            b.myInfoEmpStatusTitle to b.myInfoEmpStatus, b.myInfoMailTitle to b.myInfoMail,
            position.findViewById<TextView>(R.id.my_info_position_title) to position.findViewById<View>(R.id.my_info_position),
            b.myInfoAddressTitle to b.myInfoAddress, b.myInfoStateTitle to b.myInfoState, b.myInfoTelTitle to b.myInfoTel,
            b.myInfoQrcodeTitle to b.myInfoQrcode)
        for ((title, value) in rows) {
            val t = at(title)
            val v = at(value)
            // A value must overlap its title vertically and start at or right of the title's end.
            // For example, title x 0..300, y 100..150 and value x 700..1000, y 110..140 pass. The
            // same value with left edge 200 fails.
            assertTrue("${title.text} $t, its value $v", v.top < t.bottom && t.top < v.bottom && v.left >= t.right)
            // Every title other than the photo row's own must start at or below the photo row's
            // bottom.
            assertTrue("${title.text} $t under the photo row", title === b.myInfoHeadTitle || t.top >= at(b.myInfoLayout3).bottom)
        }
        // the photo row's arrow and the QR code row's icon show a picture
        for (icon in listOf(b.myInfoHeadArrow, b.myInfoQrcode)) assertTrue(icon.drawable != null && icon.width > 0 && icon.height > 0)
        OnScreen.assertApart(me.window.decorView)
        // each value beside its name, down to the end of the screen
        val words = OnScreen.words(me.window.decorView).toMutableList()
        // Scrolling by the content's full height brings the lower rows on screen. Their words are
        // added to those read before scrolling.
        me.mBinding.myInfoLayout.scrollTo(0, me.mBinding.myInfoLayout.getChildAt(0).height)
        words += OnScreen.words(me.window.decorView)
        val names = listOf(R.string.labels_my_info_head, R.string.labels_my_info_name, R.string.labels_my_info_account,
            R.string.labels_my_info_sex, R.string.labels_my_info_employee, R.string.labels_my_info_emp_status,
            R.string.labels_my_info_phone, R.string.labels_my_info_tel, R.string.labels_my_info_mail,
            R.string.labels_my_info_address, R.string.labels_my_info_state, R.string.labels_my_info_qrcode)
        assertTrue(words.toString(), words.containsAll(names.map { me.getString(it) }))

        touch(me.mBinding.tel)
        // A cleared phone field is stored as the not-set string, not as an empty value.
        edit(me, MyTelActivity::class.java) { it.findViewById<TextView>(R.id.edtMyTel).text = "" }
        assertEquals(me.getString(R.string.p_me_my_tel_empty), server.users["demo"]!!.telephone)
        me.finish()

        // reopened, my info shows what the organisation keeps
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        info.performClick()
        val again = FromStart.open(FromStart.next(main), V5MeActivity::class.java)
        waitFor { again.mBinding.myInfoAddress.text.toString() == "Building 3, Room 204" }
        // The reopened screen reads the stored value, so it shows the not-set string while the
        // address stays as saved.
        assertEquals(me.getString(R.string.p_me_my_tel_empty), again.mBinding.myInfoTel.text.toString())
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editStateShowsItsTitleBackArrowAndSaveInItsToolbarAndSaves() {
        val main = FromStart.signIn("demo", "demo123")
        meTab(main).findViewById<View>(R.id.option_info).performClick()
        val me = FromStart.open(FromStart.next(main), V5MeActivity::class.java)
        touch(me.mBinding.state)
        val state = FromStart.open(shadowOf(me).nextStartedActivityForResult.intent, MyStateActivity::class.java)
        val bar = state.toolbar!!
        val words = OnScreen.words(bar)
        assertTrue(words.toString(), words.containsAll(listOf(state.getString(R.string.p_me_my_state_edit), state.getString(R.string.p_me_save))))
        // A visible ImageButton with width in the toolbar is taken as the back arrow.
        assertTrue((0 until bar.childCount).any { bar.getChildAt(it).let { v -> v is android.widget.ImageButton && v.isShown && v.width > 0 } })
        val at = IntArray(2).also { state.findViewById<View>(R.id.state_input).getLocationInWindow(it) }
        val barAt = IntArray(2).also { bar.getLocationInWindow(it) }
        // The input must begin at or below the toolbar's bottom edge.
        assertTrue(at[1] >= barAt[1] + bar.height)

        state.findViewById<View>(R.id.state_work).performClick()
        val label = state.findViewById<TextView>(R.id.state_input).text.toString()
        // Finds the save action by its text inside the toolbar. single requires exactly one match.
        val save = ArrayList<View>().also { bar.findViewsWithText(it, state.getString(R.string.p_me_save), View.FIND_VIEWS_WITH_TEXT) }
        OnScreen.tap(save.single())
        waitFor { state.isFinishing }
        assertEquals(label, server.users["demo"]!!.signature)
    }

    /** The me tab, laid out at phone size. */
    private fun meTab(main: com.drarezo.main.activity.MainActivity): View {
        // Switches tabs through the bottom navigation. The rows exist only once the tab's content
        // is created, hence the wait that follows.
        main.homeFragment.binding.bottomNavigationView.selectedItemId = R.id.tab_me
        var tab: View? = null
        waitFor { tab = main.findViewById(R.id.option_info); tab != null }
        main.window.decorView.run {
            // Lays the whole window out at 1080 x 1920 so the rows have real sizes and positions.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // the rows take a tap half a second after the last
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The parent of the info row is the container holding all the tab's rows.
        return tab!!.parent as View
    }

    /** A user's touch on a row of my info, scrolled into view first. */
    private fun touch(row: View) {
        // Asks the parents to scroll the row's whole rectangle into view immediately, so the tap
        // lands on it.
        row.requestRectangleOnScreen(android.graphics.Rect(0, 0, row.width, row.height), true)
        OnScreen.tap(row)
    }

    /** Opens the editor my info started, changes it, saves, and hands its result back to my info. */
    private fun <T : McBaseActivity> edit(me: V5MeActivity, type: Class<T>, change: (T) -> Unit): T {
        // Takes the intent my info started for a result and checks that it targets the expected
        // editor.
        val started = shadowOf(me).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        val editor = Robolectric.buildActivity(type, started.intent).setup().get()
        change(editor)
        // Each editor passed here is saved through the menu item with this id.
        // performIdentifierAction returns false if no item has it, which fails the assertion.
        assertTrue(editor.toolbar!!.menu.performIdentifierAction(R.id.my_state_save, 0))
        waitFor { editor.isFinishing }
        // Feeds the editor's result code and data back to my info as an activity result, which is
        // what refreshes its row.
        shadowOf(me).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        return editor
    }

    private fun waitFor(cond: () -> Boolean) {
        // The deadline is 20 s in nanoseconds. Each round idles the main looper, checks the
        // condition, then sleeps 20 ms so background threads can progress. The assertion error is
        // thrown once the deadline passes.
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }
}
