/*
 * Drives the contact card activity under Robolectric against the stub server held by the host
 * application. Each card test adds the signed-in user and the colleague to that server and records
 * the last user. It then runs a password login through the SDK's result handler, builds the card
 * for the colleague's uid and clicks its buttons, checking the intents started or fragments added.
 * Conditions that depend on server replies are polled through waitFor, which idles the main looper
 * between checks. The last two tests call field builders directly, with no login or card, and
 * tearDown disconnects the IM and stops the server after each test.
 */
package com.drarezo.contacts

import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.branoro.StartExample
import com.branoro.bean.ConfigBean
import com.branoro.bean.ContactBean
import com.branoro.common.sdk.util.URL
import com.branoro.connect.R
import com.drarezo.contacts.activity.V5VCardActivity
import com.drarezo.contacts.fragment.OrgCallFragment
import com.drarezo.contacts.fragment.ProfilePictureFragment
import com.drarezo.contacts.model.VCardFieldFactory
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.bean.UserAppAccess
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The contact card of a colleague from the replacement server's directory: it shows them,
 * its chat button opens the 1:1 chat, its call button the call sheet, and follow adds them to the
 * user's contacts on the server; SMS opens the composer for their mobile, mail the mail SDK's
 * compose screen for their address, the avatar the full-size picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class VCardTest {

    /**
     * A getter rather than a stored value, so every use, including tearDown, reads whatever server
     * the host application holds at that moment.
     */
    private val server get() = StartExample.HostApplication.server

    /**
     * Runs after each test whether it passed or failed, so the next test's login never starts with
     * the IM still connected or the server still running.
     */
    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun cardOfAColleagueChatsCallsAndFollows() {
        // Both users are added before the login and before the card opens, since the card looks
        // its user up by the uid put in its intent.
        server.addUser("demo", "demo123", "10001", "Demo User")
        server.addUser("alice", "alice123", "10002", "Alice").tel = "13800000002"
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        // signed in as the login screen signs in (it records the last user first)
        MucSdk.saveLastUid(RuntimeEnvironment.getApplication(), "demo")
        // The first result of pwdLogin is taken synchronously and handed to the SDK's result
        // handler by hand; canLogin is then polled until the login state is set.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        waitFor { MucSdk.canLogin() }

        val intent = Intent(RuntimeEnvironment.getApplication(), V5VCardActivity::class.java)
            .putExtra("uid", "alice")
        // setup() runs create, start, resume and makes the activity visible, so the card is on
        // screen before any wait; its data arrives afterwards, hence the waits below.
        val card = Robolectric.buildActivity(V5VCardActivity::class.java, intent).setup().get()
        // Both the header name and at least one list row must be there, so the card's data has
        // arrived before any button is used.
        waitFor { card.headerBinding.tvName.text.toString() == "Alice" && card.adapter.itemCount > 0 }
        // Polled on its own because the call button is clicked below, and the test only clicks it
        // once it is shown.
        waitFor { card.findViewById<View>(R.id.btn_call).visibility == View.VISIBLE }

        card.findViewById<View>(R.id.btn_chat).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each click's intent is
        // read once and in order.
        val chat = shadowOf(card).nextStartedActivity
        assertEquals(V5ChatActivity::class.java.name, chat.component!!.className)
        // The session id must be the one the session manager derives from the colleague's uid and
        // the signed-in uid, in that order, which opens the same 1:1 session the rest of the app
        // uses.
        assertEquals(ChatSessionManager.get().getChatSid("alice", "demo"), chat.getStringExtra(V5ChatActivity.EXTRA_SID))
        assertEquals("alice", chat.getStringExtra(V5ChatActivity.EXTRA_UID))

        card.findViewById<View>(R.id.btn_call).performClick()
        // The call sheet is a fragment on the card, so it is found in the fragment manager rather
        // than among started activities.
        waitFor { card.supportFragmentManager.fragments.any { it is OrgCallFragment } }

        // Follow is checked twice: locally, as a friend under the app key, and on the server's
        // contact list for the signed-in user.
        card.followAction()
        waitFor { ContactBean.getInstance(card).isFriend("alice", MucSdk.appKey()) }
        assertTrue(server.platform.contacts["demo"]!!.contains("alice"))
    }

    @Test
    fun cardSendsSmsAndMailAndShowsTheAvatar() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        // The mobile is what the SMS button uses and the address what the mail button uses; both
        // are set here.
        server.addUser("alice", "alice123", "10002", "Alice").apply { tel = "13800000002"; email = "alice@corp.test" }
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        MucSdk.saveLastUid(RuntimeEnvironment.getApplication(), "demo")
        // the server grants the user mail; the app asks for its grants once the IM login is through
        server.chat.appAccess["demo"] = setOf("EMAIL")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        // The email grant is waited for as well as the login, because the mail button's visibility
        // is checked next.
        waitFor { MucSdk.canLogin() && UserAppAccess.hasEmailAccess() }

        val intent = Intent(RuntimeEnvironment.getApplication(), V5VCardActivity::class.java).putExtra("uid", "alice")
        val card = Robolectric.buildActivity(V5VCardActivity::class.java, intent).setup().get()
        waitFor { card.findViewById<View>(R.id.btn_sms).visibility == View.VISIBLE && card.findViewById<View>(R.id.btn_mail).visibility == View.VISIBLE }

        // The intent must be a SENDTO whose smsto: URI carries exactly the mobile set on the
        // colleague above.
        card.findViewById<View>(R.id.btn_sms).performClick()
        val sms = shadowOf(card).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:13800000002", sms.dataString)

        card.findViewById<View>(R.id.btn_mail).performClick()
        // Idling lets the fragment transaction that shows the sheet commit before the sheet is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val list = (card.supportFragmentManager.findFragmentByTag(McActionSheet.TAG) as McActionSheet).view as RecyclerView
        // An explicit measure and layout creates the sheet's rows; without it getChildAt(0) can
        // return null and the click would fail.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        list.getChildAt(0).performClick()
        val mail = shadowOf(card).nextStartedActivity
        // The mail screen is matched by its action string; the account extra must be the
        // colleague's address and toSend must be true.
        assertEquals("com.branoro.connect.AccountValidateActivity", mail.action)
        assertEquals("alice@corp.test", mail.getStringExtra("account"))
        assertTrue(mail.getBooleanExtra("toSend", false))

        // The avatar opens as a fragment on this card, not as a new activity.
        card.headerBinding.ivProfilePicture.performClick()
        waitFor { card.supportFragmentManager.fragments.any { it is ProfilePictureFragment } }
    }

    @Test
    fun theAvatarShownFullSizeStaysWhenThePhoneIsTurned() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        server.addUser("alice", "alice123", "10002", "Alice").email = "alice@corp.test"
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        MucSdk.saveLastUid(RuntimeEnvironment.getApplication(), "demo")
        server.chat.appAccess["demo"] = setOf("EMAIL")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        waitFor { MucSdk.canLogin() && UserAppAccess.hasEmailAccess() }
        val intent = Intent(RuntimeEnvironment.getApplication(), V5VCardActivity::class.java).putExtra("uid", "alice")
        // The controller is kept, not only the activity, because recreate() below swaps in a new
        // activity instance; every later access goes through controller.get().
        val controller = Robolectric.buildActivity(V5VCardActivity::class.java, intent).setup()
        waitFor { controller.get().headerBinding.tvName.text.toString() == "Alice" }
        // the mail button's sheet is open under the picture
        waitFor { controller.get().findViewById<View>(R.id.btn_mail).visibility == View.VISIBLE }
        controller.get().findViewById<View>(R.id.btn_mail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is confirmed open first, so the check after the rotation shows it was closed
        // rather than never shown.
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag(McActionSheet.TAG) is McActionSheet)
        controller.get().headerBinding.ivProfilePicture.performClick()
        waitFor { controller.get().supportFragmentManager.fragments.any { it is ProfilePictureFragment } }

        // the phone is turned: the card is made again from its saved state, the picture still over it
        controller.recreate()
        // Idling after recreate lets the restored fragments finish their transactions before they
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the restore left no picture fragment or added a second one.
        val picture = controller.get().supportFragmentManager.fragments.filterIsInstance<ProfilePictureFragment>().single()
        // The restored fragment must have rebuilt its view as a zoomable photo view, not only its
        // instance.
        assertTrue(picture.view is com.github.chrisbanes.photoview.PhotoView)
        // the sheet, whose options and their listener can't be kept, has closed rather than show an empty list
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag(McActionSheet.TAG))
    }

    @Test
    fun addressFieldShowsTheAddressAndSurvivesBadExtras() {
        val user = com.branoro.model.OrganizationUser().apply {
            contactExtras = "{\"address\":\"5 Main Street\"}"
            telephonenumber = "010-12345678"
        }
        // With valid JSON extras the text comes from the address key, here the street given above.
        assertEquals("5 Main Street", VCardFieldFactory.createAddressField(user, 0) { true }.toString())
        user.contactExtras = "not json"
        user.telephonenumber = null
        // With extras that are not JSON and no telephone number, the field renders as an empty
        // string instead of throwing.
        assertEquals("", VCardFieldFactory.createAddressField(user, 0) { true }.toString())
    }

    @Test
    fun aNumberInAnExtraFieldOpensInTheDialer() {
        val app = RuntimeEnvironment.getApplication()
        // The mobile is set to a different number from the extra, so the dial check below shows
        // which value the row uses.
        val user = com.branoro.model.OrganizationUser().apply { mobile = "13800000002"; contactExtras = "{\"FD_Office_Line\":\"0755 1234\"}" }
        val field = com.branoro.model.VCardExtInfo.Field().apply { fieldCode = "FD_Office_Line"; fieldName = "Office line" }
        val row = View(app)
        // create must yield exactly one field for this code, or single() fails; render binds it to
        // a bare View whose click is then tested.
        com.drarezo.contacts.model.VCardExtField.create(app, user, field, false).single().render(row, 0)
        row.performClick()
        // The field was built with the application context, so the started intent is read from the
        // application's shadow.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI carries the extra field's value looked up by fieldCode, spaces included,
        // not the user's mobile.
        assertEquals("tel:0755 1234", dial.dataString)
    }

    /** A tap on the follow item of the card's toolbar menu. */
    private fun V5VCardActivity.followAction() {
        // assertTrue fails the test if the menu has no follow item or nothing handled it;
        // toolbar!! throws if the card has no toolbar.
        assertTrue(toolbar!!.menu.performIdentifierAction(R.id.action_follow, 0))
    }

    /**
     * Idles the main looper before each check so posted callbacks run, and sleeps 20 ms between
     * tries so background threads can deliver. After 20 s (20_000_000_000 ns) it throws an
     * AssertionError instead of returning.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }
}
