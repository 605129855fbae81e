/*
 * Renders a row of control buttons from data pushed by a view model and sends each click back to
 * it as an action code with the button's data. updateUiData reads two lists, and bindBtns rebuilds
 * every child: one button per control_button_list entry, plus one button from the first
 * more_button_list entry that opens an action sheet of the remaining entries. The invite sheet is
 * kept in mDialog so that onScreenOrientationChange can rebuild it for the new orientation while
 * it is showing, and can resize the buttons already in the row. setControlTarget sends its message
 * only if a view model is attached when the posted block runs.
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
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.ktextensions.dp
import com.tencent.wemeet.sdk.sharing.view.MeetingSharingActionSheet
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class MeetingHostControlView : LinearLayout, MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 9
    /**
     * Holds the last invite sheet created. It stays null until showInviteDialog first runs, and
     * onScreenOrientationChange reads it to decide whether to rebuild the sheet.
     */
    var mDialog: MeetingSharingActionSheet? = null

    companion object {
        const val TAG = "MeetingMemberControlView"
        const val PARTITIAL_HEIGHT = 44
        /**
         * Equals 44 - 12 = 32. Both heights are turned into pixels with .dp where they are used.
         */
        const val LAND_HEIGNG = PARTITIAL_HEIGHT - 12
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    @VMProperty(name = 240200)
    fun showInviteDialog(@Suppress("UNUSED_PARAMETER") newValue: Variant) {
        // The landscape flag comes from the current configuration. The pushed value is ignored, so
        // every push of this property builds and shows a new sheet.
        mDialog = MeetingSharingActionSheet(this, null, false, resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE, 2)
        mDialog?.let {
            it.addDefaultSchedule(context)
            it.setActionSheetTitle(resources.getString(R.string.wm_invite_member_share_to_select))
            it.show()
        }
    }

    @VMProperty(name = 240203)
    fun updateUiData(newValue: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "ui_data $newValue", null, "unknown_file", "unknown_method", 0)
        // copy() is called on both lists before they reach bindBtns, whose click listeners keep
        // references to them. The more list is passed first to match the parameter order of
        // bindBtns.
        val cbl = newValue["control_button_list"].asList().copy()
        val mbl = newValue["more_button_list"].asList().copy()
        bindBtns(mbl, cbl)
    }

    @VMProperty(name = 240202)
    fun onHiddenChanged(hidden: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "MeetingMemberControlView hidden $hidden", null, "unknown_file", "unknown_method", 0)
        // INVISIBLE keeps the row's layout space, unlike GONE.
        visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    private fun bindBtns(moreButtonList: Variant.List, controlButtonList: Variant.List) {
        // Any data update makes the row visible again, even after onHiddenChanged(true).
        visibility = View.VISIBLE
        // Each update fully replaces the row, and no existing button views are reused.
        removeAllViews()
        for (i in 0 until controlButtonList.sizeDeprecated()) {
            val map = controlButtonList[i].asMap().copy()
            val type = map["type"].asInt()
            val title = map["title"].asString()
            // A missing loading key counts as false, because has() is checked before the value is
            // read.
            val showLoading = map.has("loading") && map["loading"].asBoolean()
            val btn = createBtn(title, type, showLoading)
            addView(btn)
            // The action is read back from the tag at click time, and the captured map is sent
            // with it as the payload.
            btn.tag = map["action"].asInt()
            btn.setOnClickListener {
                val action = btn.tag as Int
                getViewModel().handle(action, map)
            }
        }
        // Only entry 0 becomes a visible button, and its own action is never read. For example, a
        // list of 3 entries gives one button whose sheet lists entries 1 and 2.
        if (moreButtonList.isNotEmpty()) {
            val map = moreButtonList[0].asMap()
            val type = map["type"].asInt()
            val title = map["title"].asString()
            val showLoading = map.has("loading") && map["loading"].asBoolean()
            val btn = createBtn(title, type, showLoading)
            addView(btn)
            btn.setOnClickListener {
                createMoreSheet(moreButtonList)
            }
        }
    }

    private fun createBtn(text: String, style: Int, showLoading: Boolean): View {
        val btn_ui = LayoutInflater.from(context)
            .inflate(R.layout.wm_block_btn_control, null)
        val text_ui = btn_ui.findViewById<TextView>(R.id.text)
        val loading_ui = btn_ui.findViewById<View>(R.id.loading)
        text_ui.text = text
        // The height is 44dp in portrait and 32dp in any other orientation.
        val btnH = (if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) PARTITIAL_HEIGHT else LAND_HEIGNG).dp
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, btnH)
        params.bottomMargin = 28.dp
        params.rightMargin = 4.dp
        params.leftMargin = 4.dp
        // With WRAP_CONTENT width and equal weights, the buttons share the row's spare width
        // evenly.
        params.weight = 1.0f
        // This changes the width of the host view itself, not the button's width. It expects this
        // view to already have layout params from its parent.
        layoutParams = layoutParams.apply { width = LayoutParams.MATCH_PARENT }
        // Styles 1 and 2 look the same. Any style outside 0 to 4 keeps the background and text
        // color from the inflated layout.
        when (style) {
            0 -> {
                btn_ui.setBackgroundResource(R.drawable.wm_selector_positive_btn)
                text_ui.setTextColor(Color.WHITE)
            }
            1 -> {
                btn_ui.setBackgroundResource(R.drawable.wm_selector_gray_positive_btn)
                text_ui.setTextColor(context.resources.getColor(R.color.wm_tips_background_prompt))
            }
            2 -> {
                btn_ui.setBackgroundResource(R.drawable.wm_selector_gray_positive_btn)
                text_ui.setTextColor(context.resources.getColor(R.color.wm_tips_background_prompt))
            }
            3 -> {
                btn_ui.setBackgroundResource(R.drawable.wm_selector_gray_positive_btn)
                text_ui.setTextColor(context.resources.getColor(R.color.wm_k9))
            }
            4 -> {
                btn_ui.setBackgroundResource(R.drawable.wm_selector_gray_positive_btn)
                text_ui.setTextColor(
                    context.resources.getColor(R.color.wm_common_text_pure_blue)
                )
            }
        }
        btn_ui.layoutParams = params
        if (showLoading) loading_ui.visibility = View.VISIBLE
        else loading_ui.visibility = View.GONE
        return btn_ui
    }

    /**
     * Changes the height of each existing child in place, using the same 32dp or 44dp values as
     * createBtn.
     */
    fun onScreenOrientationChange(land: Boolean) {
        val btnH = (if (land) LAND_HEIGNG else PARTITIAL_HEIGHT).dp
        this.children.forEach {
            it.layoutParams.height = btnH
        }

        // The sheet is recreated only if it is currently showing. A dismissed sheet is left as it
        // is.
        if (mDialog?.isShowing() == true) {
            mDialog?.dismiss()
            mDialog = MeetingSharingActionSheet(this, null, false, land)
            mDialog?.let {
                it.addDefaultSchedule(context)
                it.setActionSheetTitle(resources.getString(R.string.wm_invite_member_share_to_select))
                it.show()
            }
        }
    }

    private fun createMoreSheet(moreButtonList: Variant.List) {
        // If the holder returns null, no sheet is shown and the click does nothing.
        val sheet = ActionSheetHolder.get(this)
        sheet?.let {
            // The loop starts at 1 because entry 0 is the visible "more" button.
            for (i in 1 until moreButtonList.sizeDeprecated()) {
                val data = moreButtonList[i]
                val map = data.asMap()
                val title = map["title"].asString()
                sheet.addButton(title, 0) { _, index, _ ->
                    // The first entry is the "more" button itself, so sheet items start at index 1
                    val realIndex = index + 1
                    val itemMap = moreButtonList[realIndex].asMap()
                    val action = itemMap["action"].asInt()
                    getViewModel().handle(action, itemMap)
                }
            }
            // Dismisses the sheet when a button is clicked, after the per-item handlers are
            // registered.
            sheet.setOnButtonClickListener { _, _, _ -> sheet.dismissAnimated() }
            sheet.addCancelButton(R.string.wm_cancel)
            sheet.showAnimated()
        }
    }

    fun setControlTarget(target: Int) {
        // The work is posted, so the attachment check runs later. If no view model is attached by
        // then, the target is dropped without being sent.
        AppGlobals.post {
            if (isViewModelAttached) {
                getViewModel().handle(1213, Variant.ofMap("control_target_type" to target))
            }
        }
    }
}
