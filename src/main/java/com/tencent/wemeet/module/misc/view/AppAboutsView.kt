package com.tencent.wemeet.module.misc.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.misc.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.misc.activity.AppAboutActivity
import com.tencent.wemeet.module.misc.databinding.WmAppAboutsViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.ExportUtil
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.CheckUpdateView
import com.tencent.wemeet.sdk.uikit.toast.SystemToast
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.MenuView

/**
 *
 * 设置-关于wemeet
 */
@WemeetModule(name = "misc")
class AppAboutsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>, View.OnClickListener {

    companion object {
        /**
         * Each key is the data key read for one list slot, and its index is that slot's position
         * in propList, so keys and item order must stay aligned.
         */
        val props = arrayOf(
            "feed_back", // index = 0
        )
    }

    /**
     * Holds one MenuItem per props entry until onBindUIData filters it; this same list object is
     * handed to rvAboutItems.
     */
    private val propList = arrayListOf<MenuView.MenuItem>()
    /**
     * Both links stay null until onBindUIData runs, and onClick ignores taps on their text while
     * they are null.
     */
    private var mPrivateProtocolLink: String? = null
    private var mSoftwareProtocolLink: String? = null
    private val clickToReport = ClickToShareLog()
    private val clickToShowX5Debug = ClickToShowX5Debug()

