/*
 * Menu dialog for a waiting-room member, backed by the view model of type 7. showWith hands the
 * user map to the view model. The @VMProperty setters take the menu list (400400), organisation
 * info (400401) and a private-chat user (400402). updateMenu turns a list of group maps, each
 * holding an "items" list of maps, into MenuGroup and MenuItem objects. It picks each item's icon
 * by id and asks the view model whether private chat is enabled. Choosing an item reports its id
 * and closes the dialog; show sets the title from the organisation info.
 */
package com.tencent.wemeet.module.member.view.waitingroom

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuDialogView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuView
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 等候室成员的菜单弹框
 */
@WemeetModule(name = "member")
class WaitingMemberMenuDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MemberMenuDialogView(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    init {
        menuView.onMenuItemClickListener = object : MemberMenuView.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MemberMenuView.MenuItem) {
                // The dialog closes right after reporting, whatever the item, and what the id
                // means is left to handle(1601).
                getViewModel().handle(1601, Variant.ofInt(item.id))
                dismiss()
            }
        }
    }

    /**
     * Ids 0 to 4 map to fixed drawables. Any other id is logged and yields 0; for example, id 7
     * gives 0.
     */
    private fun getMenuItemIconRes(id: Int): Int =
        when (id) {
            0 -> R.drawable.wm_membermenu_grant
            1 -> R.drawable.wm_membermenu_auto_grant
            2 -> R.drawable.wm_membermenu_kickout
            3 -> R.drawable.wm_membermenu_privatechat
            4 -> R.drawable.wm_membermenu_questionnaire
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "unexpected id: $id", null, "unknown_file", "unknown_method", 0)
                0
            }
        }


    /**
     * Only id 3 is queried and every other item is enabled. The Variant starts as true, so the
     * item stays enabled unless handle(1603) writes false.
     */
    private fun getMenuItemEnable(id: Int): Boolean {
        if (id == 3) {
            val enable = Variant.ofBoolean(true)
            // the view model writes the private chat enabled state into the passed primitive
            getViewModel().handle(1603, enable)
            return enable.asBoolean()
        } else {
            return true
        }
    }

    /**
     * A group whose "items" list is empty becomes an empty MenuGroup; item order follows the list.
     */
    private fun toMenuGroup(map: Variant.Map): MemberMenuView.MenuGroup =
        MemberMenuView.MenuGroup(map.get("items").asList().map { it.asMap() }.map {
            toMenuItem(it)
        }.toMutableList())

    private fun toMenuItem(map: Variant.Map): MemberMenuView.MenuItem {
        // The id feeds both the icon lookup and the enabled check, so each conversion of an id-3
        // item makes one handle(1603) call.
        val id = map.getInt("id")
        return MemberMenuView.MenuItem(
            id = id,
            text = map.getString("title"),
            iconResId = getMenuItemIconRes(id),
            enabled = getMenuItemEnable(id)
        )
    }

    /**
     * The title is rebuilt on every show. It is org_info_txt only when show_org_info is true and
     * the text exists, otherwise it is empty; for example, show_org_info false with text present
     * still gives an empty title. With null userInfo the title is left untouched.
     */
    override fun show() {
        super.show()
        this.userInfo?.let {
            var showOrgInfo = false
            if (it.has("show_org_info")) {
                showOrgInfo = it.getBoolean("show_org_info")
            }
            val orgInfo =
                if (showOrgInfo && it.has("org_info_txt")) it.getString(
                    "org_info_txt"
                ) else ""
            setTitle(if (showOrgInfo) orgInfo else "")
        }
    }


    @VMProperty(name = 400400)
    fun updateMenu(menu: Variant.List) {
        // Replaces the whole menu on each update, keeping the groups in list order.
        menuView.setMenu(MemberMenuView.Menu(menu.map { it.asMap() }.map { toMenuGroup(it) }.toMutableList()))
    }

    /**
     * Does not call show itself; it only passes the user to handle(1600).
     */
    fun showWith(user: Variant.Map) {
        getViewModel().handle(1600, user)
    }

    @VMProperty(name = 400401)
    fun updateOrgInfo(info: Variant.Map) {
        // userInfo is stored before show, so the title logic reads this new map.
        this.userInfo = info
        this.show()
    }

    @VMProperty(name = 400402)
    fun updatePrivateChatUser(user: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, user.toString(), null, "unknown_file", "unknown_method", 0)
        // The user map is only logged and is not passed on. The chat panel is opened through the
        // InMeetingController found for the host activity.
        ProviderRegistry.Query(InMeetingController::class.java).by(baseActivity).jump2ChattingPanel()

    }

    override val viewModelType: Int
        get() = 7
}
