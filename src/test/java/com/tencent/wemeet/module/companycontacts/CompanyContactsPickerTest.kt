/*
 * Opens the company contacts picker the way the router does and drives its views through
 * MeetingCore. Each test subscribes to the router's open-page event, navigates to the picker's
 * address, turns the single event into an intent with pageIntent and starts
 * CompanyContactsActivity with it. Property and state pushes on view model refs then stand in for
 * the core, and the handle calls record what the views send back. MeetingModuleHost starts and
 * stops the module around every test.
 */
package com.tencent.wemeet.module.companycontacts

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.companycontacts.activity.CompanyContactsActivity
import com.tencent.wemeet.module.companycontacts.modules.CompanyContactsModuleRuntime
import com.tencent.wemeet.module.companycontacts.view.InvitedUserListView
import com.tencent.wemeet.module.companycontacts.view.SearchInviteUserLogicView
import com.tencent.wemeet.module.companycontacts.view.SearchListView
import com.tencent.wemeet.module.companycontacts.view.SelectInviteListLogicView
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.AvatarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Company contacts picker: the router opens the picker, its department list gets its view
 * model from the core and shows the department, rows and level the core pushes.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyContactsPickerTest {

    @Before
    fun setUp() {
        MeetingModuleHost.start(CompanyContactsModuleRuntime)
    }

    @After
    fun tearDown() {
        MeetingModuleHost.stop(CompanyContactsModuleRuntime)
    }

    @Test
    fun pickerOpensFromTheRouterAndShowsTheDepartmentTheCoreSends() {
        val pages = ArrayList<Variant.Map>()
        // The subscription comes before navigate; otherwise the open-page event goes unheard and
        // pages.single() throws.
        CompanyContactsModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        CompanyContactsModuleRuntime.routerService.navigate("wemeet://page/company_contacts", Variant.ofMap("from" to "schedule"))
        // single() also checks that navigate raised exactly one open-page event, and a null from
        // pageIntent would fail at the !!.
        val intent = CompanyContactsModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
        assertEquals(CompanyContactsActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(CompanyContactsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val department = activity.findViewById<SelectInviteListLogicView>(R.id.searchInviteListView)
        val ref = department.getViewModel().nativeRef
        // The core reports type 2 for the department list's view model.
        assertEquals(2, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 401230, Variant.ofString("Engineering"))
        assertEquals("Engineering", activity.findViewById<TextView>(R.id.hasSelectedTitle).text.toString())

        // a new row count: the rows are bound again from the first and the list grows to match
        MeetingCore.pushProperty(ref, 101760, Variant.ofInteger(3L))
        // The view answers the new count with its own handle call. Taking the last call on this
        // ref picks that answer, whose end index equals the pushed 3.
        val rebind = MeetingCore.calls("handle").last { it.ref == ref }
        assertEquals(730942, rebind.id)
        assertEquals(3L, rebind.params.asMap().getInteger("ArchListResetArchItemBindIndexsFields_kIntegerEnd"))
        // The adapter grows to the same 3 rows.
        assertEquals(3, activity.findViewById<InvitedUserListView>(R.id.selectListView).adapter!!.itemCount)

        // inside a department the close button shows; at the top level back closes the picker
        MeetingCore.pushProperty(ref, 728197, Variant.ofInteger(2L))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.selectCloseBtn).visibility)
        MeetingCore.pushProperty(ref, 728197, Variant.ofInteger(1L))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.selectCloseBtn).visibility)
        assertFalse(activity.isFinishing)
        // With the level back at 1, back finishes the activity instead of leaving a department.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchRowWithoutAUserShowsNoAvatarOfTheRowBefore() {
        val pages = ArrayList<Variant.Map>()
        CompanyContactsModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        CompanyContactsModuleRuntime.routerService.navigate("wemeet://page/company_contacts", Variant.ofMap("from" to "schedule"))
        val intent = CompanyContactsModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
        val activity = Robolectric.buildActivity(CompanyContactsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the search page; the core answers a query with a user the row shows with an avatar
        activity.toSearchPage()
        shadowOf(Looper.getMainLooper()).idle()
        val ref = activity.findViewById<SearchInviteUserLogicView>(R.id.searchInviteUserLogicView).getViewModel().nativeRef
        MeetingCore.pushProperty(ref, 473338, Variant.ofList(listOf(Variant.ofMap("app_id" to "1", "app_uid" to "7", "nickname" to "Ann",
            "department" to "Sales", "is_selected" to false))))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<SearchListView>(R.id.searchListView)
        // The holder at position 0 is the row the second query reuses. Its avatar has a view model
        // of its own, which the state push below fills.
        val avatar = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<AvatarView>(R.id.selectAvatarView)
        // State 1 with show_type 0 makes the avatar show the nickname as the text of its default
        // avatar view.
        MeetingCore.pushState(avatar.getViewModel().nativeRef, Variant.ofMap("state" to 1,
            "data" to Variant.ofMap("show_type" to 0, "nick_name" to "Ann")))
        val initials = avatar.findViewById<TextView>(R.id.tvDefaultAvatar)
        assertTrue(initials.isShown && initials.text.toString() == "Ann")

        // the next query's row has no user map: the reused row shows Bob without Ann's avatar
        MeetingCore.pushProperty(ref, 473338, Variant.ofList(listOf(Variant.ofMap("app_uid" to "8", "nickname" to "Bob", "department" to "Sales"))))
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bob", row.findViewById<TextView>(R.id.selectName).text.toString())
        // isShown is false when the view or any ancestor is not visible, so hiding the avatar at
        // any level passes.
        assertFalse(row.findViewById<AvatarView>(R.id.selectAvatarView).findViewById<TextView>(R.id.tvDefaultAvatar).isShown)
    }
}