    /**
     * Inflating with this as parent attaches the layout's children directly to this
     * ConstraintLayout, so the bound views exist before onFinishInflate.
     */
    val binding = WmAppAboutsViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Builds props.size items: with one key the range 0 until 0 adds nothing and the next line
        // adds the single type-0 item, so propList[0] lines up with "feed_back".
        for (i in 0 until props.size - 1) {
            propList.add(produceMenuItem())
        }
        propList.add(produceMenuItem(0))
    }

    private fun initClickListener() {
        binding.apply {
            tvPrivateProtocol.setOnClickListener(this@AppAboutsView)
            tvTermService.setOnClickListener(this@AppAboutsView)
            tvAppVersion.setOnClickListener(this@AppAboutsView)
            tvCopyRightSecLine.setOnClickListener(this@AppAboutsView)
        }
    }


    @VMProperty(name = 480401)
    fun onBindCopyRightFirstLine(data: String) {
        binding.tvCopyRightFirLine.text = data
    }

    @VMProperty(name = 480402)
    fun onBindCopyRightSecLine(data: String) {
        binding.tvCopyRightSecLine.text = data
    }

    @VMProperty(name = 480403)
    fun onBindContact8000(data: Variant.Map) {
        binding.tvContact8000.text = data.getString("text")
        binding.tvContact8000.visibility = if (data.getBoolean("visible")) View.VISIBLE else View.GONE
    }

    private fun onBindAnd(s: String) {
        binding.tvAnd.text = s
    }

    private fun onBindPrivice(data: Variant.Map) {
        binding.tvPrivateProtocol.text = data.getString("title")
        mPrivateProtocolLink = data.getString("url")
    }

    private fun onBindTermService(data: Variant.Map) {
        binding.tvTermService.text = data.getString("title")
        mSoftwareProtocolLink = data.getString("url")
    }

    /**
     * Every item starts with an empty label, which onBindUIData treats as the sign that the data
     * did not supply that entry.
     */
    private fun produceMenuItem(type: Int = 0): MenuView.MenuItem =
        MenuView.MenuItem(type).apply {
            labelStr = ""
            isClickable = true
        }


    @VMProperty(name = 480400)
    fun onBindUIData(data: Variant.Map) {
        // Rebuild one item per entry in props, since an earlier bind may have removed some.
        propList.clear()
        for (i in 0 until props.size - 1) {
            propList.add(produceMenuItem())
        }
        propList.add(produceMenuItem(0))
        // Only keys present in data fill their slot, and red_dot counts only when that key exists
        // and is true.
        props.forEachIndexed { index, value ->
            if (data.has(value)) {
                // The entry map is copied before its fields are read.
                val d = data[value].asMap().copy()
                propList[index].apply {
                    labelStr = d.getString("title")
                    hasRedDot = d.has("red_dot") && d.getBoolean("red_dot")
                    this.url = d.getString("url")
                }
            }
        }

        // drop the items that got no label
        val iterator = propList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (TextUtils.isEmpty(item.labelStr)) {
                iterator.remove()
            }
        }

        binding.rvAboutItems.setMenuItems(propList)

        // remove the first item if not enable feedback
        if (!data.getBoolean("is_enable_feed_back") && propList.isNotEmpty()) {
            // This removes position 0 of the already filtered list, which holds the feed_back item
            // only when that entry had a title.
            propList.removeAt(0)
            binding.rvAboutItems.setMenuItems(propList)
        }
        // Refreshes the adapter after the list may have been set twice; the call is skipped when
        // no adapter is attached.
        binding.rvAboutItems.adapter?.notifyDataSetChanged()

        // app version
        onBindVersionText(data.getString("version_text"))

        // 设置底部协议
        onBindTermService(data["terms_service"].asMap())
        // The URLs stored here are what onClick opens later for tvPrivateProtocol and
        // tvTermService.
        onBindPrivice(data["privacy"].asMap())
        onBindAnd(data.getString("and"))
    }

    fun onBindVersionText(verText: String) {
        binding.tvAppVersion.text = verText
    }

    override fun onClick(v: View) {
        when {
            // Each protocol tap reports its code to the view model and then opens the stored URL;
            // with no URL bound, neither step happens.
            v.id == R.id.tvPrivateProtocol -> {
                mPrivateProtocolLink?.let {
                    getViewModel().handle(6)
                    GestureUIWebViewActivity.openUrl(getActivity(), it)
                }
            }
            v.id == R.id.tvTermService -> {
                mSoftwareProtocolLink?.let {
                    getViewModel().handle(7)
                    GestureUIWebViewActivity.openUrl(getActivity(), it)
                }
            }
            v.id == R.id.tvAppVersion -> {
                clickToReport.onClick(v)
            }

            v.id == R.id.tvCopyRightSecLine -> {
                clickToShowX5Debug.onClick(v)
            }
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.rvAboutItems.apply {
            setMenuItems(propList)
            // Type 2 items report handle(1) and forward the click to the child view at that
            // position if it is a CheckUpdateView; any other item reports handle(2) only when it
            // carries a URL.
            setItemOnClickListener { position, itemData ->
                when (itemData.itemType) {
                    2 -> {
                        // 检查更新
                        getViewModel().handle(1)
                        val item = getChildAt(position)
                        if (item is CheckUpdateView) {
                            item.onClick()
                        }
                    }
                    else -> {
                        if (itemData.url != null) {
                            getViewModel().handle(2)
                        }
                    }
                }
            }
        }
        // Listeners are set here, after super.onFinishInflate, once the bound views are ready.
        initClickListener()
    }

    @VMProperty(name = 480404)
    fun onUpdateClickCountToReport(param: Variant.Map) {
        // The same count becomes the threshold of both tap counters.
        val count = param.getInt("count")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "count $count", null, "unknown_file", "unknown_method", 0)
        clickToReport.updateCount(count)
        clickToShowX5Debug.updateCount(count)
    }

    @VMProperty(name = 480405)
    fun onShareAllLogs(param: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShareAllLogs: $param", null, "unknown_file", "unknown_method", 0)
        val path = param.getString("zip_path")
        // Ends the share flow started by clickToReport; share resets that counter and unlocks
        // further taps.
        clickToReport.share(context, path)
    }

    /**
     * Counts rapid taps: each tap below the threshold increments counting and re-posts a
     * one-second reset, so a one-second pause starts the count over. With the default of 8, taps
     * one to eight raise counting to 8, and the ninth sends handle(8), sets finishClicking and
     * shows a loading indicator or a toast. Further taps are ignored until share runs.
     */
    inner class ClickToShareLog {

        private var counting: Int = 0

        private var finishClicking: Boolean = false

        private var clickCountToShare: Int = 8


        fun updateCount(count: Int) {
            clickCountToShare = count
        }

        private val runnable: ClearClickCountRunnable = ClearClickCountRunnable()

        fun destroy(v: View) {
            v.removeCallbacks(runnable)
        }

        fun onClick(v: View) {
            // Blocks taps while a share request is pending; only share clears this flag.
            if (finishClicking) return

            if (counting >= clickCountToShare) {
                getViewModel().handle(8)
                // 防止重复点击
                finishClicking = true
                // Inside AppAboutActivity a loading indicator is shown, which share dismisses
                // later; anywhere else a system toast is shown instead.
                if (v.context is AppAboutActivity) {
                    (v.context as AppAboutActivity).showLoading(v.context.getString(BaseR.string.wm_profile_about_sharing_log))
                } else {
                    SystemToast.makeText(
                        context,
                        BaseR.string.wm_profile_about_sharing_log
                    ).show()
                }
            } else {
                counting++

                v.removeCallbacks(runnable)
                // Removing the old callback first keeps only one reset pending, so the one-second
                // window restarts from the latest tap.
                v.postDelayed(runnable, 1000)
            }
        }

        /**
         * Dismisses the loading indicator and resets both fields so counting starts again at zero.
         * It then opens the file with other apps, or shows a failure toast when the path is empty.
         */
        fun share(context: Context, path: String) {
            if (context is AppAboutActivity) {
                context.dismissLoading()
            }
            finishClicking = false
            counting = 0
            if (!path.isNullOrEmpty()) {
                ExportUtil.openFileByOtherApps(context, path)
                return
            }

            WmToast.makeText(context, BaseR.string.wm_profile_about_share_log_fail).show()
        }


        inner class ClearClickCountRunnable : Runnable {
            override fun run() {
                counting = 0
            }
        }

    }

    /**
     * Uses the same rapid-tap counting as ClickToShareLog but has no lock: once counting has
     * reached the threshold, the next tap opens tbsUrl in the web view activity and sets counting
     * back to zero.
     */
    inner class ClickToShowX5Debug {

        private var counting: Int = 0

        private var clickCountToShare: Int = 8

        fun updateCount(count: Int) {
            clickCountToShare = count
        }

        private val runnable: ClearClickCountRunnable = ClearClickCountRunnable()

        fun destroy(v: View) {
            v.removeCallbacks(runnable)
        }

        fun onClick(v: View) {
            if (counting >= clickCountToShare) {
                // open webpage
                GestureUIWebViewActivity.openUrl(getActivity(), tbsUrl)
                counting = 0
            } else {
                counting++
                v.removeCallbacks(runnable)
                v.postDelayed(runnable, 1000)
            }
        }

        private val tbsUrl = "https://debugtbs.qq.com"

        inner class ClearClickCountRunnable : Runnable {
            override fun run() {
                counting = 0
            }
        }

    }


    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sends handle(0) right after the base attach.
        vm.handle(0)
    }

    override val viewModelType: Int get() = 3

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Removes any reset runnable of either counter that is still queued on tvAppVersion.
        clickToReport.destroy(binding.tvAppVersion)
        clickToShowX5Debug.destroy(binding.tvAppVersion)
    }
}
