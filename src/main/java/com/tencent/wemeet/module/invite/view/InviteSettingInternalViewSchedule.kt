/*
 * Applies the schedule view model's invitee property maps to two sections. Section 1 uses the
 * hosts title and avatars in this view's own binding. Section 2 uses the members title, avatars
 * and description, which it finds by ID in the hosting activity. Each update reads "type" from its
 * map to choose the target, and any other value is ignored. Taps on the four titles and avatar
 * lists go back to the view model as one of two actions, with the section number as the argument.
 * Help bubbles are shown only when the activity implements ActivityBubbleTips.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.invite.databinding.WmInviteSettingInternalCommonBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ExpandableTextContainer
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView
import com.tencent.wemeet.sdk.util.ActivityBubbleTips
import com.tencent.wemeet.sdk.view.InviteOptionView
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The schedule form's invitee settings for an internal (non-WeWork) account: the hosts section
 * (this view's own title and avatars) and the members section the form inflates into the activity
 * (`wm_core_invitee_internal_schedule_view`), in the form of [InviteSettingWeworkViewSchedule].
 * Section type 1 is the hosts, 2 the members. The view-model type and the property/action numbers
 * are named by no caller here (assumed, see README).
 */
@WemeetModule(name = "invite")
class InviteSettingInternalViewSchedule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMStatefulView, View.OnClickListener, InviteOptionView.HelpTextCallback {

    /**
     * Vertical, so the inflated hosts title and avatars stack one above the other.
     */
    init {
        orientation = VERTICAL
    }

    // a getter: the binding's inflation below already asks for it, before this class's fields are set
    override val viewModelMetadata get() = ViewModelMetadata(10)

    /**
     * Inflated at construction, so the hosts views exist before any property callback arrives.
     */
    val binding = WmInviteSettingInternalCommonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Section 2 is searched across the whole activity, so a missing members title gives null. Any
     * type other than 1 or 2 also gives null, and the caller's safe call then drops the update.
     */
    private fun chooseTitle(type: Int): InviteOptionView? = when (type) {
        1 -> binding.titleHosts
        2 -> getActivity().findViewById<InviteOptionView>(R.id.internalTitleMembers)
        else -> null
    }

    private fun chooseAvatarList(type: Int): HeadIconGroupView? = when (type) {
        1 -> binding.hostAvatars
        2 -> getActivity().findViewById<HeadIconGroupView>(R.id.internalMembersAvatars)
        else -> null
    }

    @VMProperty(name = 1066850)
    fun onUpdateHelpText(map: Variant.Map) {
        // The help text is stored on the title, and this view becomes its help-click callback,
        // which leads to onShowHelpText.
        chooseTitle(map.getInt("type"))?.apply {
            setHelpIconClickText(map.getString("text"))
            setHelpIconClickListener(this@InviteSettingInternalViewSchedule)
        }
    }

    @VMProperty(name = 1066851)
    fun onUpdateLeftText(map: Variant.Map) {
        chooseTitle(map.getInt("type"))?.setLeftTextContent(map.getString("text"), map.getInt("color"))
    }

    @VMProperty(name = 1066852)
    fun onUpdateRightText(map: Variant.Map) {
        chooseTitle(map.getInt("type"))?.setRightTextContent(map.getString("text"), map.getInt("color"))
    }

    @VMProperty(name = 1066853)
    fun onUpdateSelectorSwitches(map: Variant.Map) {
        val type = map.getInt("type")
        chooseTitle(type)?.apply {
            setVisible(map.getBoolean("content_frame_visible"))
            setOnClickListener(this@InviteSettingInternalViewSchedule)
            // Set after setOnClickListener, because registering a click listener makes a view
            // clickable. Doing it the other way round would leave a non-editable title tappable.
            isClickable = map.getBoolean("editable")
            setNewTipVisible(map.getBoolean("new_tip_visible"))
            setPlusIconVisible(map.getBoolean("plus_icon_visible"))
            setHelpIconVisible(map.getBoolean("help_icon_visible"))
            setRightTextVisible(map.getBoolean("title_right_text_visible"))
        }
        chooseAvatarList(type)?.apply {
            // Unlike the title, the avatar list's clickability is not reset here, so after the
            // listener is set it stays tappable.
            setVisible(map.getBoolean("has_invitees"))
            setOnClickListener(this@InviteSettingInternalViewSchedule)
        }
    }

    @VMProperty(name = 1066854)
    fun onUpdateSelectorUI(map: Variant.Map) {
        // The "invitee_items" entry is passed on as a list, and the avatar list builds its views
        // from it.
        chooseAvatarList(map.getInt("type"))?.addAvatarView(map.get("invitee_items").asList())
    }

    /** The members' description under their avatars (the members section only). */
    @VMProperty(name = 1066855)
    fun onUpdateMembersDesc(map: Variant.Map) {
        // The members description is looked up in the activity each time, and the update is
        // skipped if it is not found.
        getActivity().findViewById<ExpandableTextContainer>(R.id.internalDescMembers)?.apply {
            setVisible(map.getBoolean("visible"))
            setText(map.getString("text"))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Titles send one action number and avatar lists another, each with 1 for hosts or 2
            // for members. For example, a tap on internalMembersAvatars calls handle(543177, 2).
            // Hosts IDs come from the invite module's R, and members IDs from the base module's R.
            com.tencent.wemeet.module.invite.R.id.titleHosts -> getViewModel().handle(782212, Variant.ofInt(1))
            R.id.internalTitleMembers -> getViewModel().handle(782212, Variant.ofInt(2))
            com.tencent.wemeet.module.invite.R.id.hostAvatars -> getViewModel().handle(543177, Variant.ofInt(1))
            R.id.internalMembersAvatars -> getViewModel().handle(543177, Variant.ofInt(2))
        }
    }

    /**
     * If the activity does not implement ActivityBubbleTips, no bubble is shown.
     */
    override fun onShowHelpText(anchor: View, text: String) {
        (getActivity() as? ActivityBubbleTips)?.show(anchor, text)
    }

    /**
     * If the activity does not implement ActivityBubbleTips, the listener is dropped and never
     * called.
     */
    override fun setDismissListener(listener: () -> Unit) {
        (getActivity() as? ActivityBubbleTips)?.setDismissListener(listener)
    }
}
