/*
 * A member menu dialog view that sends the clicked member's info map to its view model as
 * handle(1401, map). The map gets there in one of two ways: if userInfo is set while a view model
 * is attached, the setter records clickedId and sends it at once; if a view model attaches later,
 * onViewModelAttached sends whatever userInfo holds then. A null map, or a map set with no view
 * model attached, is logged instead.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class InMeetingMemberMenuDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMenuDialogView(context, attrs, defStyleAttr) {

    /**
     * Holds the user_id of the last map set while a view model was attached; it is null for a
     * missing or empty id and is not refreshed by onViewModelAttached.
     */
    var clickedId: String? = null

    override val viewModelType: Int get() {
        return 6
    }

    /**
     * Sends info that was set before the view model attached, so the view model still receives it.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        userInfo?.let {
            vm.handle(1401, it)
        }
    }

    override var userInfo: Variant.Map?
        get() = super.userInfo
        set(info) {
        super.userInfo = info
        info?.also {
            if (isViewModelAttached) {
                val vm = getViewModel()
                // A missing key falls back to "", so {"user_id": ""} and {} both leave clickedId
                // null.
                val id = if (it.has("user_id")) it.getString("user_id") else ""
                clickedId = if (TextUtils.isEmpty(id)) null else id
                vm.handle(1401, it)

                // Returning here skips the error log below, which is only for a null map or no
                // attached view model.
                return
            }
        }

        // super.userInfo has already been assigned above, even on this path.
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "setUserInfo error, info is $info",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        }


}
