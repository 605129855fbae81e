/*
 * Builds the dialog's view tree in code: a CoordinatorLayout with a full-screen view that catches
 * outside taps, under a sheet FrameLayout that holds a column of two indicator views and the
 * content. The sheet starts with a VerticalBottomSheetBehavior. refreshDialog swaps the gravity
 * and behaviour from whatever orientation setCurrentOrientation stored last, so it must be called
 * after that setter. A back press goes to the IDialogParent first, and only if it is not taken is
 * the parent told the reason and the dialog closed.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tencent.wemeet.module.base.R

/**
 * The dialog of BottomSheetFragment: its content sits in a sheet (id design_bottom_sheet) at the
 * bottom in portrait and at the side in landscape, with a drag indicator above or beside it. A tap
 * outside the sheet cancels the dialog unless a TouchOutsizeInterceptListener takes it.
 */
class BottomSheetDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    /**
     * The fragment hosting this dialog: asked first on back, told why the dialog went away.
     */
    interface IDialogParent {
        /**
         * Returning true takes the back press: the dialog then neither reports a dismiss nor
         * closes.
         */
        fun onBackPressed(): Boolean

        fun onDismissInvoked(reason: Int)
    }

    interface TouchOutsizeInterceptListener {
        /**
         * @return true when the touch outside the sheet is taken by onTouchOutsizeInterceptCallback
         * and must not cancel the dialog
         */
        fun shouldTouchOutsizeIntercept(): Boolean

        fun onTouchOutsizeInterceptCallback()
    }

    private var dialogParent: IDialogParent? = null
    private var touchOutsizeInterceptListener: TouchOutsizeInterceptListener? = null
    /**
     * Read only by refreshDialog; wrapInSheet always starts in the portrait layout.
     */
    private var currentOrientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * The window fills the screen, so taps beside the sheet land inside it and the dialog's own
     * outside-touch rule never fires. This copy lets the outside view apply the rule instead.
     */
    private var canceledOnTouchOutside = true
    private var contentView: View? = null

    init {
        // Window features must be requested before any content is set, so this runs at
        // construction.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A full-screen transparent window lets the coordinator place the sheet at the bottom
            // or the edge and lets the outside view cover the rest.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun setDialogParent(parent: IDialogParent) {
        dialogParent = parent
    }

    fun setCurrentOrientation(orientation: Int) {
        currentOrientation = orientation
    }

    fun setTouchOutsizeInterceptListener(listener: TouchOutsizeInterceptListener) {
        touchOutsizeInterceptListener = listener
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        canceledOnTouchOutside = cancel
    }

    override fun setContentView(view: View) {
        contentView = view
        super.setContentView(wrapInSheet(view))
    }

    override fun setContentView(layoutResID: Int) {
        // Inflating with a null root drops the layout params of the XML root; wrapInSheet gives
        // the view its own.
        setContentView(layoutInflater.inflate(layoutResID, null))
    }

    /**
     * Lays the sheet out again for the current orientation.
     */
    fun refreshDialog() {
        // Before content is set there is no sheet, and the call does nothing.
        val sheet = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val lp = sheet.layoutParams as CoordinatorLayout.LayoutParams
        // Landscape puts the sheet at the bottom right; portrait puts it at the bottom centre.
        lp.gravity = if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            Gravity.END or Gravity.BOTTOM
        } else {
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        // A new behaviour is made on every call, so hideable, collapsed offset and callback set on
        // the previous one do not carry over.
        lp.behavior = if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            HorizontalBottomSheetBehavior<View>()
        } else {
            VerticalBottomSheetBehavior<View>()
        }
        // Assigning the params again triggers a layout, so the new behaviour places the sheet at
        // once.
        sheet.layoutParams = lp
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun wrapInSheet(view: View): View {
        val coordinator = CoordinatorLayout(context)
        val outside = View(context).apply {
            setOnClickListener {
                // An intercept listener that takes the tap runs its callback, and the dialog stays
                // open.
                touchOutsizeInterceptListener?.takeIf { it.shouldTouchOutsizeIntercept() }?.let {
                    it.onTouchOutsizeInterceptCallback()
                    return@setOnClickListener
                }
                // The isShowing check stops a second cancel during the dismissal.
                if (canceledOnTouchOutside && isShowing) {
                    cancel()
                }
            }
        }
        coordinator.addView(outside, CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val sheet = FrameLayout(context).apply {
            id = R.id.design_bottom_sheet
            // A clickable sheet takes its own taps, so they do not fall through to the outside
            // view beneath it.
            isClickable = true
        }
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Both indicators are full width and INDICATOR_HEIGHT_PX tall; the horizontal one stays
        // GONE until other code shows it by id.
        column.addView(View(context).apply { id = R.id.vertical_indicator }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, INDICATOR_HEIGHT_PX))
        column.addView(View(context).apply {
            id = R.id.horizontal_indicator
            visibility = View.GONE
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, INDICATOR_HEIGHT_PX))
        (view.parent as? ViewGroup)?.removeView(view)
        column.addView(view, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        sheet.addView(column)
        coordinator.addView(sheet, CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
            // Always vertical at first, whatever currentOrientation holds.
            behavior = VerticalBottomSheetBehavior<View>()
        })
        return coordinator
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (dialogParent?.onBackPressed() == true) {
            return
        }
        // Reached only when the parent did not take the back press.
        dialogParent?.onDismissInvoked(BottomSheetFragment.DISMISS_REASON_BACK_PRESSED)
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    private companion object {
        /**
         * Raw pixels, not dp, so the indicator's physical height changes with screen density.
         */
        const val INDICATOR_HEIGHT_PX = 12
    }
}
