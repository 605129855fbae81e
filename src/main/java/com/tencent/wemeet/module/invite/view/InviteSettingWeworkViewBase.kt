/*
 * Renders two invite selector sections (hosts and members) from view-model property maps and
 * reports taps on them back to the view model. Each update carries an integer type that picks the
 * target: 1 uses the title and avatar list inflated into this layout, and 2 looks up the matching
 * views in the hosting activity on every call. Any other type, or a members view missing from the
 * activity, makes the update a no-op through the null-safe calls. Subclasses supply the view-model
 * metadata and decide how help text is shown.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.invite.databinding.WmInviteSettingWeworkCommonBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView
import com.tencent.wemeet.sdk.view.InviteOptionView
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "invite")
abstract class InviteSettingWeworkViewBase @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMStatefulView, View.OnClickListener, InviteOptionView.HelpTextCallback {

    /**
     * Runs before the binding below is inflated, so the inflated children stack vertically.
     */
    init {
        orientation = VERTICAL
    }

    /**
     * Inflated during construction, so the hosts views exist before any property update arrives.
     */
    val binding = WmInviteSettingWeworkCommonBinding.inflate(LayoutInflater.from(context), this)

    // Selector type 1 is the hosts section in this view, 2 the members section found in the activity
    private fun chooseTitle(type: Int) = when (type) {
        1 -> binding.titleHosts
        2 -> getActivity().findViewById<InviteOptionView>(R.id.weWorkTitleMembers)
        else -> null
    }

    /**
     * Uses the same type mapping as chooseTitle, so a title update and an avatar update with equal
     * types always reach the same section.
     */
    private fun chooseAvatarList(type: Int) = when (type) {
        1 -> binding.avatarListHosts
        2 -> getActivity().findViewById<HeadIconGroupView>(R.id.weWorkAvatarListMembers)
        else -> null
    }

    @VMProperty(name = 1066849)
    fun onUpdateFrameUiData(map: Variant.Map) {
        // The frame data has no type field, so the same text and colour go to both avatar lists;
        // the members list is updated only if the activity contains it.
        val btnViewDetailColor = map.getInt("InviteSettingWeworkSelectorResDataFields_kIntegerBtnViewDetailColor")
        val btnViewDetailText = map.getString("InviteSettingWeworkSelectorResDataFields_kStringBtnViewDetailText")
        binding.avatarListHosts.setViewDetailText(btnViewDetailText, btnViewDetailColor)
        (chooseAvatarList(2))?.setViewDetailText(btnViewDetailText, btnViewDetailColor)
    }

    @VMProperty(name = 322736)
    fun onUpdateHelpText(map: Variant.Map) {
        // Registers this view as the click listener, so a tap on the help icon reaches this
        // class's help-text callback, which subclasses implement.
        chooseTitle(map.getInt("InviteSettingWeworkTitleHelpTextFields_kIntegerTextDataType"))?.apply {
            setHelpIconClickText(map.getString("InviteSettingWeworkTitleHelpTextFields_kStringTextDataText"))
            setHelpIconClickListener(this@InviteSettingWeworkViewBase)
        }
    }

    @VMProperty(name = 754468)
    fun onUpdateLeftText(map: Variant.Map) {
        chooseTitle(map.getInt("InviteSettingWeworkTitleLeftTextFields_kIntegerTextDataType"))?.setLeftTextContent(
                map.getString("InviteSettingWeworkTitleLeftTextFields_kStringTextDataText"),
                map.getInt("InviteSettingWeworkTitleLeftTextFields_kIntegerTextDataColor")
        )
    }

    @VMProperty(name = 507582)
    fun onUpdateRightText(map: Variant.Map) {
        chooseTitle(map.getInt("InviteSettingWeworkTitleRightTextFields_kIntegerTextDataType"))?.setRightTextContent(
                map.getString("InviteSettingWeworkTitleRightTextFields_kStringTextDataText"),
                map.getInt("InviteSettingWeworkTitleRightTextFields_kIntegerTextDataColor")
        )
    }

    @VMProperty(name = 474544)
    fun onUpdateSelectorSwitches(map: Variant.Map) {
        val type = map.getInt("InviteSettingWeworkSelectorSwitchesFields_kIntegerType")
        chooseTitle(type)?.apply {
            setVisible(map.getBoolean("InviteSettingWeworkSelectorSwitchesFields_kBooleanContentFrameVisible"))
            setOnClickListener(this@InviteSettingWeworkViewBase)
            // Set after setOnClickListener because Android makes a view clickable when a listener
            // is attached; this order lets the Editable flag decide.
            isClickable = map.getBoolean("InviteSettingWeworkSelectorSwitchesFields_kBooleanEditable")
            setNewTipVisible(map.getBoolean("InviteSettingWeworkSelectorSwitchesFields_kBooleanNewTipVisible"))
            setPlusIconVisible(map.getBoolean("InviteSettingWeworkSelectorSwitchesFields_kBooleanPlusIconVisible"))
            setHelpIconVisible(map.getBoolean("InviteSettingWeworkSelectorSwitchesFields_kBooleanHelpIconVisible"))
            setRightTextVisible(map.getBoolean("InviteSettingWeworkSelectorSwitchesFields_kBooleanTitleRightTextVisible"))
        }
        chooseAvatarList(type)?.apply {
            // The avatar list shows only when the section has invitees, and a hidden list cannot
            // be tapped.
            setVisible(map.getBoolean("InviteSettingWeworkSelectorSwitchesFields_kBooleanHasInvitees"))
            setOnClickListener(this@InviteSettingWeworkViewBase)
        }
    }

    @VMProperty(name = 604067)
    fun onUpdateSelectorUI(map: Variant.Map) {
        // The invitee items arrive as a pointer-typed entry that is converted to a list before
        // being handed to the avatar list.
        chooseAvatarList(map.getInt("InviteSettingWeworkSelectorUiDataFields_kIntegerType"))?.let {
            it.addAvatarView(map.get("InviteSettingWeworkSelectorUiDataFields_kPtrInviteeItems").asList())
        }
    }

    /**
     * Maps the tapped view's id back to its section number and forwards it with separate actions
     * for a title tap and an invitee-list tap. Hosts ids come from the invite module's R and
     * members ids from the base module's R; ids that match neither are ignored.
     */
    override fun onClick(v: View?) {
        fun handleClickTitle(viewModel: StatefulViewModel, type: Int) {
            viewModel.handle(782211, Variant.ofInt(type))
        }

        fun handleClickInviteeList(viewModel: StatefulViewModel, type: Int) {
            viewModel.handle(543176, Variant.ofInt(type))
        }

        when (v?.id) {
            com.tencent.wemeet.module.invite.R.id.titleHosts -> handleClickTitle(getViewModel(), 1)
            R.id.weWorkTitleMembers -> handleClickTitle(getViewModel(), 2)
            com.tencent.wemeet.module.invite.R.id.avatarListHosts -> handleClickInviteeList(getViewModel(), 1)
            R.id.weWorkAvatarListMembers -> handleClickInviteeList(getViewModel(), 2)
        }
    }

}
