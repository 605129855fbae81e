/*
 * Connects a QR scanning view to a view model: scanning, flash, gallery and permission events go
 * out as numbered handle commands, and view model updates come back through the @VMProperty
 * methods. When the view model attaches, the view reports whether camera permission is held and
 * asks for it if missing. Each permission callback ends in onPermissionResult, which builds one
 * report map. A gallery click reports storage access, requests the storage group, and on grant
 * opens the host's picker and decodes the chosen file. onDestroy and verifyQrCode check
 * isViewModelAttached before sending, and only log when the view model is detached.
 */
package com.tencent.wemeet.sdk.qrscan

import android.Manifest
import android.content.Context
import android.util.AttributeSet

import com.tencent.scanlib.ui.ScanCodeDetectView
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import kotlin.jvm.JvmOverloads

@WemeetModule(name = "app")
class ScanMVVMView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ScanCodeDetectView(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Lazy cast, so the view must be created with a BaseActivity context; any other context throws
     * ClassCastException on first access.
     */
    val activity by lazy {
        context as BaseActivity
    }

    /**
     * The rationale text has the app name filled in. The anonymous callback records whether a
     * rationale was shown, and both outcomes report that flag together with PermissionType.Camera.
     */
    private fun requestCameraPermission() {
        val appName = PackageUtil.getAppName(activity)
        val rationale = activity.getString(R.string.wm_qrcode_use_camera_permission_setting_rationale, appName)
        val action = activity.getString(R.string.wm_qrcode_use_camera_permission_setting)
        activity.requestPermission(Manifest.permission_group.CAMERA, rationale, action, object : BaseActivity.PermissionCallback {
            // Set only when onShowRationale fires before the result; passed as the ifAskAgain
            // argument of onPermissionResult.
            var showRationale = false
            override fun onShowRationale() {
                showRationale = true
            }

            override fun onGranted(permission: String) {
                onPermissionResult(PermissionType.Camera, showRationale, true)
            }

            override fun onDenied(permission: String, ifAskAgain: Boolean) {
                onPermissionResult(PermissionType.Camera, showRationale, false)
            }
        })
    }

    /**
     * The base class handles the miss first, then the view model is told.
     */
    override fun noFoundQRCodeInFile() {
        super.noFoundQRCodeInFile()
        getViewModel().handle(111762)
    }

    @VMProperty(name = 1072039)
    fun onCancelOpenUrl(newValue: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue = $newValue", null, "unknown_file", "unknown_method", 0)
        reScan()
    }

    /**
     * The view model is notified before the base teardown runs.
     */
    override fun onDestroy() {
        if(isViewModelAttached) {
            getViewModel().handle(718656)
        } else {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "viewmodel already detached", null, "unknown_file", "unknown_method", 0)
        }
        super.onDestroy()
    }

    override fun onFlashStateChange(on: Boolean) {
        // true is sent as 1, false as 0.
        getViewModel().handle(818601, Variant.ofInt(if (on) 1 else 0))
    }

    override fun onGalleryButtonClicked() {
        // isAuth is 1 only when both read and write storage are granted. It is reported before the
        // request, whatever the outcome.
        val status = context.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && context.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val isAuth = if (status) 1 else 0
        getViewModel().handle(936325, Variant.newMap().apply {
            set("ScanQrcodeReportClickAlbumFields_kIntegerIsAuthorize", isAuth)
        })
        val appName = PackageUtil.getAppName(activity)
        val rationale = activity.getString(R.string.wm_qrcode_use_storage_permission_setting_rationale, appName)
        val action = activity.getString(R.string.wm_qrcode_use_storage_permission_setting)
        // The request is made even when storage is already granted, so the picker opens only
        // through onGranted.
        activity.requestPermission(Manifest.permission_group.STORAGE, rationale, action, object : BaseActivity.PermissionCallback {
            // This flag starts as false and becomes true only if onShowRationale fires.
            var showRationale = false
            override fun onShowRationale() {
                showRationale = true
            }

            override fun onGranted(permission: String) {
                onPermissionResult(PermissionType.Gallery, showRationale, true)
                // If mViewHost is null, no picker opens, though the grant has already been
                // reported.
                mViewHost?.selectGalleryImage {
                    decodeFile(it)
                }
            }

            override fun onDenied(permission: String, ifAskAgain: Boolean) {
                onPermissionResult(PermissionType.Gallery, showRationale, false)
            }
        })
    }

    @VMProperty(name = 852369)
    fun onLoadingUIUpdate(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue = $map", null, "unknown_file", "unknown_method", 0)
        if (map.getBoolean("ScanQrcodeLoadingUIUpdateFields_kBooleanShow")) {
            showLoadingUI(map.getString("ScanQrcodeLoadingUIUpdateFields_kStringTitle"), map.getString("ScanQrcodeLoadingUIUpdateFields_kStringMessage"))
        } else {
            hideLoadingUI()
        }
    }

    /**
     * ifAskAgain receives the callback's showRationale flag, not onDenied's own ifAskAgain.
     * Example: Gallery with a rationale shown and then denied gives PopupsType 1, AuthorizedType 2
     * and OperateType 0.
     */
    fun onPermissionResult(type: PermissionType, ifAskAgain: Boolean, isGranted: Boolean) {
        val popupsType = if (ifAskAgain) PopupsType.FirstPop else PopupsType.SecondPop
        val operateType = if (isGranted) OperateType.Granted else OperateType.Denied
        val request = Variant.newMap().apply {
            set("ScanQrcodeReportMediaAccessibleFields_kIntegerPopupsType", popupsType.value)
            set("ScanQrcodeReportMediaAccessibleFields_kIntegerAuthorizedType", type.value)
            set("ScanQrcodeReportMediaAccessibleFields_kIntegerOperateType", operateType.value)
        }
        getViewModel().handle(872129, request)
    }

    override fun onShowFlashIcon() {
        super.onShowFlashIcon()
        getViewModel().handle(1092206)
    }

    @VMProperty(name = 501348)
    fun onVerifyQrcodeFailed(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue = $map", null, "unknown_file", "unknown_method", 0)
        onVerifyQrcodeFailed(map.getString("ScanQrcodeVerifyQrcodeFailedFields_kStringMessage"))
    }

    /**
     * super runs first, then the enter-page report carries the camera state (1 granted, 0 not).
     * The permission request follows only when the camera is still not granted.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        val status = context.isPermissionGranted(Manifest.permission.CAMERA)
        val isAuth = if (status) 1 else 0
        val request = Variant.newMap().apply {
            set("ScanQrcodeReportEnterPageFields_kIntegerIsAuthorize", isAuth)
        }
        getViewModel().handle(756496, request)
        if (!context.isPermissionGranted(Manifest.permission.CAMERA)) {
            requestCameraPermission()
        }
    }

    /**
     * result and from are passed to the view model unchanged, under the text and integer keys.
     */
    fun verifyQrCode(result: String, from: Int) {
        if(isViewModelAttached) {
            getViewModel().handle(855157, Variant.newMap().apply {
                set("ScanQrcodeVerifyQrcodeFields_kStringText", result)
                set("ScanQrcodeVerifyQrcodeFields_kIntegerFrom", from)
            })
        } else {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "viewmodel already detached", null, "unknown_file", "unknown_method", 0)
        }
    }

    override val viewModelType: Int get() = 145

    /**
     * Only value is sent to the view model, as an integer in the report map. The same holds for
     * the other two enums.
     */
    enum class PermissionType(val value: Int) {
        Camera(0x1),
        Gallery(0x2)
    }

    enum class PopupsType(val value: Int) {
        FirstPop(0x1),
        SecondPop(0x2)
    }

    enum class OperateType(val value: Int) {
        Denied(0x0),
        Granted(0x1)
    }
}
