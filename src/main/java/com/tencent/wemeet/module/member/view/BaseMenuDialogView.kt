/*
 * Shows the action menu for one meeting member, built from lists pushed by a view model.
 * onMenuActionListChanged and onMenuTextListChanged copy the action ids and their texts, and each
 * call rebuilds the menu in updateUI. updateUI looks up an icon and a section for each id and
 * starts a new group wherever the section changes, moving the remove action to the end. A click
 * sends the item id back to the view model and closes the dialog. Other view-model properties open
 * the rename dialog, the report page, a business card or a private chat.
 */
package com.tencent.wemeet.module.member.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuDialogView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UsernameEditDialogV2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
abstract class BaseMenuDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MemberMenuDialogView(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Section numbers only decide where group breaks fall: updateUI starts a new group whenever
     * consecutive actions have different section ids.
     */
    companion object {
        const val LAYER_SECTION_ONE = 1//分组 1 主持人、静音、视频状态等
        const val LAYER_SECTION_TWO = 2//分组 2 主持转让、Cohost等
        const val LAYER_SECTION_THREE = 3//分组 3 候审厅等
        const val LAYER_SECTION_FOUR = 4//分组 4  举报、屏蔽等
        const val LAYER_SECTION_FIVER = 5//分组 5 移除
    }

    /**
     * Action id to drawable resource; SparseIntArray.get returns 0 for any id not listed here.
     */
    private val mActionIconMap = SparseIntArray()
    /**
     * Action id to section; ids not listed get 0, so consecutive unlisted ids share one group.
     */
    private val mActionSectionMap = SparseIntArray()
    /**
     * Per-item maps holding item_text and item_enable, matched to mActionList by index.
     */
    private var mTextList: Variant.List? = null
    /**
     * Action id for each menu position; it stays null until the first push, and updateUI does
     * nothing while it is null.
     */
    private var mActionList: Variant.List? = null
    private var usernameEditDialog: UsernameEditDialogV2? = null
    var userItemClickable = false
    /**
     * Id of the last clicked item, read by dismiss to keep the rename dialog open after the rename
     * action (8).
     */
    private var mLastActionId = 0

    init {
        mActionIconMap.put(4, R.drawable.wm_membermenu_mute)
        mActionIconMap.put(5, R.drawable.wm_membermenu_unmute)
        mActionIconMap.put(6, R.drawable.wm_memberlist_icon_phone_off_default)
        mActionIconMap.put(7, R.drawable.wm_memberlist_icon_phone_on_default)
        mActionIconMap.put(24, R.drawable.wm_membermenu_privatechat)
        mActionIconMap.put(8, R.drawable.wm_membermenu_rename)
        mActionIconMap.put(12, R.drawable.wm_membermenu_cohost)
        mActionIconMap.put(13, R.drawable.wm_membermenu_cohost)
        mActionIconMap.put(9, R.drawable.wm_membermenu_host)
        mActionIconMap.put(26, R.drawable.wm_membermenu_recording)
        mActionIconMap.put(27, R.drawable.wm_membermenu_recording)
        mActionIconMap.put(16, R.drawable.wm_membermenu_stop_video)
        mActionIconMap.put(10, R.drawable.wm_membermenu_host)
        mActionIconMap.put(17, R.drawable.wm_membermenu_chat_shield)
        mActionIconMap.put(18, R.drawable.wm_membermenu_chat_forbid)
        mActionIconMap.put(19, R.drawable.wm_membermenu_chat_unforbid)
        mActionIconMap.put(20, R.drawable.wm_membermenu_report)
        mActionIconMap.put(11, R.drawable.wm_membermenu_kickout)
        mActionIconMap.put(21, R.drawable.wm_membermenu_avatar)
        mActionIconMap.put(25, R.drawable.wm_membermenu_waitingroom)
        mActionIconMap.put(23, R.drawable.wm_membermenu_stopscreenshare)
        mActionIconMap.put(3, R.drawable.wm_handup_tips_pic)
        mActionIconMap.put(36, R.drawable.wm_membermenu_host)
        mActionIconMap.put(37, R.drawable.wm_membermenu_host)
        mActionIconMap.put(22, R.drawable.wm_business_card_logo)
        mActionIconMap.put(39, R.drawable.wm_membermenu_questionnaire)

        // The order of ids in the incoming list sets the item order; these sections never reorder
        // items.
        mActionSectionMap.put(21, LAYER_SECTION_ONE)
        mActionSectionMap.put(10, LAYER_SECTION_ONE)
        mActionSectionMap.put(4, LAYER_SECTION_ONE)
        mActionSectionMap.put(5, LAYER_SECTION_ONE)
        mActionSectionMap.put(24, LAYER_SECTION_ONE)
        mActionSectionMap.put(16, LAYER_SECTION_ONE)
        mActionSectionMap.put(8, LAYER_SECTION_ONE)
        mActionSectionMap.put(22, LAYER_SECTION_ONE)

        mActionSectionMap.put(12, LAYER_SECTION_TWO)
        mActionSectionMap.put(13, LAYER_SECTION_TWO)
        mActionSectionMap.put(9, LAYER_SECTION_TWO)
        mActionSectionMap.put(26, LAYER_SECTION_TWO)
        mActionSectionMap.put(27, LAYER_SECTION_TWO)


        mActionSectionMap.put(25, LAYER_SECTION_THREE)//候审厅


        mActionSectionMap.put(20, LAYER_SECTION_FOUR)//举报
        mActionSectionMap.put(17, LAYER_SECTION_FOUR)
        mActionSectionMap.put(18, LAYER_SECTION_FOUR)
        mActionSectionMap.put(19, LAYER_SECTION_FOUR)


        mActionSectionMap.put(11, LAYER_SECTION_FIVER)
        mActionSectionMap.put(36, LAYER_SECTION_FIVER)
        mActionSectionMap.put(37, LAYER_SECTION_FIVER)
        mActionSectionMap.put(39, LAYER_SECTION_FIVER)

        // The id is stored before dismiss() because dismiss reads mLastActionId to decide whether
        // to close the rename dialog.
        menuView.onMenuItemClickListener = (object : MemberMenuView.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MemberMenuView.MenuItem) {
                this@BaseMenuDialogView.getViewModel().handle(1405, Variant.ofInt(item.id))
                mLastActionId = item.id
                dismiss()
            }
        })

    }

    /**
     * Returns 0 when the list is null or idx is out of range.
     */
    private fun getAction(idx: Int): Int {
        return mActionList?.getOrNull(idx)?.asInt() ?: 0
    }

    /**
     * Gives an empty string when the text list is null or shorter than idx.
     */
    private fun getText(idx: Int): String {
        return mTextList?.getOrNull(idx)?.asMap()?.getString("item_text") ?: ""
    }

    /**
     * Items default to enabled when no text entry exists at idx.
     */
    private fun getEnable(idx: Int) = mTextList?.getOrNull(idx)?.asMap()?.getBoolean("item_enable")?: true

    private fun getIconId(action: Int): Int {
        return mActionIconMap.get(action)
    }

    private fun getSectionId(action: Int): Int {
        return mActionSectionMap.get(action)
    }

    /**
     * Only the remove action (11) gets the kickout color; every other action uses the black item
     * color.
     */
    @ColorRes
    private fun getTextColorId(action: Int): Int {
        return when(action) {
            11 -> R.color.wm_member_menu_kickout
            else -> R.color.wm_member_menu_dialog_item_black
        }
    }

    /**
     * Works in one pass. Items collect in singleGroupItems until the section changes, and then the
     * finished list becomes a MenuGroup. Example: ids 4, 5, 12, 11, 20 with sections 1, 1, 2, 5, 4
     * give the groups [4,5], [12], [20], [11], because 11 is held back and appended last.
     */
    @SuppressLint("ResourceAsColor")
    private fun updateUI() {
        mActionList?.let {
            // -1 marks that no section has been seen yet, so the first item never closes an empty
            // group; looked-up section ids are 0 or above.
            val currentSection = -1
            var singleGroupItems = mutableListOf<MemberMenuView.MenuItem>()
            var menuGroupList = mutableListOf<MemberMenuView.MenuGroup>()
            var removeMenuItem: MemberMenuView.MenuItem? = null
            var lastSectionId = currentSection
            //先构建每个section的item list
            for (i in it.indices) {
                val action = getAction(i)
                val sectionId = getSectionId(action)
                val menuItem = MemberMenuView.MenuItem(
                    action,
                    getText(i),
                    ResourcesCompat.getColor(resources, getTextColorId(action), context.theme),
                    getIconId(action),
                    getEnable(i)
                )

                // The remove item is held aside so it lands in the last group whatever its
                // position in the list; if 11 appears twice, only the later one is kept.
                if (11 == (mActionList?.get(i)?.asInt() ?: 0)) {//统一处理移除button的逻辑
                    removeMenuItem = menuItem
                } else {
                    // A break happens only on a change of section, so sections 1, 2, 1 in that
                    // order produce three groups rather than merging both 1s.
                    if (sectionId != lastSectionId && lastSectionId != currentSection) {
                        menuGroupList.add(MemberMenuView.MenuGroup(singleGroupItems))
                        singleGroupItems = mutableListOf()
                    }
                    singleGroupItems.add(menuItem)
                    lastSectionId = sectionId
                }
            }
            // The remove item gets its own group unless the item before it is also in section 5,
            // e.g. 36, 37 or 39, in which case they share a group. If 11 is the only item,
            // lastSectionId is still -1 and no empty group is added.
            removeMenuItem?.let { item ->
                if (getSectionId(11) != lastSectionId && lastSectionId != currentSection) {
                    menuGroupList.add(MemberMenuView.MenuGroup(singleGroupItems))
                    singleGroupItems = mutableListOf()
                }
                singleGroupItems.add(item)
            }
            // Skips the trailing group when nothing is pending, so an empty action list yields a
            // menu with no groups.
            if (singleGroupItems.isNotEmpty()) {
                menuGroupList.add(MemberMenuView.MenuGroup(singleGroupItems))
            }
            menuView.setMenu(MemberMenuView.Menu(
                    menuGroupList
            ))
        }
    }


    /**
     * Closing the menu resets userItemClickable. It also closes a showing rename dialog, except
     * when the last click was the rename action (8), so the dialog opened for that click stays up.
     */
    override fun dismiss() {
        super.dismiss()
        userItemClickable = false
        // 8: 改名
        if (usernameEditDialog != null && mLastActionId != 8) {
            usernameEditDialog?.let {
                if(it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Opens the report page only when the view model supplies a non-empty url; the cookie is
     * forwarded as an extra along with the page title and load tag.
     */
    @VMProperty(name = 250407)
    fun handleReportViolation(newValue: Variant.Map) {
        val url = newValue.get("report_violation_url").asString()
        if (!TextUtils.isEmpty(url)) {
            val urlIntent = ModuleBase.reportViolationIntentBuilder(context).apply {
                putExtra("url", url)
                putExtra("title", context.getString(R.string.wm_report_violation))
                putExtra("load_tag", "report_violation")
                putExtra("cookie", newValue["cookie"].asString())
            }
            context.startActivity(urlIntent)
        }
    }

    /**
     * Copies the list before storing it and rebuilds the menu. Texts may arrive before or after
     * actions, because both handlers call updateUI and it waits only for actions.
     */
    @VMProperty(name = 250405)
    fun onMenuActionListChanged(newValue: Variant.List) {
        mActionList = newValue.copy()
        updateUI()
    }

    /**
     * A text update rebuilds the menu with the current actions; before any action list arrives, it
     * only stores the texts.
     */
    @VMProperty(name = 250403)
    fun onMenuTextListChanged(textList: Variant.List) {
        mTextList = textList.copy()
        updateUI()
    }

    /**
     * Stores the value in the public userItemClickable field; dismiss sets it back to false.
     */
    @VMProperty(name = 250404)
    fun onUserItemClickableChanged(clickable: Boolean) {
        userItemClickable = clickable
    }

    /**
     * Replaces any open rename dialog with a new one prefilled with nickname. The entered name
     * goes to the view model as 1406 only while the view model is still attached.
     */
    @VMProperty(name = 250406)
    fun showNicknameInputDialog(nickname: String) {
        usernameEditDialog?.dismiss()
        usernameEditDialog = UsernameEditDialogV2(context).apply {
            initialValue(nickname)
            inputCallback(object : UsernameEditDialogV2.InputCallback {
                override fun onInput(userName: String) {
                    if (this@BaseMenuDialogView.isViewModelAttached()) {
                        this@BaseMenuDialogView.getViewModel().handle(1406, Variant.ofMap("nickname" to userName))
                    }
                }
            })
            show()
        }
    }

    /**
     * Opens the in-meeting activity on its business_card child page, passing the whole map as
     * router_params and page_type 1.
     */
    @VMProperty(name = 250411)
    fun routerBusinessCard(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: newValue = $newValue", null, "unknown_file", "unknown_method", 0)
        val intent = Intent(context, ModuleBase.inMeetingActivityClass).apply {
            putExtra("child_view_page", "business_card")
            putExtra("page_type", 1)
            putExtra("router_params", newValue.variant)
        }
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * Opens the in-meeting activity on its chatting child page for the user in newValue, with
     * enable_back_to_meeting_member set to true.
     */
    @VMProperty(name = 250410)
    fun routerToPrivateChat(newValue: Variant.Map) {
        val intent = Intent(context, ModuleBase.inMeetingActivityClass).apply {
            putExtra("child_view_page", "chatting")
            putExtra("enable_back_to_meeting_member", true)
            putExtra("private_chat_user", newValue.variant)
        }
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * Title priority is org_info_txt when show_org_info is true, then the host label, then the
     * co-host label, then an empty string; missing keys count as false. If show_org_info is true
     * but org_info_txt is absent, the title is empty.
     */
    override fun show() {
        super.show()

        userInfo?.let {
            val isHost = it.has("host") && it.getBoolean("host")
            val isCoHost = it.has("co_host") && it.getBoolean("co_host")
            val showOrgInfo = it.has("show_org_info") && it.getBoolean("show_org_info")
            val orgInfo = if (showOrgInfo && it.has("org_info_txt")) it.getString("org_info_txt") else ""
            val title = if (showOrgInfo) {
                orgInfo
            } else if (isHost) {
                resources.getString(R.string.wm_inMeetingMemberMenuHost)
            } else if (isCoHost) {
                resources.getString(R.string.wm_inMeetingMemberMenuCoHost)
            } else ""
            setTitle(title)
        }
    }



}
