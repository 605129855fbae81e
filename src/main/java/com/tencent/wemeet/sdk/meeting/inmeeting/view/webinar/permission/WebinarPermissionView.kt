/*
 * A ConstraintLayout panel that lists pending permission requests and passes accept or reject
 * decisions to a StatefulViewModel. On creation it inflates its binding into itself and registers
 * itself as the list's PermissionHandler. The accept-all and reject-all buttons send one boolean
 * action. After a view model is attached, the view sends it an action, and the model then pushes
 * list, list-state and static-UI values through the VMProperty methods. Showing or hiding the
 * panel sends a boolean through another action.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.databinding.WmWebinarPermissionViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.bottomsheet.IPanelStackView
import com.tencent.wemeet.sdk.view.setVisible

/**
 * desc   : webinar jobs applying permission list view
 */
class WebinarPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>,
    IPanelStackView, WebinarPermissionRecyclerView.PermissionHandler {

    override val viewModelType: Int = 197

    /**
     * Passing this as the parent to inflate attaches the inflated layout as children of this view.
     */
    val binding: WmWebinarPermissionViewBinding =
        WmWebinarPermissionViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Decisions on single rows come back through handlePermission.
        binding.webinarPermissionList.setPermissionHandler(this)
        binding.acceptAll.setOnClickListener {
            // Both bulk buttons share one action id: true accepts all requests and false rejects
            // all.
            viewModel.handle(858491, Variant.CREATOR.ofBoolean(true))
        }
        binding.rejectAll.setOnClickListener {
            viewModel.handle(858491, Variant.CREATOR.ofBoolean(false))
        }
    }

    override fun getPanelBackButton(): View = binding.webinarBack

    override fun getPanelCloseButton(): View = binding.webinarClose

    /**
     * Sends one decision as a map keyed by the row's permission id, with accept as the confirm
     * flag.
     */
    override fun handlePermission(id: String, accept: Boolean) {
        viewModel.handle(
            787475,
            Variant.CREATOR.ofMap(
                "ApplyPermissionListHandleOnePermissionFields_kStringPermissionId" to id,
                "ApplyPermissionListHandleOnePermissionFields_kBooleanIsConfirm" to accept
            )
        )
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Runs after super.onViewModelAttached, so viewModel refers to the attached vm when this
        // action is sent.
        viewModel.handle(997050)
    }

    @VMProperty(name = 840169)
    fun onListUpdate(list: Variant.List) {
        binding.webinarPermissionList.notifyDataChange(list.copy())
    }

    @VMProperty(name = 176209)
    fun onMapUpdate(data: Variant.Map) {
        // One flag drives both buttons and, inverted, the empty-state views. For example, false
        // disables accept and reject and shows the empty background and its text.
        val buttonState = data.getBoolean("ApplyPermissionListListStateFields_kBooleanButtonEnable")
        binding.acceptAll.isEnabled = buttonState
        binding.rejectAll.isEnabled = buttonState
        binding.webinarNoPermissionApplyBg.setVisible(!buttonState)
        binding.webinarNoPermissionApply.setVisible(!buttonState)
        // update empty desc info
        binding.webinarNoPermissionApply.text =
            data.getString("ApplyPermissionListListStateFields_kStringEmptyDesc")
    }

    @VMProperty(name = 1053905)
    fun onUIUpdate(data: Variant.Map) {
        // update ui
        binding.title.text = data.getString("ApplyPermissionListStaticUIFields_kStringListUIDataListTitle")
        binding.acceptAll.text =
            data.getString("ApplyPermissionListStaticUIFields_kStringListUIDataConfirmButtonTitle")
        binding.rejectAll.text =
            data.getString("ApplyPermissionListStaticUIFields_kStringListUIDataRejectButtonTitle")
    }

    override fun onPanelShown() {
        viewModel.handle(701734, Variant.CREATOR.ofBoolean(true))
    }

    override fun onPanelHidden() {
        // Unlike onPanelShown, this checks isViewModelAttached, so hiding the panel after a detach
        // sends nothing.
        if (isViewModelAttached) {
            viewModel.handle(701734, Variant.CREATOR.ofBoolean(false))
        }
    }

}
