/*
 * Caches the invitee list pushed by the view model. The property handler replaces the cache, and
 * queryInviteeItems asks the view model to act so that InviteUserActivity can read inviteeItems
 * afterwards.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

@WemeetModule(name = "app")
class InviteUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    private val invitedUserItems: ArrayList<Variant.Map> = ArrayList()
    /**
     * Returns the live list itself, so holders of it see later pushes.
     */
    val inviteeItems get() = invitedUserItems
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(233)

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    @VMProperty(name = 561200)
    fun onInviteeItems(data: Variant.List) {
        // Each push replaces the whole list and drops entries without app_uid.
        invitedUserItems.clear()
        invitedUserItems.addAll(InviteUserFragmentBase.sanitizeUserItems(data))
    }

    fun queryInviteeItems() {
        getViewModel().handle(0)
    }
}
