/*
 * Shows a list of rules for ending a recurring meeting and lets the user pick either an end date
 * or a repeat count. On inflate it reads the rule list, the current selection and the limits from
 * the hosting activity's intent, then builds a RecyclerView adapter over that list; once a view
 * model is attached, those values are pushed to it. Tapping a row records its type and opens a
 * bottom date picker (type 0) or a number stepper dialog (type 1). Confirming a value sends it to
 * the view model, posts an EventBus event and finishes the activity, while the view model can
 * later replace the list, title and toast texts through the annotated update methods.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView
import com.tencent.wemeet.sdk.databinding.WmMeetingFinishRepeatViewBinding
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingDateEvent
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingRuleEvent
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingTimesEvent
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker.NumberStepperPickerLayout
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * 周期会议结束重复规则选择
 */
@WemeetModule(name = "app")
class MeetingFinishRepeatView constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener {
    companion object {
        const val TAG = "MeetingFinishRepeatView"
        const val EXTRA_RULE_LIST = "rule_list"
        const val EXTRA_SELECTED_RULE_TYPE = "selected_rule_type"
        const val EXTRA_SELECTED_RULE_VALUE = "selected_rule_value"

        const val EXTRA_RULE_TITLE = "rule_title"
        const val EXTRA_RULE_TYPE = "rule_type"
        const val EXTRA_RULE_SUBTITLE = "rule_subtitle"
        const val SELECTED_DATE = "selected_date"
        const val SELECTED_TIMES = "selected_times"
        const val RULE_LIMIT_MIN_DATE = "rule_limit_min_date"
        const val RULE_LIMIT_MAX_DATE = "rule_limit_max_date"
        const val RULE_LIMIT_MIN_TIMES = "rule_limit_min_times"
        const val RULE_LIMIT_MAX_TIMES = "rule_limit_max_times"
        const val MAIN_TITLE = "main_title"
        const val REQUEST_CODE_FOR_SCHEDULE = 10000
    }

    val binding: WmMeetingFinishRepeatViewBinding = WmMeetingFinishRepeatViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * The date fields hold epoch seconds: checkDate multiplies them by 1000 to build Date objects,
     * so 1684071727 becomes 1684071727000 ms.
     */
    private var selectedDate: Long = 0
    private var selectedTimes: Long = 0
    private var limitMinDate: Long = 0
    private var limitMaxDate: Long = 0
    private var limitMinTimes: Long = 0
    private var limitMaxTimes: Long = 0
    private lateinit var timePicker: TimePickerView
    private lateinit var timeBuilder: TimePickerBuilder
    private var endCalendar: Calendar = Calendar.getInstance()
    private var minCalendar: Calendar = Calendar.getInstance()
    private var maxCalendar: Calendar = Calendar.getInstance()
    private var currentSelectDar: Calendar = Calendar.getInstance()
    private val dayDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Starts at -1, so no row shows the check mark until initDataFromIntent or a tap sets it; when
     * the bundle exists but lacks the key, getLong yields 0 instead.
     */
    private var selectedRuleType: Long = -1
    //计次重复的提示文案
    private var minTimesStr: String = ""
    private var maxTimesStr: String = ""
    private var emptyTimesStr: String = ""

    /**
     * The same list instance is handed to MyAdapter, so clearing and refilling it in
     * onSelectedUpdate changes the adapter's data directly.
     */
    private var ruleList: ArrayList<Variant.Map> = arrayListOf()
    private lateinit var mAdapter: MyAdapter

