/*
 * Shows a list of repeat-frequency rules taken from the hosting activity's intent extras, and puts
 * a check icon on the row whose rule_type equals the preselected type. onFinishInflate reads the
 * intent before building the adapter, because the adapter is created over ruleList and compares
 * rows against selectedRuleType. The header title arrives separately, through the view-model
 * property update. Tapping a row posts that row's rule_type as a SelectedRepeatMeetingEvent on the
 * default EventBus and then finishes the hosting activity.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmMeetingRepeatFrequencySettingViewBinding
import com.tencent.wemeet.sdk.event.SelectedRepeatMeetingEvent

import org.greenrobot.eventbus.EventBus

/**
 *  重复频率设置 view
 */
@WemeetModule(name = "app")
class MeetingRepeatFrequencySettingView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    /**
     * Inflating with this view as the parent attaches the layout's children directly to this
     * ConstraintLayout.
     */
    val binding: WmMeetingRepeatFrequencySettingViewBinding =
        WmMeetingRepeatFrequencySettingViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The adapter is given this same list object, so the rows it shows are the maps collected
     * here.
     */
    private var ruleList: ArrayList<Variant.Map> = ArrayList()
    /**
     * This stays -1 only when the intent or its extras are missing; when extras exist but lack
     * selected_rule_type, getLong's default makes it 0.
     */
    private var selectedRuleType = -1L

    private lateinit var adapter: MyAdapter

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Order matters: ruleList and selectedRuleType must be filled before initUI builds the
        // adapter that reads them.
        initDataFromIntent(getActivity(this).intent)
        initUI(context)
    }

    override val viewModelType: Int get() = 108


    /**
     *  初始化数据配置
     */
    fun initDataFromIntent(intent: Intent?) {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // Each Variant is converted to a map and copied before it is kept; a missing list
                // leaves ruleList empty, so the list shows no rows.
                bundle.getParcelableArrayList<Variant>(EXTRA_RULE_LIST)?.forEach {
                    ruleList.add(it.asMap().copy())
                }
                selectedRuleType = bundle.getLong(EXTRA_SELECTED_RULE_TYPE, 0)
            }
        }
    }

    @VMProperty(name = 560300)
    fun onUIDataUpdate(data: Variant.Map) {
        // Updates without main_title leave the header as it is.
        if (data.has(MAIN_TITLE)) {
            val title = data.getString(MAIN_TITLE)
            binding.repeatFrequencyChooseHeaderView.apply {
                setDefaultAction(getActivity(this@MeetingRepeatFrequencySettingView))
                setMiddleText(title)
            }
        }
    }

    /**
     *  通知选中的重复类型并关闭页面
     */
    fun handleItemClick(currentType: Long) {
        // The chosen value leaves this screen only through this event, e.g. tapping a row whose
        // rule_type is 2 posts SelectedRepeatMeetingEvent(2) and then closes the activity.
        EventBus.getDefault().post(SelectedRepeatMeetingEvent(currentType))
        getActivity(this).finish()
    }

    /**
     *  初始化UI
     */
    fun initUI(context: Context) {
        adapter = MyAdapter(ruleList)
        binding.rlRepeatFrequencyList.layoutManager = LinearLayoutManager(context)
        binding.rlRepeatFrequencyList.adapter = adapter
    }

    inner class MyAdapter(val items: ArrayList<Variant.Map>) :
        RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(
                R.layout.wm_view_item_meeting_repeat_check,
                parent,
                false
            )
            // The listener is set once per holder and reads the position from the tag written in
            // onBindViewHolder, so a recycled holder reports the row it was last bound to.
            root.setOnClickListener {
                val pos = it.tag as Int
                handleItemClick(items[pos].getInteger("rule_type"))
                // handleItemClick does not change selectedRuleType, so this rebind shows the same
                // check mark as before.
                notifyDataSetChanged()
            }
            return MyViewHolder(root)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.root.tag = position
            holder.tvRepeatFrequencyTitle.text = items[position].getString("rule_title")
            // The check icon is shown only on rows whose rule_type equals selectedRuleType; if no
            // rule has that type, no row is checked.
            holder.ivRepeatFrequency.visibility =
                if (items[position].getInteger("rule_type") == selectedRuleType) View.VISIBLE
                else View.GONE
            // The presence of the rule_subtitle key decides the layout; the else branch clears the
            // text so a recycled holder keeps no subtitle from an earlier row.
            if (items[position].has(EXTRA_RULE_SUBTITLE)) {
                holder.tvRepeatFrequencySubTitle.visibility = View.VISIBLE
                holder.tvRepeatFrequencySubTitle.text = items[position].getString("rule_subtitle")
            } else {
                holder.tvRepeatFrequencySubTitle.visibility = View.GONE
                holder.tvRepeatFrequencySubTitle.text = ""
            }
        }

        override fun getItemCount() = items.size


        /**
         * The three child views are looked up once when the holder is created, so binding only
         * sets text and visibility.
         */
        inner class MyViewHolder : RecyclerView.ViewHolder {
            constructor(itemView: View) : super(itemView) {
                root = itemView
                tvRepeatFrequencyTitle = root.findViewById(R.id.tv_repeat_frequency_title)
                tvRepeatFrequencySubTitle = root.findViewById(R.id.tv_repeat_frequency_subtitle)
                ivRepeatFrequency = root.findViewById(R.id.iv_repeat_frequency)
            }

            var root: View
            val tvRepeatFrequencyTitle: TextView
            val tvRepeatFrequencySubTitle: TextView
            val ivRepeatFrequency: ImageView
        }

    }

    /**
     * These keys are shared by the intent extras and the rule maps; the adapter reads rule_type,
     * rule_title and rule_subtitle as literals with the same values.
     */
    companion object {
        const val TAG = "RepeatSettingView"
        const val EXTRA_RULE_LIST = "rule_list"
        const val EXTRA_RULE_TITLE = "rule_title"
        const val EXTRA_RULE_TYPE = "rule_type"
        const val EXTRA_SELECTED_RULE_TYPE = "selected_rule_type"
        const val EXTRA_RULE_SUBTITLE = "rule_subtitle"
        const val MAIN_TITLE = "main_title"
    }

}
