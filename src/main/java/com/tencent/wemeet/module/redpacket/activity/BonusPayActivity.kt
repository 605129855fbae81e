/*
 * Shows the bonus payment screen as a window sized to the current orientation: a narrow panel
 * pinned to the right in landscape, or a full-width sheet below the status bar in portrait.
 * changeTheme does the sizing and styling, and it runs on every resume, every configuration change
 * and every change to any watched navigation-bar setting. In landscape a horizontal bottom-sheet
 * behavior is attached to BonusPayView, and its callback finishes the activity when the sheet
 * reports state 5. The settings observer is registered in onResume and unregistered in onPause,
 * which also leaves immersive mode so the next resume applies it again.
 */
package com.tencent.wemeet.module.redpacket.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetBehavior
import com.tencent.wemeet.sdk.base.widget.bottomsheet.HorizontalBottomSheetBehavior
import com.tencent.wemeet.sdk.security.Privacy
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.ScreenUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The layout comes from layoutId, which getLayoutId returns; the default is the bonus pay layout.
 */
class BonusPayActivity(private val layoutId: Int = R.layout.wm_red_packet_activity_bonus_pay) :
    BaseActivity() {

    /**
     * Tracks whether BonusPayView is in immersive mode, so changeTheme calls enterImmersiveMode or
     * leaveImmersiveMode only when the orientation no longer matches it, not on every pass.
     */
    private var isInImmersiveMode: Boolean = false

    /**
     * Attached to BonusPayView's layout params only in landscape; changeTheme removes it again in
     * portrait.
     */
    private val mBottomSheetBehavior = HorizontalBottomSheetBehavior<BonusPayView>()

    override fun beforeSuperOnCreate(savedInstanceState: Bundle?) {
        super.beforeSuperOnCreate(savedInstanceState)
        val orientation = resources.configuration.orientation
        // Picks the enter animation by orientation: in from the right in landscape, up from the
        // bottom otherwise, with 0 meaning no animation for the outgoing activity.
        overridePendingTransition(
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) R.anim.wm_redpacket_anim_in_from_right
            else R.anim.wm_redpacket_slide_in_bottom, 0
        )
    }

    override fun finish() {
        super.finish()
        val orientation = resources.configuration.orientation
        // Called after super.finish so the exit animation matches the orientation at close time,
        // mirroring the entry direction.
        overridePendingTransition(
            0,
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) R.anim.wm_redpacket_anim_out_to_right
            else R.anim.wm_redpacket_slide_out_bottom
        )
    }

    override fun getLayoutId(): Int = layoutId

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-runs the window sizing, so rotating while the screen is open switches between the
        // side panel and the full-width layout.
        changeTheme()
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // With no intent the sheet callback is never attached, so reaching state 5 would not
        // finish the activity.
        if (intent == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "intent is unexpected null!", null, "unknown_file", "unknown_method", 0)
            return
        }
        mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback)
        mBottomSheetBehavior.setHideable(true)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so repeated pause and resume cycles never leave
        // the same observer registered twice.
        contentResolver.unregisterContentObserver(mNavigationStatusObserver)
        dismissLoading()
        // Immersive mode is left and the flag cleared, so changeTheme on the next resume enters it
        // again if the screen is still in landscape.
        findViewById<BonusPayView>(R.id.bonusPayView).apply {
            leaveImmersiveMode()
        }
        isInImmersiveMode = false
    }

    override fun onResume() {
        super.onResume()
        changeTheme()
        registerContentProviderChanged()
    }

    private fun changeTheme() {
        val orientation = resources.configuration.orientation
        val isLandScape = orientation == Configuration.ORIENTATION_LANDSCAPE
        val bonusPayBg = findViewById<BonusPayView>(R.id.bonusPayView)
        val headerView = findViewById<HeaderView>(R.id.bonusPayHeaderView)
        // Immersive mode changes only on a mismatch: it is entered when landscape and not yet
        // immersive, and left when portrait and still immersive.
        if (isInImmersiveMode && !isLandScape) {
            bonusPayBg.leaveImmersiveMode()
            isInImmersiveMode = false
        } else if (!isInImmersiveMode && isLandScape) {
            bonusPayBg.enterImmersiveMode()
            isInImmersiveMode = true
        }

        val params = window.attributes
        val rootView = window.decorView
        val displayMetrics = DisplayMetrics()
        // Real metrics cover the whole display including system bars, which is why portrait
        // subtracts the navigation bar height itself.
        window.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val topMarin = BarUtil.getStatusBarHeight()
        LoggerHolder.log(
            7, LogTag.DEFAULT.name,
            "window height: ${displayMetrics.heightPixels}, width: ${displayMetrics.widthPixels}, topMargin: $topMarin",
            null, "unknown_file", "unknown_method", 0
        )
        // Example: on a 2400x1080 landscape display with an 80 px status bar and a 900 px panel
        // width, the height is 1000, rightMarin is 1500, so x is 1500 and y is 80. The collapsed
        // offset becomes 540. x is clamped to 0 if the panel is wider than the screen.
        if (isLandScape) {
            params.height = displayMetrics.heightPixels - topMarin
            params.width = resources.getDimensionPixelSize(R.dimen.wm_red_packet_window_width_land)
            val rightMarin = displayMetrics.widthPixels - params.width
            params.x = if (rightMarin > 0) rightMarin else 0
            params.y = topMarin
            bonusPayBg.setBackgroundResource(R.drawable.wm_red_packet_land_bg_corner)
            headerView.setBackgroundResource(R.drawable.wm_red_packet_land_header_view_bg)
            window.setWindowAnimations(R.style.WMdialogWindowAnimLand)
            (bonusPayBg.layoutParams as CoordinatorLayout.LayoutParams).behavior = mBottomSheetBehavior
            mBottomSheetBehavior.setCollapsedOffset((params.width * 0.6).toInt())
            // The sheet is put into state 3 each time landscape is applied.
            mBottomSheetBehavior.setState(3)
        } else {
            // Example: on a 1080x2400 portrait display with an 80 px status bar and a 130 px
            // navigation bar, 2400 - 80 - 130 = 2190 px high; a zero or negative result gives
            // height 0.
            val navigationBarOffset = displayMetrics.heightPixels - topMarin - ScreenUtils.getNavigationBarHeight(this)
            params.height = if (navigationBarOffset <= 0) 0 else navigationBarOffset
            params.width = displayMetrics.widthPixels
            params.x = 0
            params.y = getCompatibleTopMarginOnVertical()
            params.gravity = Gravity.TOP
            bonusPayBg.setBackgroundResource(BaseR.color.background_material_light)
            headerView.setBackgroundResource(BaseR.color.background_material_light)
            window.setWindowAnimations(R.style.WMdialogWindowAnim)
            (bonusPayBg.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
        }
        // Reassigning the attributes makes the window manager apply the new size and position, and
        // requestLayout then lays out the content again.
        window.attributes = params
        rootView.requestLayout()
    }

    private fun getCompatibleTopMarginOnVertical(): Int {
        // PBEM00 devices get no top margin
        return if (Privacy.MODEL.equals("PBEM00", true)) 0 else BarUtil.getStatusBarHeight()
    }

    private val mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback {
            override fun onStateChanged(bottomSheet: View, newState: Int, isTouchingScrollingChild: Boolean) {
                // Reaching state 5 finishes the activity, and finish then plays the
                // orientation-matched exit animation.
                if (newState == 5) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onDragRelease() {
                findViewById<BonusPayView>(R.id.bonusPayView).requestLayout()
            }
        }

    /**
     * Every key is watched with descendants included, and all of them share one observer, so a
     * change to any of them reruns changeTheme.
     */
    private fun registerContentProviderChanged() {

        //手势操作切换
        contentResolver.registerContentObserver(
            Settings.Secure.getUriFor("navigation_gesture_on"), true,
            mNavigationStatusObserver
        )

        //隐藏导航栏
        contentResolver.registerContentObserver(
            Settings.Secure.getUriFor("manual_hide_navigationbar"), true,
            mNavigationStatusObserver
        )

        // The remaining keys are read from the global settings table rather than the secure one.
        contentResolver.registerContentObserver(
            Settings.Global.getUriFor("force_fsg_nav_bar"), true,
            mNavigationStatusObserver
        )

        contentResolver.registerContentObserver(
            Settings.Global.getUriFor("navigationbar_hide_bar_enabled"), true,
            mNavigationStatusObserver
        )

        contentResolver.registerContentObserver(
            Settings.Global.getUriFor("navigationbar_is_min"),
            true, mNavigationStatusObserver
        )
    }

    private val mNavigationStatusObserver: ContentObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                changeTheme()
            }
        }

    companion object {

        const val NORMAL_BONUS_TAG: Int = 1
        const val RANDOM_BONUS_TAG: Int = 0

        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BonusPayActivity::class.java)
        }
    }
}