    /**
     * When the selected date lies outside the limits, only a toast is shown and no picker opens;
     * otherwise a picker bounded by the limits and preset to the current date is built and shown.
     */
    private fun checkDate(itemView: View) {
        if (!isDateValid()) {
            WmToast.makeText(
                context, AppGlobals.application.getString(R.string.wm_period_repeat_date_exception),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The builder must exist before showEndTimeSelectDialog runs, because that method reads
        // timeBuilder to build the picker.
        timeBuilder = TimePickerBuilder(
            context
                , OnTimeSelectListener { date, v ->
                    viewModel.handle(2, Variant.ofInteger(date.time / 1000))
                    EventBus.getDefault()
                        .post(SelectedFinishRepeatMeetingDateEvent(date.time / 1000))
                    activity.finish()
                }
        )
        val minDate = Date(limitMinDate * 1000)
        val maxDate = Date(limitMaxDate * 1000)
        val selectDate = Date(selectedDate * 1000)
        minCalendar.time = minDate
        maxCalendar.time = maxDate
        currentSelectDar.time = selectDate
        timeBuilder.setRangDate(minCalendar, maxCalendar)
        timeBuilder.setDate(currentSelectDar)
        showEndTimeSelectDialog(itemView, currentSelectDar)
    }

    /**
     * A new stepper is created on every call, seeded with the current count and bounds; Long.toInt
     * keeps only the low 32 bits, so values beyond Int range wrap.
     */
    private fun checkTimes() {
        repeatNumPickerLayout = NumberStepperPickerLayout(context)
        repeatNumPickerLayout.initVal(
            selectedTimes.toInt(), limitMinTimes.toInt(),
            limitMaxTimes.toInt()
        )
        repeatNumPickerLayout.setConfirmClickListener(
            object : NumberStepperPickerLayout.ConfirmClickListener {
                override fun onConfirm(number: Int) {
                    // The stepper reports -1 when its input is empty; the toast is shown and the
                    // dialog stays open because the method returns before dismissing it.
                    if (number == -1) {
                        //处理空数据
                        WmToast.makeText(
                            context.applicationContext, emptyTimesStr,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // The count is sent wrapped in a map under "value", matching the shape posted
                    // in the event below.
                    viewModel.handle(3,
                        Variant.ofMap("value" to number.toLong()))//计次时，{"value":4}
                    EventBus.getDefault().post(
                        SelectedFinishRepeatMeetingTimesEvent(
                            Variant.ofMap(
                                "value" to number.toLong()
                            )
                        )
                    ) //{"value":4}
                    // Dismissing before finishing closes the dialog while the activity is still
                    // alive.
                    repeatNumPickerLayout.dismissDialog()
                    activity.finish()
                }

                override fun onCancel() {

                }
            })
        // Called when a disabled stepper button is pressed at a limit: the plus side shows the max
        // toast, the minus side the min toast.
        repeatNumPickerLayout.setOnDisabledClickedListener(object :
            NumberStepperPickerLayout.OnDisabledClickedListener {
            override fun onClicked(isPlus: Boolean) {
                if (isPlus) {
                    WmToast.makeText(
                        context.applicationContext, maxTimesStr,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    WmToast.makeText(
                        context.applicationContext, minTimesStr,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        })
        repeatNumPickerLayout.showDialog()

    }

    /**
     * Returns false when the range is inverted or the selection lies outside the inclusive range;
     * with min 100 and max 200, a selection of 200 passes and 201 fails.
     */
    private fun isDateValid(): Boolean {
        if (limitMinDate > limitMaxDate) {
            return false
        }
        if (selectedDate in limitMinDate..limitMaxDate) {
            return true
        } else {
            return false
        }
    }

    private fun showEndTimeSelectDialog(itemView: View, calendar: Calendar) {
        // The boolean array enables the first three of seven picker fields, and setDate presets
        // the wheels to the given calendar.
        timePicker = timeBuilder.setType(booleanArrayOf(true, true, true, false, false, false, false))
            .isDialog(true)
            .setDate(calendar)
            .build()
        val mDialog: Dialog? = timePicker.dialog
        if (mDialog != null) {
            // A full-width container anchored to the bottom, plus the window's bottom gravity and
            // slide animation, makes the picker sheet rise from the screen bottom.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.apply {
                leftMargin = 0
                rightMargin = 0
                gravity = Gravity.BOTTOM
            }
            timePicker.dialogContainerLayout.layoutParams = params
            val dialogWindow: Window? = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.WMpicker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
            }
        }
        // The tapped row is passed to show.
        timePicker.show(itemView)
    }

    /**
     * Must run before the view model calls onSelectedUpdate, since mAdapter is lateinit and would
     * throw if read first.
     */
    fun initUI(context: Context) {
        mAdapter = MyAdapter(ruleList)
        binding.rlFinishRepeatList.layoutManager = LinearLayoutManager(context)
        binding.rlFinishRepeatList.adapter = mAdapter
    }

    /**
     * Returns early without an intent or extras; the rule list extra is required, and the !!
     * throws if it is missing. Each element is copied into ruleList as a map.
     */
    fun initDataFromIntent(intent: Intent?) {
        intent ?: return
        val bundle = intent.extras ?: return
        val variant = bundle.getParcelableArrayList<Variant>(EXTRA_RULE_LIST)!!
        variant.forEach { element ->
            ruleList.add(element.asMap().copy())
        }
        selectedRuleType = bundle.getLong(EXTRA_SELECTED_RULE_TYPE)
        selectedDate = bundle.getLong(SELECTED_DATE)
        selectedTimes = bundle.getLong(SELECTED_TIMES)
        limitMinDate = bundle.getLong(RULE_LIMIT_MIN_DATE)
        limitMaxDate = bundle.getLong(RULE_LIMIT_MAX_DATE)

        // The explicit default 0 matches getLong's own default, so missing limits become 0.
        limitMinTimes = bundle.getLong(RULE_LIMIT_MIN_TIMES, 0)
        limitMaxTimes = bundle.getLong(RULE_LIMIT_MAX_TIMES, 0)
    }

    /**
     * The type is stored first so that the adapter's rebind after the tap moves the check mark to
     * this row. For type 0 the picker is opened before the rule event is sent; types other than 0
     * and 1 only change the stored selection.
     */
    fun handleItemClick(
        itemView: View,
        currentType: Int
    ) {
        selectedRuleType = currentType.toLong()
        if (currentType == 0) {
            checkDate(itemView)
            viewModel.handle(1, Variant.ofInt(0))
            EventBus.getDefault().post(SelectedFinishRepeatMeetingRuleEvent(0))
        } else if (currentType == 1) {
            checkTimes()
            viewModel.handle(1, Variant.ofInt(1))
            EventBus.getDefault().post(SelectedFinishRepeatMeetingRuleEvent(1))
        }
    }

    private lateinit var repeatNumPickerLayout: NumberStepperPickerLayout

    /**
     * Pushes the state read from the intent in a fixed order: date, count, selected type, then the
     * count limits.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        viewModel.handle(2, Variant.ofInteger(selectedDate))//按日期时，{"value":1684071727}
        viewModel.handle(3, Variant.ofMap("value" to selectedTimes))//按计数时，{"value":4}
        viewModel.handle(1, Variant.ofInt(selectedRuleType.toInt()))//选中类型
        viewModel.handle(
            4,
            Variant.ofMap("min_times" to limitMinTimes, "max_times" to limitMaxTimes)
        )
    }

    /**
     * The intent must be read before initUI so the adapter starts with the rule list; this relies
     * on the hosting activity being reachable at inflate time.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initDataFromIntent(activity.intent)
        initUI(context)
    }

    @VMProperty(560500)
    fun onUIDataUpdate(data: Variant.Map) {
        //ui初始化
        if (data.has(MAIN_TITLE)) {
            val title = data.getString(MAIN_TITLE)
            binding.finishRepeatFrequencyChooseHeaderView.setDefaultAction(activity)
            binding.finishRepeatFrequencyChooseHeaderView.setMiddleText(title)
        }
    }

    @VMProperty(560501)
    fun onSelectedUpdate(list: Variant.List) {
        // Logs the incoming list at level 6 before rebuilding.
        LoggerHolder.log(6, LogTag.DEFAULT.name, list.toString(), null, "unknown_file", "unknown_method", 0)
        val view = binding.rlFinishRepeatList
        ruleList.clear()
        // Each element is copied into the cleared shared list; assigning it back to mAdapter.items
        // keeps the same instance, and the full refresh rebinds every row.
        val len = list.sizeDeprecated()
        (0 until len).forEach { i ->
            val element = list[i]
            ruleList.add(element.asMap().copy())
        }
        mAdapter.items = ruleList
        mAdapter.notifyDataSetChanged()
    }


    @VMProperty(560502)
    fun onResourceUpdate(data: Variant.Map) {
        //资源文件更新
        if (data.has("toast_min_times")) {
            minTimesStr = data.getString("toast_min_times")
            maxTimesStr = data.getString("toast_max_times")
            emptyTimesStr = data.getString("toast_empty_times")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    override val viewModelType: Int get() = 109


    /**
     * Binds each rule map to a row with a title, an optional subtitle and a check icon, and routes
     * row taps back to handleItemClick.
     */
    inner class MyAdapter(var items: ArrayList<Variant.Map>) : RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

            // The position is stored in the tag because the click listener is attached once per
            // holder in onCreateViewHolder, and recycled holders move to new positions.
            holder.root.tag = position
            holder.tvFinishRepeatTitle.text = items[position].getString(EXTRA_RULE_TITLE)
            // The check icon is visible only on the row whose rule type equals the selected type.
            holder.ivFinishRepeat.visibility = if (items[position].getInt(EXTRA_RULE_TYPE)
                == selectedRuleType.toInt()
            ) VISIBLE else GONE
            if (items[position].has(EXTRA_RULE_SUBTITLE)) {
                val subTitle = items[position].getString(EXTRA_RULE_SUBTITLE)
                holder.tvFinishRepeatSubTitle.visibility = VISIBLE
                holder.tvFinishRepeatSubTitle.text = subTitle
            } else {
                // Hiding and clearing the subtitle stops a recycled row from showing a previous
                // item's subtitle.
                holder.tvFinishRepeatSubTitle.visibility = GONE
                holder.tvFinishRepeatSubTitle.text = ""
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.wm_view_item_meeting_repeat_finish, parent, false)

            itemView.setOnClickListener(object : OnClickListener {
                override fun onClick(it: View) {
                    // Reads the position bound last, then hands the row and its rule type to
                    // handleItemClick; notifyDataSetChanged rebinds all rows so the check mark
                    // follows the new selection.
                    val index = it.tag as Int
                    handleItemClick(itemView, items[index].getInt(EXTRA_RULE_TYPE))
                    notifyDataSetChanged()
                }
            })

            return MyViewHolder(itemView)

        }

        inner class MyViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            val tvFinishRepeatTitle: TextView =
                itemView.findViewById(R.id.tv_finish_repeat_title)

            val tvFinishRepeatSubTitle: TextView =
                itemView.findViewById(R.id.tv_finish_repeat_subtitle)

            val ivFinishRepeat: ImageView =
                itemView.findViewById(R.id.iv_finish_repeat)

            /**
             * The same view as itemView, kept so onBindViewHolder can set the position tag on it.
             */
            var root: View = itemView
        }
    }


}
