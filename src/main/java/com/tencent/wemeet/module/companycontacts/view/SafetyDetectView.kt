/*
 * Starts screenshot detection tied to the view model's lifecycle, and forwards each captured
 * screenshot to the view model. When the view model asks for the read-storage permission dialog,
 * detection starts at once if READ_EXTERNAL_STORAGE is already granted. Otherwise, if the view
 * sits in a BaseActivity, it requests the storage permission group using dialog texts from the
 * view model, and detection starts only once that is granted. Detection stops when the view model
 * detaches.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.ScreenshotDetector
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "company_contacts")
class SafetyDetectView @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMStatefulView {


    /**
     * Built once per view from the application context. Each captured screenshot logs its path and
     * sends the view model an event that carries no parameters.
     */
    val screenshotDetector: ScreenshotDetector =
        ScreenshotDetector(this.context.applicationContext, object : ScreenshotDetector.ScreenshotDetectionListener {
            override fun onScreenCaptured(path: String) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "screen shot add , path:$path", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(584658)
            }

        })

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(7)

    @VMProperty(name = 1024062)
    fun onReadStoragePermissionDialogRequest(params: Variant.Map) {
        // The check uses the single READ_EXTERNAL_STORAGE permission, but the request below asks
        // for the whole storage permission group.
        if (!context.isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            val context = context
            // If the context is not a BaseActivity, no dialog is shown and detection does not
            // start.
            if (context is BaseActivity) {
                // All four dialog texts come from the view model's params by key, so their wording
                // is decided there, not here.
                val title = params.getString("SafetyReadStoragePermissionDialogFields_kStringTitle")
                val message = params.getString("SafetyReadStoragePermissionDialogFields_kStringMsg")
                val positive = params.getString("SafetyReadStoragePermissionDialogFields_kStringPositive")
                val negative = params.getString("SafetyReadStoragePermissionDialogFields_kStringNegative")
                context.requestPermission(
                    "android.permission-group.STORAGE",
                    title,
                    message,
                    message,
                    positive,
                    negative,
                    true,
                    object : BaseActivity.PermissionCallback {

                        // Only the grant path starts detection. A denial leaves the detector idle
                        // until the view model sends this request again.
                        override fun onGranted(permissionName: String) {
                            super.onGranted(permissionName)
                            screenshotDetector.startDetection()
                        }
                    }
                )
            }
        } else {
            screenshotDetector.startDetection()
        }
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // This pairs with both startDetection calls, so the detector does not keep running after
        // the view model goes away.
        screenshotDetector.stopDetection()
    }
}
