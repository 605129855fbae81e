/*
 * Starts the app module runtime and captures each page-open event its router raises. The matching
 * activity is built from the captured route, so list and edit pages can be driven with core
 * properties. Each test pushes view model properties through MeetingCore, idles the main looper,
 * then reads the bound views or checks which handle calls reached the core. setUp must run before
 * open, because open depends on the router subscription to find the page's route.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The business card list and edit pages the core opens; edits and taps reach the core. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardPagesTest {

    /**
     * Every route the router asked to open, in arrival order; open reads the last entry right
     * after navigate, so an empty list there throws NoSuchElementException.
     */
    private val pages = ArrayList<Variant.Map>()

    @Before
    fun setUp() {
        MeetingModuleHost.start(AppModuleRuntime)
        AppModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
    }

    @After
    fun tearDown() {
        MeetingModuleHost.stop(AppModuleRuntime)
    }

    /**
     * Runs the main looper's queue and moves its clock two seconds ahead, so posts delayed while
     * the page binds or a property arrives also run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun handled(ref: Long, id: Int) = MeetingCore.calls("handle").filter { it.ref == ref && it.id == id }

    /**
     * Routes path through the app module and turns the newest captured route into an intent; the
     * !! fails the test when no intent is made. It then sets up that activity and idles.
     */
    private fun <T : Activity> open(type: Class<T>, path: String): T {
        AppModuleRuntime.routerService.navigate(path, Variant.ofMap())
        val intent = AppModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.last())!!
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    @Test
    fun cardListEditsACardAndTheEditPageSavesTheTypedName() {
        val list = open(BusinessCardListActivity::class.java, "wemeet://page/business_card/list")
            .findViewById<BusinessCardListView>(R.id.businessCardListView)
        val listRef = list.getViewModel().nativeRef
        // Types 235 and 236 are what MeetingCore reports for the list and edit views' models; a
        // different view model bound to the view fails here.
        assertEquals(235, MeetingCore.viewModelType(listRef))
        MeetingCore.pushProperty(listRef, 725294, Variant.ofMap(
            "BusinessCardListDataFields_kStringTitle" to "Business cards",
            "BusinessCardListDataFields_kStringCreateLinkTitle" to "From LinkedIn",
            "BusinessCardListDataFields_kStringCreateNormalTitle" to "New card",
            "BusinessCardListDataFields_kStringSwitchTitle" to "Show in meetings",
            "BusinessCardListDataFields_kStringSwitchTips" to "", "BusinessCardListDataFields_kStringEmptyTitle" to "No cards"))
        MeetingCore.pushProperty(listRef, 929443, Variant.ofBoolean(false))
        // One card whose id c1 is what the edit tap must send back; its position Engineer is
        // checked in the first row.
        MeetingCore.pushProperty(listRef, 483065, Variant.ofList(listOf(Variant.ofMap(
            "card_id" to "c1", "avatar" to "", "avatar_name" to "Ann", "default_text" to "Default", "delete_text" to "Delete",
            "edit_text" to "Edit", "name" to "Ann", "position" to "Engineer", "company" to "Example Co", "flag" to 0,
            "not_certified_enable" to false, "is_default" to 1))))
        idle()
        assertEquals("Business cards", list.binding.businessCardListHeaderView.tvMiddle.text.toString())
        // findViewHolderForAdapterPosition returns null until the list has laid out the row, so
        // the idle above must come first; the cast fails on null or on another holder type.
        val card = list.binding.businessCardList.findViewHolderForAdapterPosition(0) as BusinessCardListViewHolder
        assertEquals("Engineer", card.binding.tvBusinessCardPosition.text.toString())
        card.binding.tvBusinessCardEdit.performClick()
        // single() fails on zero or several matching calls, so one tap must send exactly one
        // handle call with id 923718.
        assertEquals("c1", handled(listRef, 923718).single().params.asMap().getString("card_id"))

        // the core opens the edit page with the card's rows; the typed name is saved
        val edit = open(BusinessCardEditActivity::class.java, "wemeet://page/business_card/edit")
            .findViewById<BusinessCardEditView>(R.id.businessCardEditView)
        val editRef = edit.getViewModel().nativeRef
        assertEquals(236, MeetingCore.viewModelType(editRef))
        MeetingCore.pushProperty(editRef, 331975, Variant.ofMap(
            "BusinessCardEditDataFields_kStringMiddleTitle" to "Edit card", "BusinessCardEditDataFields_kStringRightTitle" to "Save"))
        MeetingCore.pushProperty(editRef, 1091312, Variant.ofList(listOf(Variant.ofMap(
            "BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId" to 1,
            "BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemType" to 1,
            "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemTitle" to "Name",
            "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemContent" to "Ann",
            "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemItemRemark" to "",
            "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemHint" to "Your name"))))
        idle()
        assertEquals("Save", edit.binding.businessCardEditHeaderView.tvRight.text.toString())
        val name = edit.binding.businessCardDetailList.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<EditText>(R.id.editorBusinessCardEditItemContentText)
        assertEquals("Ann", name.text.toString())
        // The typed text reaches the core only when Save is tapped: the saved list holds one map
        // whose key is "1", matching the row's item id of 1.
        name.setText("Ann Lee")
        edit.binding.businessCardEditHeaderView.tvRight.performClick()
        val saved = handled(editRef, 491172).single().params.asList()
        assertEquals("Ann Lee", saved.single().asMap().getString("1"))
    }

    @Test
    fun aLongNameRetypedOnTheEditPageKeepsTheNewName() {
        // No list page first: the edit page opens straight from the route and gets only the rows
        // property, without the header titles.
        val edit = open(BusinessCardEditActivity::class.java, "wemeet://page/business_card/edit")
            .findViewById<BusinessCardEditView>(R.id.businessCardEditView)
        MeetingCore.pushProperty(edit.getViewModel().nativeRef, 1091312, Variant.ofList(listOf(Variant.ofMap(
            "BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId" to 1,
            "BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemType" to 1,
            "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemTitle" to "Name",
            "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemContent" to "Alexandra Montgomery",
            "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemItemRemark" to "",
            "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemHint" to "Your name"))))
        idle()
        val name = edit.binding.businessCardDetailList.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<EditText>(R.id.editorBusinessCardEditItemContentText)
        // the whole 20-character name selected and replaced by a 26-character one, within the limit of 36
        name.text.replace(0, name.length(), "Alexandra Montgomery-Smith")
        assertEquals("Alexandra Montgomery-Smith", name.text.toString())
    }
}
