/*
 * An image view that forwards throttled clicks to its view model and shows or hides a popover tip
 * anchored to itself when the view model pushes tip data. The one popover lives in mPopTips. Its
 * own dismiss listener sets that field back to null. It is also dismissed when the screen
 * orientation changes or when a layout pass finds the view at a different on-screen Y.
 */
package com.tencent.wemeet.module.webshare.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.getViewLocationYInScreen
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.popup.WMPopovers
import kotlin.jvm.JvmOverloads

@WemeetModule(name = "web_share")
class WebShareUnfoldDocView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), MVVMStatefulView {
    override val viewModelMetadata get() = ViewModelMetadata.of(6)
    /**
     * Current popover, or null when none exists; the dismiss listener set in showSwitchDocTips
     * clears it.
     */
    var mPopTips: WMPopovers? = null

    /**
     * On-screen Y recorded by the first layout pass; 0 means not yet recorded.
     */
    var mLocationY: Int = 0

    var screenOrientation: Int = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // Only a real orientation change dismisses the tip; other configuration changes leave it
        // showing.
        if (newOrientation != screenOrientation) {
            screenOrientation = newOrientation
            mPopTips?.dismiss()
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        this.setOnThrottleClickListener {
            getViewModel().handle(247417)
        }
        // Dismiss the tips once the view moves vertically on screen
        viewTreeObserver.addOnGlobalLayoutListener {
            val newLocationY = getViewLocationYInScreen(this)
            // Example: the first layout at Y 300 records 300; a later layout at 420 dismisses the
            // tip, and the stored 300 is kept for later comparisons.
            if (mLocationY == 0) {
                mLocationY = newLocationY
            }
            if (mLocationY != newLocationY) {
                // This null check only keeps the log line from firing when no tip exists.
                if (mPopTips != null) {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "location y changed and dismiss tips", null,
                        "unknown_file", "unknown_method", 0
                    )
                    mPopTips?.dismiss()
                }
            }
        }
    }


    /**
     * Reads visibility and text from the view model's map. When visible, it reuses or creates the
     * popover, sets its text and shows it anchored to this view; otherwise it dismisses any
     * current popover.
     */
    @VMProperty(name = 425101)
    fun showSwitchDocTips(data: Variant.Map) {
        val visible: Boolean =
            data.getBoolean("WebShareUnfoldExtensionViewModelWebDocSwitchTipsFields_kBooleanWebDocSwitchTipsDataTipsVisible")
        val txt = data.getString("WebShareUnfoldExtensionViewModelWebDocSwitchTipsFields_kStringWebDocSwitchTipsDataTipsText")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "showSwitchDocTips visible = $visible txt = $txt", null,
            "unknown_file", "unknown_method", 0
        )
        if (visible) {
            if (mPopTips == null) {
                mPopTips = WMPopovers(context, Gravity.TOP, false)
            }
            mPopTips?.apply {
                popupText = txt
                // Clearing the field makes the next visible update build a new popover instead of
                // reusing a dismissed one.
                setDismissListener {
                    mPopTips = null
                }
                show(this@WebShareUnfoldDocView)
            }
        } else {
            mPopTips?.dismiss()
        }
    }


}
