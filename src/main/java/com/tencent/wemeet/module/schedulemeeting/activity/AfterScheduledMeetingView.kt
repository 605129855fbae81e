/*
 * Runs the dialog shown after a meeting is scheduled. It binds a layout, turns its activity window
 * into a transparent full-screen sheet anchored at the bottom, and shows a paged image list with a
 * dot indicator. The view model pushes data in through the annotated setters: onUiDataUpdate picks
 * the dialog type, the close button and the countdown label, setPathList fills the pages, and
 * onTimeTick writes the countdown text. Page changes, item clicks and close clicks go back to the
 * view model through getViewModel().handle with numeric event ids. setPathList and onTimeTick read
 * type, buttonLocation and isCountDown as the latest onUiDataUpdate left them; before that call
 * they use the defaults 1, 1 and false.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.R.id as ViewIds
import com.tencent.wemeet.module.schedulemeeting.databinding.WmActivityAfterScheduledMeetingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.IndicatorData
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "schedule_meeting")
class AfterScheduledMeetingView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMStatefulView,
    View.OnClickListener {

    /**
     * Assigned in onFinishInflate, so any use of the binding before inflation finishes throws.
     */
    private lateinit var binding: WmActivityAfterScheduledMeetingBinding
    /**
     * Zero-based index of the visible page. It is set by the page-change listener and sent as
     * currentPage + 1 when a close button is clicked.
     */
    var currentPage = 0

    /**
     * Replaced with the open-url string on every onUiDataUpdate, whatever the type.
     */
    var openUrl: String? = null
    /**
     * 0 hides the image list and the first close button; 1 enables the button layout and lets
     * setPathList fill pages. The default of 1 lets a path list that arrives before any UI data
     * still be shown.
     */
    private var type: Int = 1
    private var isCountDown: Boolean = false
    /**
     * Kept only when the countdown is on; the label text itself comes from onTimeTick.
     */
    private var countDownTime: Int = 0
    /**
     * Selects the close button: 1, 2 or 3, matching btnClose, btnCloseType2 or btnCloseType3.
     */
    private var buttonLocation = 1

    /**
     * A new ViewModelMetadata is built on every read of this property.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(7)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivityAfterScheduledMeetingBinding.bind(this)
        binding.pageDotView.apply {
            setCurrentPageDrawable(R.drawable.wm_bg_indicator_after_schedule_meeting_use_state)
            setOtherPageDrawable(R.drawable.wm_bg_indicator_after_schedule_meeting_un_use_state)
        }

        // current_page is sent zero-based, while page_number elsewhere is one-based. For the third
        // page, this sends 2, and a close click sends "3".
        binding.rvAdvertisementList.mPageChangeListener = AfterScheduledMeetingRecycleView.OnPageChangeListener { current, pageCount ->
            currentPage = current
            freshIndicator(currentPage, pageCount)
            this.getViewModel().handle(
                689092,
                Variant.ofMap(
                    "current_page" to currentPage
                )
            )
        }
        // The log includes isLastPage and the adapter's item id. The view model gets the one-based
        // position as a string, so position 0 sends "1".
        binding.rvAdvertisementList.mItemCLickListener = AfterScheduledMeetingRecycleView.OnItemClickListener { position ->
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "AfterScheduledMeetingView , item " +
                    " click , isLastPage=${isLastPage()} url=${binding.rvAdvertisementList.adapter?.getItemId(position)} ",
                null, "unknown_file", "unknown_method", 0
            )
            this.getViewModel().handle(
                226804,
                Variant.ofMap(
                    "page_number" to (position + 1).toString()
                )
            )
        }

        // All three close buttons use this view as their listener and are throttled with
        // DOUBLE_CLICK, so onClick handles each of them.
        binding.btnClose.setOnThrottleClickListener(this, DOUBLE_CLICK)
        binding.btnCloseType2.setOnThrottleClickListener(this, DOUBLE_CLICK)
        binding.btnCloseType3.setOnThrottleClickListener(this, DOUBLE_CLICK)

        // Runs during inflation, so the view must already be hosted in an activity that
        // getActivity can reach.
        windowColor()
    }

    private fun freshIndicator(current: Int, count: Int) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "AfterScheduledMeetingView , current=$current|count=$count",
            null, "unknown_file", "unknown_method", 0
        )
        // A count of 0 or 1 hides the dots instead of drawing a single one. A larger count shows
        // them again.
        if (count > 1) {
            binding.pageDotView.visibility = View.VISIBLE
            // The indicator is rebuilt from a new IndicatorData on each call, so count and current
            // always come from the caller.
            binding.pageDotView.update(IndicatorData(totalPages = count, currentPage = current))
        } else {
            binding.pageDotView.visibility = View.GONE
        }
    }

    private fun isLastPage(): Boolean {
        // True only when the adapter has items and currentPage is the last index. With 3 items,
        // page 2 gives true; with no adapter, itemCount counts as 0 and the result is false.
        return ((binding.rvAdvertisementList.adapter?.itemCount ?: 0) > 0) && currentPage == (binding.rvAdvertisementList.adapter?.itemCount ?: 0) - 1
    }

    // Full-screen, transparent window anchored to the bottom
    private fun windowColor() {
        val window = this.getActivity().window
        window.apply {
            // Without this flag, Android ignores statusBarColor.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        this.getActivity().window.setGravity(Gravity.BOTTOM)
        // The window's attributes are edited and then assigned back, because edits to this object
        // alone do not reach the window.
        val params = this.getActivity().window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.alpha = 1f
        // A dim amount of 0 leaves whatever is behind the window undimmed.
        params.dimAmount = 0f
        this.getActivity().window.attributes = params
        this.getActivity().setFinishOnTouchOutside(true)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The intent extras are turned into a Variant only so they can be logged.
        val mParams = this.getActivity().intent?.extras?.toVariant()
        mParams?.let {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "params:$it", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onClick(view: View?) {
        // Every close button counts as a close; clicks from any other view send nothing.
        val isCloseDialog = when (view?.id) {
            ViewIds.btnClose, ViewIds.btnCloseType2 -> {
                true
            }
            ViewIds.btnCloseType3 -> {
                true
            }
            else -> {
                false
            }
        }
        if (isCloseDialog) {
            // page_number is the one-based page shown at close time, so closing on the first page
            // sends "1".
            this.getViewModel().handle(
                804422,
                Variant.ofMap(
                    "page_number" to (currentPage + 1).toString()
                )
            )
        }
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "AfterScheduledMeetingView, state=$value",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * Has an effect only while type is 1. Each entry becomes a map of path and isGif, the list
     * replaces the adapter data, and the dots restart at page 0 with the entry count. currentPage
     * keeps its old value until the next page change.
     */
    @VMProperty(name = 372520)
    fun setPathList(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, list.toString(), null, "unknown_file", "unknown_method", 0)

        if (type == 1) {
            val model = arrayListOf<Variant.Map>()
            list.forEach { pathInfo ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, pathInfo.toString(), null, "unknown_file", "unknown_method", 0)
                val map = pathInfo.asMap()
                model.add(
                    Variant.ofMap(
                        "path" to map.getString("AfterScheduleDialogImageUrlListFields_kStringImageUrlInfoBackgroundUrl"),
                        "isGif" to map.getBoolean("AfterScheduleDialogImageUrlListFields_kBooleanImageUrlInfoIsGif")
                    )
                )
            }
            binding.rvAdvertisementList.notifyListSetChanged(model)
            freshIndicator(0, list.sizeDeprecated())
        }
    }

    @VMProperty(name = 687644)
    fun onUiDataUpdate(data: Variant.Map) {
        // type is read before the branches, so a later setPathList sees the new value.
        type = data.getInt("AfterScheduleDialogUiDataFields_kIntegerType")
        if (type == 0) {
            binding.llAdvertisement.visibility = View.GONE
            binding.btnClose.visibility = View.GONE
            // Color.alpha(0) returns 0, which as a color int is fully transparent.
            binding.afterScheduleMeetingRootView.setBackgroundColor(Color.alpha(0))
        }

        // Types other than 0 and 1 change nothing here except openUrl. Type 0 hides only btnClose
        // and leaves the other two buttons as they were.
        if (type == 1) {
            buttonLocation = data.getInteger("AfterScheduleDialogUiDataFields_kIntegerButtonLocation").toInt()
            isCountDown = data.getBoolean("AfterScheduleDialogUiDataFields_kBooleanIsCountdown")
            if (isCountDown) {
                countDownTime = data.getInteger("AfterScheduleDialogUiDataFields_kIntegerCountdownTime").toInt()
            }
            // Locations 1 and 2 use tvCountDownTime, and location 3 uses tvCountDownTimeType2. Any
            // other value leaves every visibility unchanged while still storing buttonLocation.
            when (buttonLocation) {
                1 -> {
                    binding.btnClose.visibility = View.VISIBLE
                    binding.btnCloseType2.visibility = View.GONE
                    binding.btnCloseType3.visibility = View.GONE
                    if (isCountDown) {
                        binding.tvCountDownTime.visibility = View.VISIBLE
                        binding.tvCountDownTimeType2.visibility = View.GONE
                    } else {
                        binding.tvCountDownTime.visibility = View.GONE
                        binding.tvCountDownTimeType2.visibility = View.GONE
                    }
                }
                2 -> {
                    binding.btnCloseType2.visibility = View.VISIBLE
                    binding.btnClose.visibility = View.GONE
                    binding.btnCloseType3.visibility = View.GONE
                    if (isCountDown) {
                        binding.tvCountDownTime.visibility = View.VISIBLE
                        binding.tvCountDownTimeType2.visibility = View.GONE
                    } else {
                        binding.tvCountDownTime.visibility = View.GONE
                        binding.tvCountDownTimeType2.visibility = View.GONE
                    }
                }
                3 -> {
                    binding.btnCloseType3.visibility = View.VISIBLE
                    binding.btnClose.visibility = View.GONE
                    binding.btnCloseType2.visibility = View.GONE
                    if (isCountDown) {
                        binding.tvCountDownTimeType2.visibility = View.VISIBLE
                        binding.tvCountDownTime.visibility = View.GONE
                    } else {
                        binding.tvCountDownTime.visibility = View.GONE
                        binding.tvCountDownTimeType2.visibility = View.GONE
                    }
                }
            }
        }
        openUrl = data.getString("AfterScheduleDialogUiDataFields_kStringOpenUrl")
    }

    /**
     * Ignored while the countdown is off. Otherwise the number gets an "S" suffix, so 5 shows as
     * "5S", on the label that matches buttonLocation. Other locations update nothing.
     */
    @VMProperty(name = 269962)
    @SuppressLint("SetTextI18n")
    fun onTimeTick(time: Int) {
        if (isCountDown) {
            when (buttonLocation) {
                1, 2 -> {
                    binding.tvCountDownTime.text = "${time}S"
                }
                3 -> {
                    binding.tvCountDownTimeType2.text = "${time}S"
                }
            }
        }
    }

    companion object {
        /**
         * Throttle interval passed to each close button's click listener.
         */
        const val DOUBLE_CLICK = 1000
    }
}
