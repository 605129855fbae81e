package com.tencent.wemeet.sdk.upgrade

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

/**
 * The home screen's package-upgrade entry: its view model checks for a new package (action 1 from
 * the home screen when it is opened with "check_update"). The upgrade module of this build is the
 * dummy one, so the view shows nothing.
 */
class PackageUpgradeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /** Whether the upgrade notification opens the upgrade when tapped. */
    private var mNotificationClickable = false

    override val viewModelType: Int
        get() = 13

    init {
        visibility = GONE
    }

    fun setNotificationClickable(clickable: Boolean) {
        mNotificationClickable = clickable
    }
}
