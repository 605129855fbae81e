/*
 * A tappable icon that opens the beauty feature through its view model, asking for the camera
 * permission first when it is missing. A throttled click checks the permission on the hosting
 * Activity. It then either sends OPEN_BEAUTY straight away or sends it from the permission
 * callback once the permission is granted. The view model pushes ICON_NEW_VISIBLE back to show or
 * hide the new badge.
 */
package com.tencent.wemeet.module.videobeauty.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.videobeauty.R
import com.tencent.wemeet.module.videobeauty.databinding.WmVideoBeautyIconViewBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import androidx.constraintlayout.widget.ConstraintLayout

@WemeetModule(name = "video_beauty")
class VideoBeautyIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    @JvmField
    val oneSecond = 1000
    @JvmField
    val binding: WmVideoBeautyIconViewBinding = WmVideoBeautyIconViewBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1)

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnThrottleClickListener(oneSecond) {
            // The context must be an Activity for this cast to succeed.
            if (!(context as Activity).isPermissionGranted(Manifest.permission.CAMERA)) {
                requestCameraPermission()
            } else {
                // Both this branch and onGranted send the same action code, so either path ends in
                // the same view model call.
                viewModel.handle(OPEN_BEAUTY)
            }
        }
    }

    /**
     * The MVVM binding calls this when property 1000 changes, toggling only the badge and not the
     * icon itself.
     */
    @VMProperty(name = ICON_NEW_VISIBLE)
    fun onBeautyNewVisibleChange(visible: Boolean) {
        binding.newIcon.setVisible(visible)
    }

    /**
     * The rationale text has the app name filled in. The result arrives later through the
     * callback, not as a return value.
     */
    private fun requestCameraPermission() {
        val appName = PackageUtil.getAppName(baseActivity)
        val rationale = baseActivity.getString(R.string.wm_permission_camera_rationale, appName)
        val settings = baseActivity.getString(R.string.wm_permission_camera_settings)
        baseActivity.requestPermission(Manifest.permission.CAMERA, rationale,
                settings,
                object : BaseActivity.PermissionCallback {
                    override fun onGranted(permission: String) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "permission granted", null, "unknown_file", "unknown_method", 0)
                        viewModel.handle(OPEN_BEAUTY)
                    }

                    override fun onDenied(permission: String, ifAskAgain: Boolean) {
                        // A denial is only logged, and ifAskAgain is not read.
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "permission denied", null, "unknown_file", "unknown_method", 0)
                    }
                })
    }

    companion object {
        const val ICON_NEW_VISIBLE = 1000
        const val OPEN_BEAUTY = 1001
    }
}
