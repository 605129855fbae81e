/*
 * A ConstraintLayout panel that inflates the webinar member list layout, connects its search bar
 * to the result view and its tabs to the list and control containers, and relays view-model
 * attach, detach, back and panel-hide events to the search bar. View-model properties push the
 * title, lock status and settings visibility into the bound views. Tapping settings sends an
 * action code back to the view model, while tapping the hand-up tip launches the in-meeting
 * activity.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.member.databinding.WmFragmentWebinarUserListMeetingMembersBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.bottomsheet.IPanelStackView
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "member")
class WebinarMembersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), MVVMView<StatefulViewModel>, IPanelStackView {

    /**
     * Assigned once in init; the close button getter and every handler read it, so nothing here
     * works before init has run.
     */
    val binding: WmFragmentWebinarUserListMeetingMembersBinding

    override fun getPanelBackButton(): View? = null
    override fun getPanelCloseButton(): View = binding.userlistClose
    override val viewModelType: Int = 18

    init {
        // Inflates with this view as parent, so the layout's views become direct children of this
        // panel.
        binding = WmFragmentWebinarUserListMeetingMembersBinding.inflate(LayoutInflater.from(context), this)
        binding.webinarSearchBar.setEngine(binding.webinarSearchResult)
        // Both containers listen to the same tabs, so one tab switch reaches the list and the
        // control views together.
        binding.webinarTabs.addTabListener(binding.webinarListContainer)
        binding.webinarTabs.addTabListener(binding.webinarControlContainer)
        // Opens the in-meeting activity with the child page extra set to "handup".
        binding.webinarListHandupTips.setOnClickListener {
            val intent = Intent(context, ModuleBase.inMeetingActivityClass)
            intent.putExtra("child_view_page", "handup")
            ContextCompat.startActivity(context, intent, null)
        }
        binding.userlistMeetingSetting.setOnClickListener {
            // Needs an attached view model, since getViewModel is called on every tap.
            getViewModel().handle(194335)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Search bar attach and detach follow the view model's own attach and detach.
        binding.webinarSearchBar.onAttach()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        binding.webinarSearchBar.onDetach()
    }

    override fun onBackPressed(): Boolean {
        // Returns whatever the search bar reports, so false leaves the back press to the caller.
        return binding.webinarSearchBar.onBackPressed()
    }

    override fun onPanelShown() {
        super<IPanelStackView>.onPanelShown()
    }

    override fun onPanelHidden() {
        super<IPanelStackView>.onPanelHidden()
        // The search bar is told to leave on every hide, after the default hide handling.
        binding.webinarSearchBar.leave()
    }

    @VMProperty(name = 1012973)
    fun onTitleChanged(titleStr: String) {
        binding.titleDes.text = titleStr
    }

    @VMProperty(name = 1073810)
    fun onLockStatusChanged(info: Variant.Map) {
        info.run {
            // Shown only when the locked flag is true; the title text below is set either way.
            binding.lockStateDes.visibility = if (getBoolean("WebinarMembersMeetingLockedFields_kBooleanLockInfoIsLocked")) View.VISIBLE else View.GONE
            binding.lockStateDes.text = getString("WebinarMembersMeetingLockedFields_kStringLockInfoTitle")
        }
    }

    @VMProperty(name = 1006502)
    fun onSettingChanged(isVisible: Boolean) {
        binding.userlistMeetingSetting.setVisible(isVisible)
    }
}
