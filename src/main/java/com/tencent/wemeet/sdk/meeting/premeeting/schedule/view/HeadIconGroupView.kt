/*
 * Shows a row of avatars, capped at how many fit across the screen, with an over-limit hint and a
 * detail control beside it. The init block sets mMaxLimit from the width left after margins, the
 * hint and the detail control; calcHeadLimit can replace it with a looser estimate. Each public
 * list method clears inviteHeadList, sets mIsOutLimit, and walks the list. Before each private add
 * call it recomputes mIsNeedAddChild, so avatars stop once the row holds mMaxLimit children. It
 * then shows or hides tvOutLimit.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewHeadIconGroupBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.ScreenUtils

class HeadIconGroupView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding =
        WmViewHeadIconGroupBinding.inflate(LayoutInflater.from(context), this, true)

    //最大显示数
    private var mMaxLimit = 6

    //是否超出限制
    private var mIsOutLimit = false

    //头像区域可用宽度
    private var mIConGroupWidth = 0

    //是否小于最大限制个数
    private var mIsNeedAddChild = false

    init {
        // Example: a 1080 px screen minus 380 px of fixed parts leaves 700 px; with 100 px
        // avatars, mMaxLimit becomes 7.
        val screenWidth = ScreenUtils.getScreenWidth(context)
        //一个头像view的宽度
        val itemWidth = DimenUtil.dp2px(R.dimen.wm_corporate_user_icon_group_width).toFloat()
        //屏幕宽度减去两侧边距、超限提示和查看按钮所占宽度
        mIConGroupWidth = screenWidth -
            DimenUtil.dp2px(R.dimen.wm_corporate_invite_list_margin_start) -
            DimenUtil.dp2px(R.dimen.wm_corporate_invite_list_margin_end) -
            DimenUtil.dp2px(R.dimen.wm_corporate_tv_out_limit_width) -
            DimenUtil.dp2px(R.dimen.wm_corporate_invite_list_Check_width) -
            DimenUtil.dp2px(R.dimen.wm_corporate_invite_list_Check_margin_start) -
            DimenUtil.dp2px(R.dimen.wm_corporate_invite_list_Check_margin_end)
        if (mIConGroupWidth > 0) {
            mMaxLimit = (mIConGroupWidth / itemWidth).toInt()
        }
    }

    /**
     * Inflates with this as parent, so layout params resolve, but does not attach; the item goes
     * into inviteHeadList instead.
     */
    private fun addAvatarViewByTokenAndNickName(data: Variant.Map) {
        if (mIsNeedAddChild) {
            val item = LayoutInflater.from(context)
                .inflate(
                    R.layout.wm_schedule_corporate_user_invite_item,
                    this,
                    false
                )
            val headIcon = item.findViewById<AvatarView>(R.id.ivAvatar)
            headIcon.loadByTokenAndNickname(data)
            headIcon.disableGrayScaleEffect()
            binding.inviteHeadList.addView(item)
        }
    }

    private fun addAvatarView(data: Variant.Map) {
        if (mIsNeedAddChild) {
            val item = LayoutInflater.from(context)
                .inflate(
                    R.layout.wm_schedule_corporate_user_invite_item,
                    this,
                    false
                )
            val headIcon = item.findViewById<AvatarView>(R.id.ivAvatar)
            headIcon.load(data)
            headIcon.disableGrayScaleEffect()
            binding.inviteHeadList.addView(item)
        }
    }

    /**
     * With a limit of 7, children 0 to 6 pass and the eighth check fails; a limit of 0 never adds
     * anything.
     */
    private fun isNeedAddChild(): Boolean {
        return mMaxLimit > 0 && (binding.inviteHeadList.childCount < mMaxLimit)
    }


    fun setViewDetailVisiable(isVisible: Boolean) {
        binding.inviteListCheck.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    private fun refreshActionButton() {
        binding.tvOutLimit.visibility = if (mIsOutLimit) View.VISIBLE else View.GONE
    }

    //计算头像最大展示个数
    fun calcHeadLimit() {
        //一个头像view的宽度
        val itemWidth = DimenUtil.dp2px(R.dimen.wm_corporate_user_icon_group_width)
        //总的屏幕宽度
        val screenWith = ScreenUtils.getScreenWidth(context)
        // Integer division with a different width budget from init. Example: (1080 − 2×48) / 120 =
        // 8. Call it before the add methods for it to take effect.
        mMaxLimit = (screenWith - DimenUtil.dp2px(R.dimen.wm_schedule_common_space) * 2) / itemWidth
    }


    fun setViewDetailText(str: String, color: Int) {
        binding.inviteListCheck.text = str
        binding.inviteListCheck.setTextColor(color)
    }

    /**
     * The throttled listener is set on this whole view, not on inviteListCheck.
     */
    fun setViewDetailClickListener(listener: () -> Unit) {
        setOnThrottleClickListener { listener.invoke() }
    }

    /**
     * Example: 9 entries with a limit of 7 set mIsOutLimit, add 7 avatars, skip the other 2, then
     * show tvOutLimit.
     */
    fun addAvatarView(dataList: Variant.List) {
        val arrSize = dataList.sizeDeprecated()
        mIsOutLimit = arrSize > mMaxLimit
        binding.inviteHeadList.removeAllViews()
        for (i in 0 until arrSize) {
            //判断是否需要添加child
            mIsNeedAddChild = isNeedAddChild()
            val dataItem = dataList.get(i).asMap()
            addAvatarView(dataItem.copy())
        }
        refreshActionButton()
    }

    /**
     * Same flow as addAvatarView(Variant.List), but each avatar loads via loadByTokenAndNickname.
     */
    fun addAvatarViewsByTokenAndNickName(dataList: Variant.List) {
        val arrSize = dataList.sizeDeprecated()
        mIsOutLimit = arrSize > mMaxLimit
        binding.inviteHeadList.removeAllViews()
        for (i in 0 until arrSize) {
            //判断是否需要添加child
            mIsNeedAddChild = isNeedAddChild()
            val dataItem = dataList.get(i).asMap()
            addAvatarViewByTokenAndNickName(dataItem.copy())
        }
        refreshActionButton()
    }

}
