/*
 * Turns CustomDialog into a package-update prompt. When a layout resource is set, it finds the
 * update views, hides the standard title and reveals the update block. The text setters return the
 * dialog for chaining. They do nothing until setContentView(Int) has run, because the views stay
 * null before that.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.base.R

class PackageUpdateDialog(ctx: Context, themeResId: Int) : CustomDialog(ctx, themeResId) {

    private var dialogContentPackageUpdateInclude: View? = null
    private var tvFeatureDescription: TextView? = null
    private var tvPackageVersion: TextView? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        dialogContentPackageUpdateInclude = findViewById(R.id.dialogContentPackageUpdateInclude)
        tvFeatureDescription = findViewById(R.id.tvFeatureDescription)
        tvPackageVersion = findViewById(R.id.tvPackageVersion)
        tvDialogTitle?.visibility = View.GONE

        dialogContentPackageUpdateInclude?.visibility = View.VISIBLE

        // 设置可滚动
        tvFeatureDescription?.movementMethod = ScrollingMovementMethod.getInstance()
    }

    /**
     * 设置更新描述
     */
    fun setFeatureDescription(text: String): PackageUpdateDialog {
        tvFeatureDescription?.text = text
        return this
    }

    /**
     * 设置更新版本号
     */
    fun setVersionText(text: String): PackageUpdateDialog {
        tvPackageVersion?.text = text
        return this
    }

    /**
     * Supplies CustomDialog with the blurred-background color resource.
     */
    override fun getBackgroundColorId()
            = R.color.wm_dialog_gaussian_blur_background
}
