/*
 * Shows a shared web page inside a meeting and links it to a view model of type 5. Methods marked
 * with VMProperty take state pushed from the view model: the URL to load, loading and failure
 * states, enter mode, switch tips and switch icon visibility. User clicks, orientation changes and
 * hide-loading callbacks from the embedded ShareDocWebVIew go back through getViewModel().handle
 * with numeric ids. The binding exists only after onFinishInflate, so every property handler
 * depends on inflation finishing first.
 */
package com.tencent.wemeet.module.webshare.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.webshare.R
import com.tencent.wemeet.module.webshare.databinding.WmWebShareInmeetingViewBinding
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.widget.popup.WMPopovers

@WemeetModule(name = "web_share")
class WebShareInmeetingView : ConstraintLayout, MVVMView<StatefulViewModel> ,ShareDocWebVIew.OnHideLoadingListener {
    /**
     * Assigned in onFinishInflate, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WmWebShareInmeetingViewBinding
    /**
     * Holds at most one popover at a time; its dismiss listener resets this to null, so the next
     * tip builds a new one.
     */
    var mPopTips: WMPopovers? = null
    override val viewModelType: Int
        get() = 5
    /**
     * Last orientation sent to the view model; onConfigurationChanged compares against it to skip
     * repeat reports.
     */
    var screenOrientation = Configuration.ORIENTATION_UNDEFINED
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)


    /**
     * The view model only receives a landscape flag, so portrait and undefined orientations are
     * both sent as false.
     */
    private fun notifyScreenOrientation(orientation: Int) {
        screenOrientation = orientation
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "notify screenOrientation = $screenOrientation",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        getViewModel().handle(
            835684,
            Variant.ofBoolean(screenOrientation == Configuration.ORIENTATION_LANDSCAPE))
    }

    @VMProperty(name = 744696)
    fun hideLoadingDialog() {
        binding.webview.dismissLoading()
    }

    @VMProperty(name = 315042)
    fun loadWebUrl(url: String) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "url = $url",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        binding.webview.loadUrl(url)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a real orientation change is reported, and the tip is dismissed because its anchor
        // may move. Margins are still refreshed on every configuration change.
        if (newConfig.orientation != screenOrientation) {
            notifyScreenOrientation(newConfig.orientation)
            mPopTips?.dismiss()
        }
        updateUI()
    }

    @VMProperty(name = 490668)
    fun onEnter(enter: Boolean) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onEnter = $enter",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // The cast requires the content's parent to be a FrameLayout. Setting the params back
        // afterwards makes the new margins take effect.
        val lp = binding.webShareContent.layoutParams as FrameLayout.LayoutParams
        // Entering removes both margins so the content fills the view. Leaving reserves a top
        // strip and the height of the bottom meeting panel.
        if (enter) {
            lp.topMargin = 0
            lp.bottomMargin = 0
        } else {
            lp.topMargin = context.resources.getDimensionPixelSize(R.dimen.wm_web_share_inmeeting_layout_top_margin)
            lp.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.wm_in_meeting_bottom_panel_min_height)
        }
        binding.webShareContent.layoutParams = lp
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding must come first, because every later step and every property handler reads it.
        binding = WmWebShareInmeetingViewBinding.bind(this)
        binding.webview.visibility = View.VISIBLE
        binding.webShareSwitchVideo.setOnThrottleClickListener {
            getViewModel().handle(948325)
        }

        binding.webview.reloadingBtn.setOnClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "reload", null, "unknown_file", "unknown_method", 0)
            getViewModel().handle(160535)
        }
        // Registers this view so that hide-loading callbacks from the web view reach the view
        // model through onHideLoading.
        binding.webview.listeren = this
        updateUI()

        // The URL dialog appears only when debug tools are enabled; otherwise its button is
        // removed from the layout.
        if (VersionInfo.isDebugToolsEnabled()) {
            binding.webShareDebug.visibility = View.VISIBLE
            binding.webShareDebug.setOnClickListener {

                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                val inflater = LayoutInflater.from(context)
                val dialogView = inflater.inflate(R.layout.wm_web_share_debug_dialog, null)
                builder.setView(dialogView)
                val text = dialogView.findViewById<EditText>(R.id.web_share_edit_url)
                builder.setPositiveButton("ok") { _, _ ->
                    val url = text.text.toString()
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url", null, "unknown_file", "unknown_method", 0)
                    if (url.startsWith("https:")) {
                        binding.webview.loadUrl(url)
                    }
                }
                val dialog = builder.create()
                dialog.show()
            }
        } else {
            binding.webShareDebug.visibility = View.GONE
        }
    }

    override fun onHideLoading(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onHideLoading", null, "unknown_file", "unknown_method", 0)
        // Forwards the action/param map built by ShareDocWebVIew unchanged.
        getViewModel().handle(921618, params)
    }

    @VMProperty(name = 1002683)
    fun onLoadFailed(visible: Boolean) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onLoadFailed visible = $visible",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // The flag is negated, so a true failure state calls updateVisible(false) on the web view.
        binding.webview.updateVisible(!visible)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The first orientation report waits for this call, because no view model exists to handle
        // it earlier.
        notifyScreenOrientation(resources.configuration.orientation)
    }

    @VMProperty(name = 164502)
    fun showLoadingDialog(data: String) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "showLoadingDialog data = $data",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        binding.webview.showCommonLoading(data, true)
    }


    @VMProperty(name = 820136)
    fun showSwitchVideoTips(data: Variant.Map) {
        val visible = data.getBoolean("WebShareInmeetingExtensionViewModelVideoModeSwitchTipsFields_kBooleanVideoModeSwitchTipsDataTipsVisible")
        val text = data.getString("WebShareInmeetingExtensionViewModelVideoModeSwitchTipsFields_kStringVideoModeSwitchTipsDataTipsText")
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "showSwitchVideoTips visible = $visible txt = $text",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // An existing popover is reused and only its text is replaced. If the switch button is
        // hidden, the popover is still created and kept, but it is not shown.
        if (visible) {
            if (mPopTips == null) mPopTips = WMPopovers(context, Gravity.TOP, false)
            mPopTips?.apply {
                popupText = text
                setDismissListener {
                    mPopTips = null
                }
                if (binding.webShareSwitchVideo.visibility == View.VISIBLE) {
                    show(binding.webShareSwitchVideo)
                }else{
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "web_share_switchVideo is not visible", null, "unknown_file", "unknown_method", 0)
                }
            }
        } else {
            mPopTips?.dismiss()
        }
    }

    @VMProperty(name = 652678)
    fun updateSwitchIconUI(visible: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateSwitchIconUI visible = $visible", null, "unknown_file", "unknown_method", 0)
        binding.webShareSwitchVideo.setVisible(visible)
        // Hiding the icon also dismisses its tip, since the tip is anchored to that icon.
        if (!visible) mPopTips?.dismiss()
    }

    fun updateUI() {
        // The unqualified LayoutParams here is ConstraintLayout.LayoutParams, inherited by this
        // class. An undefined orientation matches neither branch, so the margin is left as it was.
        val lp = binding.webShareSwitchVideo.layoutParams as LayoutParams
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                lp.bottomMargin =
                    resources.getDimensionPixelSize(R.dimen.wm_web_share_switch_btn_margin_port)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                lp.bottomMargin =
                    resources.getDimensionPixelSize(R.dimen.wm_web_share_switch_btn_margin_land)
            }
        }
    }
}
