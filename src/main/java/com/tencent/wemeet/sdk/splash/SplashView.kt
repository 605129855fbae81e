/*
 * Shows a full-screen splash whose images, labels and click targets come from a view model of type
 * 139, and turns the splash's end state into navigation. The view model pushes UI data into initUi
 * and the skip label into setSkipText, which both write through binding, so onFinishInflate must
 * run first. Taps on the skip label, background and enter image are sent back as handle calls.
 * When onStateChange sees state 2, it routes to a scheme or opens SplashWebActivity, depending on
 * the reason, and then finishes the hosting activity.
 */
package com.tencent.wemeet.sdk.splash

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.databinding.WmActivitySplashBinding
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class SplashView : ConstraintLayout, MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Set only in onFinishInflate, so any view-model callback that arrives before inflation
     * finishes would fail with an uninitialized lateinit access.
     */
    internal lateinit var binding: WmActivitySplashBinding

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @VMProperty(name = 137693)
    fun initUi(res: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "splash res , $res", null, "unknown_file", "unknown_method", 0)

        val hasButton = res.getBoolean("SplashUiDataFields_kBooleanHasButton")
        val validSplashRes = FileUtil.isValidFile(res.getString("SplashUiDataFields_kStringSplashResPath"))
        val validButtonImg = FileUtil.isValidFile(res.getString("SplashUiDataFields_kStringButtonImgPath"))
        // An invalid splash image, or a required button image that is invalid, is reported once to
        // the view model, but loading still goes on below for whichever image is valid. For
        // example, with hasButton true, a valid splash path and a bad button path, the background
        // loads and the button stays visible but empty.
        if (!validSplashRes || (hasButton && !validButtonImg)) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "splash res error, path invalid", null, "unknown_file", "unknown_method", 0)
            getViewModel().handle(237116)
        }
        if (validSplashRes) {
            Glide.with(this).load("file://${res.getString("SplashUiDataFields_kStringSplashResPath")}")
                    .into(binding.ivSplashBackground)
        }
        if (hasButton && validButtonImg) {
            Glide.with(this).load("file://${res.getString("SplashUiDataFields_kStringButtonImgPath")}")
                    .into(binding.ivSlashEnter)
        }
        // Visibility follows hasButton alone, not whether the button image loaded.
        binding.ivSlashEnter.visibility = if (hasButton) View.VISIBLE else View.GONE

        val signType = res.getInteger("SplashUiDataFields_kIntegerAdsSignType").toInt()
        binding.tvAd.text = res.getString("SplashUiDataFields_kStringAdsSignText")
        // The text is always set, but the label shows only for sign type 1.
        binding.tvAd.visibility = if (signType == 1) View.VISIBLE else View.GONE

        val hasUrl = res.getBoolean("SplashUiDataFields_kBooleanHasUrl")
        val hasScheme = res.getBoolean("SplashUiDataFields_kBooleanHasSchemeUrl")
        // Both images accept taps only when there is a URL or scheme to open; otherwise the
        // throttle listeners added in onFinishInflate receive nothing from them.
        binding.ivSplashBackground.isClickable = (hasUrl || hasScheme)
        binding.ivSlashEnter.isClickable = (hasUrl || hasScheme)
    }

    @VMProperty(name = 864981)
    fun setSkipText(skipBtnText: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "splash res , $skipBtnText", null, "unknown_file", "unknown_method", 0)
        binding.tvSkip.text = skipBtnText
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val statusBarHeight = BarUtil.getStatusBarHeight()
        // Binding has to happen before any child is touched; the skip label then gets a top margin
        // equal to the status bar height so it sits below the bar.
        binding = WmActivitySplashBinding.bind(this)
        val layoutParams = binding.tvSkip.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusBarHeight
        // All three views share this view as their listener, and onClick tells them apart by id.
        binding.tvSkip.setOnThrottleClickListener(this)
        binding.ivSlashEnter.setOnThrottleClickListener(this)
        binding.ivSplashBackground.setOnThrottleClickListener(this)
    }

    override fun onStateChange(state: Variant.Map) {
        super.onStateChange(state)

        LoggerHolder.log(6, LogTag.DEFAULT.name, "splash res, state=$state", null, "unknown_file", "unknown_method", 0)
        // Only state 2 is acted on here; every other state just goes through super and the log.
        val currentState = state.getInt("state")
        // state 2: splash is done, route by the reason and close the activity
        if (currentState == 2) {
            val data = state["data"].asMap()
            val scheme = data.getString("scheme")
            val url = data.getString("url")
            val reason = data.getInt("reason")
            // Reasons 1, 2 and 6 navigate only when a scheme exists. Reasons 3 and 4 prefer the
            // URL, opening it in SplashWebActivity, which navigates to the scheme when it
            // finishes; they fall back to the scheme when the URL is empty. For example, reason 4
            // with an empty URL and scheme "s" navigates to "s". Reason 7 passes router_data on as
            // Longs, and other reasons do nothing.
            when (reason) {
                1, 2, 6 -> {
                    if (scheme.isNotEmpty()) {
                        ModuleRuntime.app.routerService.navigate(scheme)
                    }
                }
                3, 4 -> {
                    if (url.isEmpty() && scheme.isNotEmpty()) {
                        ModuleRuntime.app.routerService.navigate(scheme)
                    } else if (url.isNotEmpty()) {
                        val intent = Intent(getActivity(), SplashWebActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("scheme", scheme)
                        this.getActivity().startActivity(intent)
                    }
                }
                7 -> {
                    val routerData = data["router_data"].asMap()
                    val routerDataMap = Variant.ofMap(
                            "time_stamp" to ((routerData.getInteger("time_stamp")).toLong()),
                            "scheme_router_action" to ((routerData.getInteger("scheme_router_action")).toLong()))
                    ModuleRuntime.app.routerService.navigate(scheme, routerDataMap)
                }
                else -> {}
            }
            // The hosting activity is closed for every reason, including right after the web
            // activity is started.
            this.getActivity().finish()
        }
    }

    override val viewModelType: Int get() = 139

    /**
     * Each tapped view maps to its own view-model command; an unknown id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvSkip -> {
                getViewModel().handle(1098646)
            }
            R.id.ivSplashBackground -> {
                getViewModel().handle(205127)
            }
            R.id.ivSlashEnter -> {
                getViewModel().handle(383333)
            }
        }
    }
}
