/*
 * Hosts the invitee screens. The companion builds an intent carrying the page type, the user type
 * and the invite items. onCreateSafely then adds the matching fragment and loads the items into
 * invitedUserItems. That list is the shared state: fragments read it through the host and send
 * edits back via requestUpdateFragments, which refreshes the other fragments and posts an
 * InviteeItemsEditEvent. A back press goes first to the newest invite fragment, then to closing
 * the soft keyboard, and only then to the default handling.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseFragment
import com.tencent.wemeet.sdk.event.InviteeItemsEditEvent
import com.tencent.wemeet.sdk.util.KeyboardUtil

import org.greenrobot.eventbus.EventBus

class InviteUserActivity : BaseActivity() {
    /**
     * Read from ARG_USER_TYPE in initArguments and 0 until then. It is forwarded to the search
     * page and into edit events.
     */
    private var invitedUserType: Int = 0
    /**
     * Shared invitee list that each InviteUserFragmentBase reads through getInvitedUserItems.
     * Being a val, its contents are replaced in place and the list itself is never reassigned.
     */
    val invitedUserItems: ArrayList<Variant.Map> = ArrayList()

    override fun getLayoutId(): Int
        = R.layout.wm_fits_system_window_fragment_container

    /**
     * The companion is itself the InviteUserController, so callers start the screen through the
     * class without an instance.
     */
    companion object : InviteUserController {
        const val ARG_INVITED_USERS = "invited_users"
        const val ARG_USER_TYPE = "user_type"
        const val ARG_REDIRECT_PAGE = "redirect"
        const val ARG_INVITE_PAGE_TYPE = "invite_page_type"
        const val ARG_WEWORK_SESSION_KEY = "WeWorkSessionKey"
        const val ARG_WEWORK_OPEN_USER_ID = "WeWorkOpenUserId"
        const val ARG_WEWORK_CAN_EDIT = "canEdit"

        /**
         * Values of ARG_REDIRECT_PAGE. initFragment maps each one to a fragment class and adds no
         * fragment for any other value.
         */
        const val PAGE_TYPE_EDIT = "edit"
        const val PAGE_TYPE_SEARCH = "search"
        const val PAGE_TYPE_WEWORK = "wework"

        /**
         * Every launch path starts from this intent. The items travel as a Parcelable and are read
         * back with getParcelable in initArguments.
         */
        private fun newIntent(
            ctx: Context,
            pageType: String,
            userType: Int,
            items: InviteItems
        ): Intent {
            val intent = Intent()
            intent.setClass(ctx, InviteUserActivity::class.java)
            intent.putExtra(ARG_REDIRECT_PAGE, pageType)
            intent.putExtra(ARG_USER_TYPE, userType)
            intent.putExtra(ARG_INVITED_USERS, items)
            return intent
        }

        private fun startInviteeActivity(
            ctx: Context,
            page: String,
            user: Int,
            items: InviteItems
        ) {
            val intent = newIntent(ctx, page, user, items)
            ContextCompat.startActivity(ctx, intent, null)
        }

        private fun startWeWorkActivity(
            ctx: Context,
            pageType: Int,
            user: Int,
            items: InviteItems,
            key: String?,
            userId: String?,
            edit: Boolean
        ) {
            val intent = newIntent(ctx, PAGE_TYPE_WEWORK, user, items)
            intent.putExtra(ARG_INVITE_PAGE_TYPE, pageType)
            intent.putExtra(ARG_WEWORK_SESSION_KEY, key)
            intent.putExtra(ARG_WEWORK_OPEN_USER_ID, userId)
            intent.putExtra(ARG_WEWORK_CAN_EDIT, edit)
            ContextCompat.startActivity(ctx, intent, null)
        }

        override fun startInviteeSearchActivity(ctx: Context, user: Int, items: InviteItems) {
            startInviteeActivity(ctx, PAGE_TYPE_SEARCH, user, items)
        }

        override fun startInviteeEditActivity(ctx: Context, user: Int, items: InviteItems) {
            startInviteeActivity(ctx, PAGE_TYPE_EDIT, user, items)
        }

        override fun startWeWorkViewActivity(ctx: Context, user: Int, items: InviteItems) {
            // View mode passes page type 0, no session key or user id, and editing off. The
            // corporate fragment turns the missing strings into empty strings.
            startWeWorkActivity(ctx, 0, user, items, null, null, false)
        }

        override fun startWeWorkEditActivity(
            ctx: Context,
            pageType: Int,
            user: Int,
            items: InviteItems,
            key: String,
            userId: String
        ) {
            startWeWorkActivity(ctx, pageType, user, items, key, userId, true)
        }
    }

    private fun initArguments() {
        // Without extras or items, the list is left untouched and the user type keeps its current
        // value.
        val arg = intent.extras ?: return
        val item = arg.getParcelable<InviteItems>(ARG_INVITED_USERS) ?: return
        invitedUserItems.clear()
        val view = findViewById<InviteUserView>(R.id.fragmentContainer)
        if (item.itemInNative) {
            // Items are held natively: query them through the view model
            view.queryInviteeItems()
            // The items are copied right after the query returns. They appear here only if the
            // view model has already pushed them into the view by then.
            invitedUserItems.addAll(view.inviteeItems)
        } else {
            // With no items array nothing is added. sanitizeUserItems also drops entries without
            // app_uid.
            item.items?.asList()?.also {
                // Items were passed in with the intent
                invitedUserItems.addAll(InviteUserFragmentBase.sanitizeUserItems(it))
            }
        }

        invitedUserType =
            arg.getInt(ARG_USER_TYPE, 0)
    }

    private fun initFragment() {
        val page = intent.extras?.getString(ARG_REDIRECT_PAGE) ?: return
        val fm = supportFragmentManager
        val fragment: BaseFragment = when (page) {
            PAGE_TYPE_EDIT -> InvitedUserListFragment()
            PAGE_TYPE_SEARCH -> InviteSearchUserListFragment()
            PAGE_TYPE_WEWORK -> InvitedCorporateUserListFragment()
            else -> return
        }

        // Hands the launch intent, with all its extras, to the fragment.
        fragment.setNewIntent(intent)

        // Tagged by class simple name and committed synchronously, so the fragment exists before
        // initArguments runs. The commit is also allowed after the state has been saved.
        fm.beginTransaction().add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
            .commitNowAllowingStateLoss()
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // The fragment is added before the items are loaded. Fragments read the list through the
        // host rather than keeping their own copy.
        initFragment()
        initArguments()
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // Only the most recently added invite fragment is asked, and a true result consumes the
        // press.
        val inviteFragment = fragments.filterIsInstance<InviteUserFragmentBase>().lastOrNull()
        // Because of the short-circuit, the keyboard is hidden only when the fragment did not
        // consume the press. A true result from hiding it also ends handling here.
        if (inviteFragment?.onBackPressed() == true || KeyboardUtil.hideSoftInput(this)) {
            return
        }
        super.onBackPressed()
    }

    fun navigateToSearchPage() {
        val intent = Intent()
        // The search page receives only the user type and reads the items from invitedUserItems.
        intent.putExtra(ARG_USER_TYPE, invitedUserType)
        navigateFragment(InviteSearchUserListFragment(), intent)
    }

    /**
     * Replaces the shared list and then tells every other hosted invite fragment to refresh. The
     * requester is skipped because it made the change, and fragments of other types are ignored.
     */
    fun requestUpdateFragments(list: List<Variant.Map>, requester: InviteUserFragmentBase) {
        invitedUserItems.clear()
        invitedUserItems.addAll(list)
        val fragments = supportFragmentManager.fragments
        fragments.forEach {
            if (it != requester) {
                (it as? InviteUserFragmentBase)?.onInvitedUserItemsUpdate()
            }
        }
        // The event carries the requester's import type (for example 2 from
        // InvitedCorporateUserListFragment), the user type and the shared list.
        EventBus.getDefault()
            .post(
                InviteeItemsEditEvent(
                    requester.getInviteImportType(),
                    invitedUserType,
                    invitedUserItems
                )
            )
    }

}
