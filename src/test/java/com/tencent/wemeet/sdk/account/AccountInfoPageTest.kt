/*
 * Opens the account info activity against the scripted core and checks that its pay-info card
 * binds to a view model of type 3, sends action 0 first, and shows pushed values in the page
 * header and the card. setUp resets the core, loads the app module and then the account module,
 * starts the session when needed, and runs the application view model's action 1 with the main
 * looper drained, so app-common state exists before any activity is built. findCard and findText
 * are depth-first walks over the view tree that locate the card and a given text.
 */
package com.tencent.wemeet.sdk.account

import android.os.Looper
import android.widget.TextView
import com.branoro.OnScreen
import com.tencent.wemeet.module.account.modules.AccountModuleRuntime
import com.tencent.wemeet.module.account.view.AccountPayInfoView
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import org.greenrobot.eventbus.EventBus
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.tencent.wemeet.module.base.R as BaseR

/**
 * Account page: the page installs the account module's card, which gets its view model from
 * the core, asks for the account data and shows the title the core pushes in the page's header.
 */
@RunWith(RobolectricTestRunner::class)
class AccountInfoPageTest {

    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(AppModuleRuntime)
        MeetingCore.loadModule(AccountModuleRuntime)
        // the meeting SDK's start: its session waits for app common, which the core loads when the
        // application view model starts up (action 1)
        if (!WemeetSession.appCommonLoaded && !EventBus.getDefault().isRegistered(WemeetSession)) {
            // The guard keeps initSession from running twice in one process: it is skipped once
            // app common has loaded or once the session is already subscribed, since EventBus
            // rejects a second register of the same subscriber.
            WemeetSession.initSession()
        }
        val appVm = StatefulViewModel.createApplicationViewModel {}
        // appVm is a provider lambda; pointing it at this instance makes code that asks ModuleBase
        // for the application view model get the one created here.
        ModuleBase.appVm = { appVm }
        appVm.handle(1, Variant.ofMap())
        // Draining the main looper runs whatever action 1 posted before the test body builds an
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // Modules are unloaded in the reverse of their load order.
        AccountModuleRuntime.onModuleUnloaded()
        AppModuleRuntime.onModuleUnloaded()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun accountCardAsksForItsDataAndShowsTheTitle() {
        // setup() takes the activity through create, start and resume; the following idle lets
        // posted binding work reach the core.
        val activity = Robolectric.buildActivity(AccountInfoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // findCard returns null when no AccountPayInfoView lies under the content root; the !!
        // makes the test fail right here rather than at a later dereference.
        val card = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
            .let { root -> findCard(root) }!!
        val ref = card.getViewModel().nativeRef
        // The card's first handle call is expected to carry id 0; first with a predicate throws
        // when the card sent no handle call at all, so a missing request fails the test just as a
        // wrong id would.
        assertEquals(3, MeetingCore.viewModelType(ref))
        // the card asks for the account data as soon as its view model is attached
        assertEquals(0, MeetingCore.calls("handle").first { it.ref == ref }.id)

        // The header is checked with no looper drain in between, so this passes only if the title
        // is applied while the property is being pushed.
        MeetingCore.pushProperty(ref, 10000, Variant.ofMap("title" to "My account", "title_color" to "FF000000"))
        val header = activity.findViewById<android.view.View>(BaseR.id.accountInfoHeaderView)
        assertEquals(true, findText(header as android.view.ViewGroup, "My account"))

        // the account's version, its organisation and their rows, one under the other
        val rows = Variant.ofList(listOf(Variant.ofMap("title" to "Meeting length", "title_color" to "#FF333333", "content" to "60 min",
            "content_color" to "#FF333333", "btn_title" to "", "btn_tag" to 0, "content_is_clickable" to false)))
        MeetingCore.pushProperty(ref, 10001, Variant.ofMap("type" to 0, "desc" to "Free version", "desc_color" to "#FF333333",
            "detail_btn_visibility" to false, "upgrade_btn_text" to "Upgrade", "upgrade_btn_tag" to 1, "item_list" to rows))
        MeetingCore.pushProperty(ref, 10003, Variant.ofMap("type" to 2, "pay_tag_icon_url" to "", "crop_name_text" to "Acme",
            "crop_name_text_color" to "#FF333333", "pay_tag_backgroud_url" to "", "item_list" to rows))
        // Property 10005 carries a bare int, unlike the maps before it; the looper is drained
        // once, after all four pushes, before the organisation name is looked up.
        MeetingCore.pushProperty(ref, 10005, Variant.ofInt(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, findText(card, "Acme"))
        OnScreen.assertApart(activity.window.decorView)
    }

    /**
     * Children are visited in index order, recursing into each group before moving to the next
     * sibling; the first match wins, and the root itself is never tested, only its descendants.
     */
    private fun findCard(group: android.view.ViewGroup): AccountPayInfoView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is AccountPayInfoView) return child
            if (child is android.view.ViewGroup) findCard(child)?.let { return it }
        }
        return null
    }

    /**
     * The same walk as findCard; a match needs a TextView whose text equals the argument exactly,
     * with no trimming or case folding, and a tree without one yields false.
     */
    private fun findText(group: android.view.ViewGroup, text: String): Boolean {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TextView && child.text.toString() == text) return true
            if (child is android.view.ViewGroup && findText(child, text)) return true
        }
        return false
    }
}
