/*
 * Binds one row of the periodic meeting list from a Variant.Map. The date, weekday, time and state
 * texts come straight from the map. The "is_highlighted" flag chooses the text colours and whether
 * ivMore shows. isMonthType, fixed at construction, chooses one of two sets of left margins. The
 * divider inset depends on whether the next row, fetched through PeriodItemCallBack.getNextOne,
 * has the same "title". Taps are passed back through the same callback.
 */
package com.tencent.wemeet.module.schedulemeeting.view.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.DisplayUtil

/**
 * 周期性会议列表 条目ViewHolder
 */
class PeriodListItemViewHolder(
    ctx: Context?,
    itemView: View,
    private var callBack: PeriodItemCallBack,
    private var isMonthType: Boolean
) : BindableViewHolder<Variant.Map>(itemView){
    private val tvData: TextView = itemView.findViewById(R.id.tvDate)
    private val tvWeek: TextView = itemView.findViewById(R.id.tvWeek)
    private val tvTime: TextView = itemView.findViewById(R.id.tvTime)
    private val tvState: TextView = itemView.findViewById(R.id.tvState)
    private val ivMore: ImageView = itemView.findViewById(R.id.ivMore)
    private val ivLine: View = itemView.findViewById(R.id.ivLine)

    /**
     * This may be null, and then onBind skips the colour changes, so a recycled row keeps the text
     * colours it was last given.
     */
    private val context: Context? = ctx

    /**
     * All margins are in dp and are converted with DisplayUtil.dip2px on every bind. Month rows
     * push the columns further right, for example the weekday starts at 115dp instead of 80dp.
     */
    companion object{
        // 月类型条目的左间距（dp）
        const val MONTH_WEEK_MARGIN = 115f
        const val MONTH_TIME_MARGIN = 178f
        const val MONTH_STATE_MARGIN = 307f

        // 普通条目的左间距（dp）
        const val NORMAL_WEEK_MARGIN = 80f
        const val NORMAL_TIME_MARGIN = 150f
        const val NORMAL_STATE_MARGIN = 279f

        // 分割线的左间距（dp）：分组末尾为0，组内为16
        const val LINE_DATA_HEADER = 0f
        const val LINE_DATA_DATA = 16f
    }

    /**
     * The tap is not handled here: the position and the bound map go unchanged to the callback.
     */
    override fun onSingleTap(pos: Int, item: Variant.Map) {
        callBack.onClick(pos, item)
    }

    override fun onBind(pos: Int, item: Variant.Map) {
        if (context != null) {
            // Both branches set ivMore and all three colours, so a recycled holder never keeps the
            // styling of an earlier row.
            if (item.getBoolean("is_highlighted")) {
                ivMore.visibility = View.GONE
                // 选中后，更改字体颜色
                tvData.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_b3))
                tvWeek.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_b3))
                tvTime.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_b3))
            } else {
                ivMore.visibility = View.VISIBLE
                tvData.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k8))
                tvWeek.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k6))
                tvTime.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k6))
            }
        }
        // 设置月 日
        tvData.text = item.getString("date_text")
        // 设置星期
        tvWeek.text = item.getString("week_date_text")
        // 设置时间
        tvTime.text = item.getString("time_text")
        // 设定字体颜色不为空再执行
        if (!TextUtils.isEmpty(item.getString("state_text_color"))) {
            // The map stores the colour without a leading "#", so it is added here before
            // conversion. An empty value leaves tvState's current colour unchanged, even on a
            // recycled row.
            tvState.setTextColor("#${item.getString("state_text_color")}".toColorOrDefault())
        }
        // 设置状态
        tvState.text = item.getString("state_text")

        // 部分布局稍微调整
        if (isMonthType) {
            (tvWeek.layoutParams as RelativeLayout.LayoutParams).leftMargin = DisplayUtil.dip2px(MONTH_WEEK_MARGIN)
            (tvTime.layoutParams as RelativeLayout.LayoutParams).leftMargin = DisplayUtil.dip2px(MONTH_TIME_MARGIN)
            (tvState.layoutParams as RelativeLayout.LayoutParams).leftMargin = DisplayUtil.dip2px(MONTH_STATE_MARGIN)
        } else {
            (tvWeek.layoutParams as RelativeLayout.LayoutParams).leftMargin = DisplayUtil.dip2px(NORMAL_WEEK_MARGIN)
            (tvTime.layoutParams as RelativeLayout.LayoutParams).leftMargin = DisplayUtil.dip2px(NORMAL_TIME_MARGIN)
            (tvState.layoutParams as RelativeLayout.LayoutParams).leftMargin = DisplayUtil.dip2px(NORMAL_STATE_MARGIN)
        }
        // 设定分割线位置
        val nextOne = callBack.getNextOne(pos)
        // The divider is inset 16dp when the next row shares this row's title, or when there is no
        // next row. It runs full width (0dp) when the next title differs, which closes a group.
        // For example, with titles A, A, B the rows get 16, 0, 16.
        if (nextOne == null || item.getString("title") == nextOne.getString("title")) {
            (ivLine.layoutParams as RelativeLayout.LayoutParams).leftMargin = DisplayUtil.dip2px(LINE_DATA_DATA)
        } else {
            (ivLine.layoutParams as RelativeLayout.LayoutParams).leftMargin = DisplayUtil.dip2px(LINE_DATA_HEADER)
        }
    }

    /**
     * getNextOne receives the current position and returns the item after it, or null when none
     * follows.
     */
    interface PeriodItemCallBack{
        fun getNextOne(current: Int): Variant.Map?
        fun onClick(pos: Int, item: Variant.Map)
    }
}
