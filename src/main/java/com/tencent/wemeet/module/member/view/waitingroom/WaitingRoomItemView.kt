/*
 * Renders one waiting-room entry from a user map into either a single name line or a name plus a
 * second line, and shows the row's operation state. Callers go through bindUser. A map that
 * already carries "is_attendee" is rendered directly by onUserInfoChanged. Any other map is passed
 * to the attached view model with action 1500. onUserInfoChanged is also annotated as a view-model
 * property, so it can be invoked outside bindUser. The operation state chooses which state view
 * shows and whether the row accepts clicks.
 */
package com.tencent.wemeet.module.member.view.waitingroom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.module.member.databinding.WmWaitingRoomItemViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

@WemeetModule(name = "member")
class WaitingRoomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Values of "operation_state". Any other value hides both state views and leaves the row
     * clickable.
     */
    companion object{
        const val kOperationStateNone = 0
        const val kOperationStateJoining = 1
    }

    /**
     * Passing this as parent attaches the inflated layout straight into this RelativeLayout.
     */
    val binding =
        WmWaitingRoomItemViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    /**
     * Each state view is shown only for its own constant. For example, state 1 shows the loading
     * text and hides the "none" group, while null or an unknown value hides both.
     */
    private fun updateRoomStateVisible(operationState: Int?) {
        binding.llWaitingRoomStateNone.visibility =
            if (operationState == kOperationStateNone) View.VISIBLE else View.GONE
        binding.tvWaitingRoomStateLoading.visibility =
            if (operationState == kOperationStateJoining) View.VISIBLE else View.GONE
    }

    override val viewModelType: Int
        get() = 5

    @VMProperty(name = 400300)
    fun onUserInfoChanged(user: Variant.Map) {
        val operationState = user.getInt("operation_state")
        updateRoomStateVisible(operationState)
        // The row stops being clickable only while joining, and every other state restores it.
        setClickable(operationState != kOperationStateJoining)
        // A missing key counts as false, so the org-info layout is used only when the flag is
        // present and true.
        val showOrgInfo = user.has("show_org_info") && user.getBoolean("show_org_info")
        // Missing name keys become empty strings rather than failing. An empty remark sends the
        // code to the single-line branch.
        val userNickName= if (user.has("nickname")) user.getString("nickname") else ""
        val userRemarkName= if (user.has("remark")) user.getString("remark") else ""
        // Org info wins over a remark, and both use the two-line layout. For example, nickname "N"
        // with remark "R" and no org flag puts "N" on the first line and "R" on the second.
        if (showOrgInfo) {
            binding.waitingRoomItemName.visibility = View.GONE
            binding.waitingOrgRoomItemName.visibility = View.VISIBLE
            binding.waitingOrgRoomItemName.text = userNickName
            binding.waitingOrgRoomItemRemark.visibility = View.VISIBLE
            // "org_info_txt" is read without a has check, unlike the name fields.
            binding.waitingOrgRoomItemRemark.text = user.getString("org_info_txt")
        } else if(!TextUtils.isEmpty(userRemarkName)) {
            binding.waitingRoomItemName.visibility = View.GONE
            binding.waitingOrgRoomItemName.visibility = View.VISIBLE
            binding.waitingOrgRoomItemName.text = userNickName
            binding.waitingOrgRoomItemRemark.visibility = View.VISIBLE
            binding.waitingOrgRoomItemRemark.text = userRemarkName
        } else {
            binding.waitingRoomItemName.visibility = View.VISIBLE
            binding.waitingRoomItemName.text = userNickName
            binding.waitingOrgRoomItemName.visibility = View.GONE
            binding.waitingOrgRoomItemRemark.visibility = View.GONE
        }
    }

    fun bindUser(user: Variant.Map) {
        if (user.has("is_attendee")) {
            onUserInfoChanged(user)
        } else {
            // Ask the view model to fill in the user info
            getViewModel().handle(1500, user)
        }
    }

}
