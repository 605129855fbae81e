/*
 * Provides a permission handler that reads its dialog texts and permission name once from a
 * parameter map at construction. Its guide-dialog buttons forward optional action codes to the
 * view's view model. Grant and denial do nothing here, and the rationale is never forced.
 * Subclasses that override onGuideDialogButtonClicked must call super to keep the forwarding.
 */
package com.tencent.wemeet.sdk.permissionutils

import androidx.annotation.CallSuper
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

open class PermissionHandlerDefaultImpl(
    val view: MVVMView<*>,
    params: Variant.Map,
    val positiveAction: Int? = null,
    val negativeAction: Int? = null
) : IPermissionHandler {

    /**
     * Each value is read once here, so later changes to params are not seen.
     */
    private val content = params.getString("guide_text")
    private val title = params.getString("guide_title")
    private val rationale = params.getString("rationale_text")
    private val positiveText = params.getString("confirm_button_text")
    private val negativeText = params.getString("cancel_button_text")

    override val permission = params.getString("permission")

    /**
     * Any unlisted type, for example 7, gives null.
     */
    override fun getDialogText(type: Int): String? {
        return when (type) {
            IPermissionHandler.TEXT_TYPE_TITLE -> title
            IPermissionHandler.TEXT_TYPE_POSITIVE -> positiveText
            IPermissionHandler.TEXT_TYPE_NEGATIVE -> negativeText
            IPermissionHandler.TEXT_TYPE_CONTENT -> content
            IPermissionHandler.TEXT_TYPE_RATIONALE_CONTENT -> rationale
            else -> null
        }
    }

    override fun onPermissionGranted(permission: String) {

    }

    override fun onPermissionDenied(permission: String, ifAskAgain: Boolean) {

    }

    @CallSuper
    override fun onGuideDialogButtonClicked(type: Int) {
        val viewModel = view.getViewModel()
        when (type) {
            IPermissionHandler.BTN_TYPE_POSITIVE -> {
                // A null action skips the view model entirely.
                positiveAction?.let { viewModel.handle(it) }
            }

            IPermissionHandler.BTN_TYPE_NEGATIVE -> {
                negativeAction?.let { viewModel.handle(it) }
            }
        }
    }

    override fun getForceShowRationale(): Boolean = false
}
