package com.tencent.wemeet.sdk.base.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.R

/**
 * A themed dialog over a wm_dialog_wemeet_custom style layout: after setContentView, subclasses
 * reach its title, button row and buttons (null where the layout has none), and the window takes
 * the colour getBackgroundColorId names.
 */
open class CustomDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    protected var tvDialogTitle: TextView? = null
    protected var llDialogBottom: LinearLayout? = null
    protected var btnNegative: Button? = null
    protected var btnPositive: Button? = null

    @ColorRes
    open fun getBackgroundColorId(): Int = android.R.color.transparent

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onContentSet()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        onContentSet()
    }

    private fun onContentSet() {
        tvDialogTitle = findViewById(R.id.tvDialogTitle)
        llDialogBottom = findViewById(R.id.llDialogBottom)
        btnNegative = findViewById(R.id.btnNegative)
        btnPositive = findViewById(R.id.btnPositive)
        window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, getBackgroundColorId())))
    }
}
