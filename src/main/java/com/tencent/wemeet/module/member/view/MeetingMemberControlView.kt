/*
 * Renders a horizontal row of meeting control buttons from view-model properties and sends each
 * button's action id with its data map back to the view model. A UI-data update rebuilds the row:
 * each control-list entry becomes a button, and the first "more" entry becomes a button that opens
 * an action sheet holding the rest of that list. Other properties toggle the row's visibility, log
 * the hands-up state, or open an invite sharing sheet. Button height is 44dp in portrait and 32dp
 * in landscape, applied when a button is created and again on orientation changes.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.ktextensions.dp
import com.tencent.wemeet.sdk.sharing.view.MeetingSharingActionSheet
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class MeetingMemberControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    companion object {
        const val TAG = "MeetingMemberControlView"
        /**
         * Button heights in dp: this one is used in portrait, the next in landscape.
         */
        const val PARTITIAL_HEIGHT = 44
        const val LAND_HEIGNG = 32
    }

    /**
     * Holds the latest invite sheet, and each showInviteDialog call replaces it.
     */
    @JvmField
    var mDialog: MeetingSharingActionSheet? = null

    override val viewModelType: Int
        get() = 10

    /**
     * Rebuilds the row from scratch, so repeated updates never stack buttons. Control buttons come
     * first in list order, then at most one "more" button. For example, two control entries and
     * three more entries give three buttons, and the sheet lists two items.
     */
    private fun bindBtns(moreButtonList: Variant.List, controlButtonList: Variant.List) {
        visibility = View.VISIBLE
        removeAllViews()
        for (i in 0 until controlButtonList.sizeDeprecated()) {
            // The click lambda captures this copied map, so each button hands its own entry to the
            // view model.
            val map = controlButtonList.get(i).asMap().copy()
            val type = map.get("type").asInt()
            // A missing "loading" key means no spinner.
            val btn = createBtn(
                    map.get("title").asString(), type, map.has("loading") && map.get(
                "loading"
            ).asBoolean()
            )
            addView(btn)
            // The action id rides on the tag and is read back at click time.
            btn.tag = map.get("action").asInt()
            btn.setOnClickListener {
                viewModel.handle(it.tag as Int, map)
            }
        }
        if (moreButtonList.isNotEmpty()) {
            // Only the first entry's title and style appear inline, and its click opens the sheet
            // rather than sending its own action.
            val map = moreButtonList.get(0).asMap()
            val type = map.get("type").asInt()
            val btn = createBtn(
                    map.get("title").asString(), type,
                    map.has("loading") && map.get("loading").asBoolean()
            )
            addView(btn)
            btn.setOnClickListener {
                createMoreSheet(moreButtonList)
            }
        }
    }

    /**
     * style: 0 为主按钮，1~4 为不同文字颜色的灰色按钮
     */
    private fun createBtn(text: String, style: Int, showLoading: Boolean): View {
        // Inflated without a parent, so the layout params are assigned by hand below.
        val btnView = LayoutInflater.from(context).inflate(R.layout.wm_block_btn_control, null)
        val txtView = btnView.findViewById<TextView>(R.id.text)
        val loadingView = btnView.findViewById<View>(R.id.loading)
        txtView.text = text
        val containerHeight = (if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            PARTITIAL_HEIGHT
        else
            LAND_HEIGNG).dp
        // Wrap width with weight 1 splits the row's spare width equally among the buttons.
        val l = LayoutParams(LayoutParams.WRAP_CONTENT, containerHeight)
        l.bottomMargin = 28.dp
        l.rightMargin = 7.dp
        l.leftMargin = 7.dp
        l.weight = 1f
        // Widens this container itself to full width. This needs the view to already have layout
        // params, or the access throws.
        val containerParams = layoutParams
        containerParams.width = LayoutParams.MATCH_PARENT
        layoutParams = containerParams
        // A style outside 0 to 4 keeps the inflated layout's default look. Styles 1 and 2 look the
        // same.
        when (style) {
            0 -> {
                btnView.setBackgroundResource(R.drawable.wm_selector_positive_btn)
                txtView.setTextColor(Color.WHITE)
            }
            1 -> {
                btnView.setBackgroundResource(R.drawable.wm_selector_gray_positive_btn)
                txtView.setTextColor(context.resources.getColor(R.color.wm_tips_background_prompt))
            }
            2 -> {
                btnView.setBackgroundResource(R.drawable.wm_selector_gray_positive_btn)
                txtView.setTextColor(context.resources.getColor(R.color.wm_tips_background_prompt))
            }
            3 -> {
                btnView.setBackgroundResource(R.drawable.wm_selector_gray_positive_btn)
                txtView.setTextColor(context.resources.getColor(R.color.wm_k9))
            }
            4 -> {
                btnView.setBackgroundResource(R.drawable.wm_selector_gray_positive_btn)
                txtView.setTextColor(context.resources.getColor(R.color.wm_common_text_pure_blue))
            }
        }
        btnView.layoutParams = l
        if (showLoading) {
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
        }
        return btnView
    }

    /**
     * 创建"更多"弹窗
     */
    private fun createMoreSheet(moreButtonList: Variant.List) {
        // With no sheet holder available, the click does nothing.
        val sheet = ActionSheetHolder.get(this) ?: return
        // 注意第一个button已经被放到了外面
        for (i in 1 until moreButtonList.sizeDeprecated()) {
            sheet.addButton(moreButtonList.get(i).asMap().get("title").asString(), 0) { _, index, _ ->
                val map = moreButtonList.get(index + 1).asMap()
                viewModel.handle(map.get("action").asInt(), map)
            }
        }
        // Any button press closes the sheet.
        sheet.setOnButtonClickListener { s, index, btn ->
            sheet.dismissAnimated()
        }
        sheet.addCancelButton(R.string.wm_cancel)
        sheet.showAnimated()
    }

    /**
     * 下方工具条UI变更
     */
    @VMProperty(250304)
    fun onUiDataUpdate(newValue: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "ui_data $newValue", null, "unknown_file", "unknown_method", 0)
        // The more list is the first argument, even though it is bound after the control list.
        bindBtns(
                newValue.get("more_button_list").asList().copy(),
                newValue.get("control_button_list").asList().copy()
        )
    }

    /**
     * 下方工具条隐藏状态变更
     */
    @VMProperty(250303)
    fun onHiddenChanged(hidden: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "MeetingMemberControlView hidden $hidden", null, "unknown_file", "unknown_method", 0)
        // INVISIBLE keeps the row's space in the layout, whereas GONE would collapse it.
        visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 屏幕方向切换时直接修改按钮高度
     */
    fun onScreenOrientationChange(land: Boolean) {
        // Changes each child's existing params in place, using the same heights that createBtn
        // gives new buttons.
        val height = (if (land) LAND_HEIGNG else PARTITIAL_HEIGHT).dp
        for (child in children) {
            child.layoutParams.height = height
        }
    }

    @VMProperty(250305)
    fun onHandsButtonUpdate(prop: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "handsup_button = $prop", null, "unknown_file", "unknown_method", 0)
        // Reads three keys that are only passed on for logging.
        updateHandsupButton(
                prop.getBoolean("hidden"),
                prop.getString("text"),
                prop.getBoolean("loading")
        )
    }

    /**
     * 记录"举手"按钮状态
     */
    private fun updateHandsupButton(hidden: Boolean, text: String, loading: Boolean) {
        // Only logs the state and changes no view.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "$hidden, $text, $loading", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 显示邀请框
     */
    @VMProperty(250300)
    fun showInviteDialog(newValue: Variant) {
        // The landscape flag lets the sheet fit the current orientation.
        mDialog = MeetingSharingActionSheet(
                this, null,
                false, context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
        mDialog?.apply {
            // Adds the default entries and the title before the sheet is shown.
            addDefaultSchedule(this@MeetingMemberControlView.context)
            setActionSheetTitle(this@MeetingMemberControlView.resources.getString(R.string.wm_invite_member_share_to))
            show()
        }
    }
}
