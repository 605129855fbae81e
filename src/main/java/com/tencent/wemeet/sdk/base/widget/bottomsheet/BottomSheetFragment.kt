/*
 * Base dialog fragment that shows its content in a BottomSheetDialog and lays the sheet out by
 * orientation. onCreateDialog builds the dialog with the current orientation and this fragment as
 * its parent. onStart and onConfigurationChanged push the current orientation into the dialog,
 * refresh it, then run initDialog, which sets the dim amount and resizes the design_bottom_sheet
 * view. In landscape that view becomes a panel half the longer display side wide with the
 * horizontal indicator, and in portrait a sheet as wide as the shorter side with a top margin and
 * optional custom height. Subclasses tune it through isTopBarIndicatorVisible, getCustomHeight,
 * dimAmount and the show and dismiss hooks.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import kotlin.annotation.AnnotationRetention
import kotlin.math.max
import kotlin.math.min

abstract class BottomSheetFragment : BaseBottomSheetFragment(), BottomSheetDialog.IDialogParent {
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class Orientation

    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class DismissReason

    /**
     * Set in onCreateDialog; it stays null when no context or resources were available, and then
     * the orientation refresh in onStart and onConfigurationChanged is skipped.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Found in initDialog; until then it is null, so updateBottomSheetHeight does nothing before
     * the first start.
     */
    private var mBottomSheet: FrameLayout? = null

    open fun isTopBarIndicatorVisible(): Boolean {
        return true
    }

    /**
     * 0 keeps the layout's own height; in landscape any non-zero value makes the sheet match its
     * parent rather than using the number.
     */
    open fun getCustomHeight(): Int {
        return 0
    }

    /**
     * Copied into the window's dimAmount in initDialog; the default 0 leaves the background
     * undimmed.
     */
    open fun dimAmount(): Float {
        return 0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns off instance retention, so the fragment is recreated rather than kept across
        // configuration changes.
        setRetainInstance(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        if (context != null && context.resources != null) {
            val resource = context.resources!!
            mBottomSheetDialog = BottomSheetDialog(
                context,
                theme
            )
            mBottomSheetDialog!!.setCurrentOrientation(resource.configuration.orientation)
            mBottomSheetDialog!!.setCanceledOnTouchOutside(true)
            mBottomSheetDialog!!.setDialogParent(this)
            // On Android M and later, when the device brand is oppo in any letter case, the light
            // navigation bar flag is assigned to the decor view, which replaces any other
            // systemUiVisibility flags already set there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.BRAND.orEmpty().equals("oppo", ignoreCase = true)) {
                mBottomSheetDialog!!.window!!.apply {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
            return mBottomSheetDialog!!
        }
        // Without a context or its resources, the base class's dialog is returned and
        // mBottomSheetDialog stays null.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (mBottomSheetDialog != null) {
            // The orientation is updated before initDialog runs, so the layout branch chosen there
            // matches the current configuration.
            if (context != null && requireContext().resources != null) {
                mBottomSheetDialog!!.setCurrentOrientation(requireContext().resources!!.configuration.orientation)
                mBottomSheetDialog!!.refreshDialog()
            }
        }
        // Runs on every start, so the sheet layout is reapplied each time the fragment becomes
        // visible.
        initDialog()
        onDialogFragmentShow()
    }

    /** The sheet's dialog has been shown (each time the fragment starts). */
    open fun onDialogFragmentShow() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mBottomSheetDialog != null) {
            // Reorients and refreshes the dialog before initDialog lays the sheet out again for
            // the new orientation.
            mBottomSheetDialog!!.setCurrentOrientation(requireContext().resources!!.configuration.orientation)
            mBottomSheetDialog!!.refreshDialog()
        }
        initDialog()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDismissInvoked(reason: Int) {
        // Passes the dialog's Int dismiss reason, such as one of the DISMISS_REASON_ constants, to
        // the overridable logging hook.
        onLogDialogDismissed(reason)
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onLogDialogDismissed(@DismissReason reason: Int) {}

    /**
     * 设置对话框外部触摸的拦截监听
     *
     * @param touchOutsizeInterceptListener listener
     */
    fun setTouchOutsizeInterceptListener(touchOutsizeInterceptListener: BottomSheetDialog.TouchOutsizeInterceptListener?) {
        // A null listener is ignored, so an existing listener cannot be cleared this way; the call
        // is also dropped if the dialog has not been created yet.
        if (touchOutsizeInterceptListener == null) {
            return
        }
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog!!.setTouchOutsizeInterceptListener(touchOutsizeInterceptListener)
        }
    }

    @Suppress("RedundantNullableReturnType")
    private fun initDialog() {
        // Takes the window of the current dialog and returns early when there is no dialog or no
        // window.
        val window: Window? = if (dialog == null) null else (dialog as BottomSheetDialog?)!!.window
        window ?: return

        val context = context ?: return
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()

        // These metrics feed the width and collapse-offset calculations below.
        wm.defaultDisplay.getMetrics(outMetrics)

        val lp = window.attributes
        lp.dimAmount = dimAmount()
        window.attributes = lp
        // The sheet container is looked up through the dialog's delegate by its
        // design_bottom_sheet id; if it is missing, only the dim amount is applied.
        mBottomSheet = (dialog as BottomSheetDialog?)!!.delegate.findViewById(R.id.design_bottom_sheet)

        if (mBottomSheet != null) {
            val bottomSheet = mBottomSheet
            val verticalIndicator = bottomSheet!!.findViewById<View>(R.id.vertical_indicator)
            val horizontalIndicator = bottomSheet.findViewById<View>(R.id.horizontal_indicator)
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // Only landscape and portrait are handled; any other orientation value leaves the
            // sheet's layout untouched.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getDialog() != null && getDialog()!!.window != null) {
                    getDialog()!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                }
                bottomSheet.background = context.resources.getDrawable(R.drawable.wm_horizontal_bottom_sheet_bg)
                val behavior = HorizontalBottomSheetBehavior.from(bottomSheet)
                // Landscape collapse offset is 80% of the longer side, for example 2340 * 0.8 =
                // 1872 on a 1080 x 2340 display, and the width is half of that side, 1170.
                behavior.setCollapsedOffset(getDialogCollapseOffset(ORIENTATION_LANDSCAPE, outMetrics))
                layoutParams.setMargins(0, 0, 0, 0)
                layoutParams.width = getDialogWidth(ORIENTATION_LANDSCAPE, outMetrics)
                // In landscape a custom height only switches the sheet to MATCH_PARENT; its value
                // is not used.
                if (getCustomHeight() != 0) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // Both branches open the sheet expanded after its collapsed offset has been set.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                verticalIndicator.visibility = View.GONE
                horizontalIndicator.visibility = View.VISIBLE
            } else if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (getDialog() != null && getDialog()!!.window != null) {
                    getDialog()!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                }
                bottomSheet.background = context.resources.getDrawable(R.drawable.wm_vertical_bottom_sheet_bg)
                val statusHeight = BarUtil.getStatusBarHeight()
                // The top margin is dp2FixPx(48f) minus the status bar height, floored at 0; for
                // example 144 - 72 gives 72, while a status bar of 160 gives 0.
                val topY = if (DisplayUtil.dp2FixPx(48f) - statusHeight > 0) DisplayUtil.dp2FixPx(48f) - statusHeight else 0
                layoutParams.setMargins(0, topY, 0, 0)
                val behavior = VerticalBottomSheetBehavior.from(bottomSheet)
                // Portrait collapse offset is 60% of the longer side, for example 2340 * 0.6 =
                // 1404, and the width is the shorter side, 1080.
                behavior.setCollapsedOffset(getDialogCollapseOffset(ORIENTATION_PORTRAIT, outMetrics))
                layoutParams.width = getDialogWidth(ORIENTATION_PORTRAIT, outMetrics)
                val customHeight = getCustomHeight()
                if (customHeight != 0) {
                    layoutParams.height = customHeight
                }
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                // The top indicator appears only if the subclass allows it; the horizontal
                // indicator is always hidden in portrait.
                verticalIndicator.visibility = getVisibility(isTopBarIndicatorVisible())
                horizontalIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Changes the sheet height at runtime. It is ignored until initDialog has found the sheet, and
     * a later initDialog overwrites it when getCustomHeight is non-zero.
     */
    fun updateBottomSheetHeight(height: Int) {
        if (mBottomSheet != null) {
            mBottomSheet!!.layoutParams.height = height
            mBottomSheet!!.requestLayout()
        }
    }

    companion object {
        /**
         * These are this class's own orientation codes and differ from
         * Configuration.ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE (2).
         */
        const val ORIENTATION_PORTRAIT = 0
        const val ORIENTATION_LANDSCAPE = 1

        const val DISMISS_REASON_UNKNOWN = 0
        const val DISMISS_REASON_BACK_PRESSED = 1
        const val DISMISS_REASON_DRAG_TITLE = 2
        const val DISMISS_REASON_DRAG_CONTENT = 3

        private fun getVisibility(visible: Boolean): Int {
            return if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Picks the shorter side for portrait and the longer one for landscape, so the result does
         * not depend on which way the metrics report the rotation.
         */
        private fun getDisplayWidth(@Orientation orientation: Int, metrics: DisplayMetrics): Int {
            return if (orientation == ORIENTATION_PORTRAIT) {
                min(metrics.widthPixels, metrics.heightPixels)
            } else {
                max(metrics.widthPixels, metrics.heightPixels)
            }
        }

        private fun getDisplayHeight(@Orientation orientation: Int, metrics: DisplayMetrics): Int {
            return if (orientation == ORIENTATION_PORTRAIT) {
                max(metrics.widthPixels, metrics.heightPixels)
            } else {
                min(metrics.widthPixels, metrics.heightPixels)
            }
        }

        private fun getDialogWidth(@Orientation orientation: Int, metrics: DisplayMetrics): Int {
            return if (orientation == ORIENTATION_PORTRAIT) {
                getDisplayWidth(orientation, metrics)
            } else {
                // Integer division, so an odd side drops the half pixel, for example 2341 / 2 =
                // 1170.
                getDisplayWidth(orientation, metrics) / 2
            }
        }

        private fun getDialogCollapseOffset(@Orientation orientation: Int, metrics: DisplayMetrics): Int {
            // The fractional offsets are truncated toward zero by toInt.
            return if (orientation == ORIENTATION_PORTRAIT) {
                (getDisplayHeight(orientation, metrics) * 0.6).toInt()
            } else {
                (getDisplayWidth(orientation, metrics) * 0.8).toInt()
            }
        }
    }
}
