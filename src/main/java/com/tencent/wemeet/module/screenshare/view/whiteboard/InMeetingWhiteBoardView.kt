/*
 * Hosts the in-meeting whiteboard: a drawing canvas, a tool toolbar, exit and edit buttons, and
 * portrait-only undo/redo buttons. It exchanges data with a StatefulViewModel in both directions.
 * User actions go out through viewModel.handle with numeric action ids and Variant payloads.
 * Updates come back through the @VMProperty methods, which rebuild buttons, toggle enabled states
 * and open action sheets. mIsPortrait is shared state: setVisibility and onConfigurationChanged
 * pick a portrait or landscape layout, then restyle the status bar from that flag, so the layout
 * must be chosen before the status bar is restyled.
 */
package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Environment
import android.util.AttributeSet
import android.util.SparseArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.tmboard.sdk.view.SaveCurBoardCallback
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.screenshare.databinding.WmPanelInMeetingWhiteBoardBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetIcon
import com.tencent.wemeet.sdk.event.InMeetingEmptyAreaClickEvent
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginTop

import java.io.File

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click listener and as the toolbar's item callback, so every toolbar, exit, edit,
 * undo and redo click is routed through this class to the view model.
 */
@WemeetModule(name = "screen_share")
class InMeetingWhiteBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, View.OnClickListener,
    InMeetingWhiteBoardToolbar.OnToolbarItemClickCallback {

    /**
     * The BUTTON_ID values are the ids that the view model sends in the "id" field of item
     * payloads, and this view sends them back unchanged.
     */
    companion object {
        const val ACTION_ID_ITEM_CLICK = 1502

        const val BUTTON_ID_FOLD = 1
        const val BUTTON_ID_BRUSH = 5
        const val BUTTON_ID_HIGHLIGHTER = 6
        const val BUTTON_ID_ARROW = 9
        const val BUTTON_ID_ERASER = 10
        const val BUTTON_ID_UNDO = 11
        const val BUTTON_ID_REDO = 12
        const val BUTTON_ID_MORE = 13
        @JvmField
        val BUTTON_CONFIGS = SparseArray<InMeetingWhiteBoardToolbar.ButtonConfig>().apply {
            put(
                BUTTON_ID_FOLD,
                InMeetingWhiteBoardToolbar.ButtonConfig(ACTION_ID_ITEM_CLICK, R.drawable.wm_white_board_fold_default)
            )
            put(
                BUTTON_ID_BRUSH,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_brush
                )
            )
            put(
                BUTTON_ID_HIGHLIGHTER,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_light_brush
                )
            )
            put(
                BUTTON_ID_ERASER,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_eraser
                )
            )
            put(
                BUTTON_ID_UNDO,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_toolbar_cancel
                )
            )
            put(
                BUTTON_ID_REDO,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_toolbar_redo
                )
            )
            put(
                BUTTON_ID_MORE,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_more
                )
            )
            put(
                BUTTON_ID_ARROW,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_arrow
                )
            )
            put(
                BUTTON_ID_ARROW,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_arrow
                )
            )
        }
    }

    override val viewModelType: Int
        get() = 21

    /**
     * Inflated with attachToParent true, so the panel's children are added directly under this
     * ConstraintLayout during construction.
     */
    val binding: WmPanelInMeetingWhiteBoardBinding =
        WmPanelInMeetingWhiteBoardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the toolbar item id last reported in onBrushAttributeItems; -1 until that first update
     * arrives.
     */
    private var mCurToolbarSelectItemId = -1
    /**
     * Recorded even while hidden, so changeStatusBarStyle can use the current orientation the next
     * time the panel becomes visible.
     */
    private var mIsPortrait = true

    /**
     * Attaches the same listener to the portrait undo/redo buttons that
     * onBindToolbarCooperationItems sets again. Their tags, which onClick reads, are set only in
     * that later call.
     */
    init {
        isHorizontalScrollBarEnabled = false
        binding.apply {
            tvWhiteBoardExitPortrait.setOnClickListener(this@InMeetingWhiteBoardView)
            btnWhiteBoardExitLandscape.setOnClickListener(this@InMeetingWhiteBoardView)
            btnWhiteBoardRedoPortrait.setOnClickListener(this@InMeetingWhiteBoardView)
            btnWhiteBoardCancelPortrait.setOnClickListener(this@InMeetingWhiteBoardView)
            btnWhiteBoardEdit.setOnClickListener(this@InMeetingWhiteBoardView)
            wbToolbar.onItemClickCallback = this@InMeetingWhiteBoardView
        }
    }

    /**
     * 更改状态栏样式
     *
     * 白板可见时关闭浅色状态栏，仅竖屏显示状态栏；白板隐藏时恢复浅色状态栏并显示状态栏
     */
    private fun changeStatusBarStyle() {
        // When the board is visible, the light status bar is turned off and the bar is shown only
        // in portrait. When hidden, both settings return to the light, visible bar.
        if (visibility == View.VISIBLE) {
            BarUtil.setStatusBarLightStatus(activity, false)
            BarUtil.setStatusBarVisibility(activity, mIsPortrait)
        } else {
            BarUtil.setStatusBarLightStatus(activity, true)
            BarUtil.setStatusBarVisibility(activity, true)
        }
    }

    private fun changeToLandscapeView() {
        // The flag is set before the visibility check, so a rotation while hidden is still
        // remembered.
        mIsPortrait = false
        if (visibility == View.VISIBLE) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "orientation is landscape > update white board ui.", null,
                "unknown_file", "unknown_method", 0)
            binding.clWhiteBoardExitPortraitRect.visibility = View.GONE
            binding.btnWhiteBoardExitLandscape.visibility = View.VISIBLE
            // In landscape there is no portrait title bar, so undo and redo move into the toolbar
            // itself.
            binding.wbToolbar.getToolBarButton(BUTTON_ID_UNDO)?.visibility = View.VISIBLE
            binding.wbToolbar.getToolBarButton(BUTTON_ID_REDO)?.visibility = View.VISIBLE
            binding.wbToolbar.changeToLandscapeMode()
            binding.whiteBoardViewContainer.binding.wbView.apply {
                // With the title bar gone, the canvas can start at the top edge.
                setMarginTop(0)
            }
        }
    }

    private fun changeToPortraitView() {
        mIsPortrait = true
        if (visibility == View.VISIBLE) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "orientation is portrait > update white board ui.", null,
                "unknown_file", "unknown_method", 0)
            binding.clWhiteBoardExitPortraitRect.visibility = View.VISIBLE
            binding.btnWhiteBoardExitLandscape.visibility = View.GONE
            // In portrait, undo and redo live in the title bar
            // (btnWhiteBoardCancelPortrait/RedoPortrait), so the toolbar copies are hidden to
            // avoid showing both.
            binding.wbToolbar.getToolBarButton(BUTTON_ID_UNDO)?.visibility = View.GONE
            binding.wbToolbar.getToolBarButton(BUTTON_ID_REDO)?.visibility = View.GONE
            binding.wbToolbar.changeToPortraitMode()
            binding.whiteBoardViewContainer.binding.wbView.apply {
                // Pushes the canvas down by the title bar height so the portrait exit, undo and
                // redo controls do not cover the drawing.
                setMarginTop(context.resources.getDimension(R.dimen.wm_white_board_title_bar_height).toInt())
            }
        }
    }

    /**
     * 保存白板图片
     */
    private fun saveCurBoard() {
        // A relative path: the Pictures directory name followed by this app's package name as a
        // subfolder.
        val filePath = Environment.DIRECTORY_PICTURES + File.separator + context.packageName
        binding.whiteBoardViewContainer.binding.wbView.saveCurBoard(filePath, object : SaveCurBoardCallback {
            override fun onSavedResult(result: Boolean) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "tmboardKP: save current board result:$result", null,
                    "unknown_file", "unknown_method", 0)

                // switch to the UI thread before notifying the view model.
                post {
                    viewModel.handle(1509, Variant.ofBoolean(result))
                }
            }
        })
    }

    private fun setWbViewEnable(enable: Boolean) {
        // Turning off the canvas's enabled flag is how drawing is locked when the board is not in
        // edit mode.
        binding.whiteBoardViewContainer.binding.wbView.isEnabled = enable
    }

    /**
     * 保存白板图片
     *
     * 需要存储权限，授权后通知 ViewModel 保存当前白板
     */
    @SuppressLint("MissingPermission")
    internal fun trySaveCurBoard() {
        // Saving needs storage write access. Here the view model is only notified; the save itself
        // runs in saveCurBoard when property 410108 arrives.
        var permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        var rationale = baseActivity.getString(
            BaseR.string.wm_permission_storage_rationale,
            PackageUtil.getAppName(baseActivity)
        )
        var settings = baseActivity.getString(BaseR.string.wm_permission_storage_settings)
        baseActivity.requestPermission(permission, rationale, settings, object : BaseActivity.PermissionCallback {
            override fun onGranted(permission: String) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "tmboardKP:permission onGranted,try to save current board",
                    null, "unknown_file", "unknown_method", 0)
                // Sends item id 14 as an item click with an empty file name. This is the same id
                // that onMoreItemsProp routes here instead of sending it directly.
                viewModel.handle(ACTION_ID_ITEM_CLICK, Variant.ofMap("id" to 14, "file_name" to ""))
            }

            // A denial is only logged. No save request reaches the view model, and no feedback
            // reaches the user.
            override fun onDenied(permission: String, ifAskAgain: Boolean) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "tmboardKP:save current board permission onDenied", null,
                    "unknown_file", "unknown_method", 0)
            }
        })
    }

    private fun updateToolbarView(hideTools: Boolean, hideEdit: Boolean) {
        val toolbarVisibility = if (hideTools) View.GONE else View.VISIBLE
        binding.wbToolbar.visibility = toolbarVisibility

        binding.btnWhiteBoardEdit.visibility = if (hideEdit) View.GONE else View.VISIBLE

        // Drawing is enabled exactly when the edit button is hidden. For example, hideEdit=true
        // hides the edit button and unlocks the canvas, while hideEdit=false shows the button and
        // locks the canvas.
        setWbViewEnable(hideEdit)
    }

    @VMProperty(name = 410108)
    fun OnSaveCurBoard(confirm: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "save current board confirm(${confirm}).", null,
            "unknown_file", "unknown_method", 0)
        // The confirm flag is logged but not checked, so the save runs for both true and false.
        saveCurBoard()
    }

    @VMProperty(name = 410109)
    fun OnShowToolbarClearItems(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "showClearItems : $data", null,
            "unknown_file", "unknown_method", 0)
        // A false "show" only dismisses any open sheet. A true "show" builds a fresh sheet with
        // one button per entry in clear_type_list.
        if (!data["show"].asBoolean()) {
            val actionSheet = ActionSheetHolder.getUnmanaged(context as Activity)
            actionSheet?.run {
                this.dismissAnimated()
            }
        } else {
            data["clear_type_list"].asList().let { clearTypeList ->
                val actionSheet = ActionSheetHolder.getUnmanaged(context as Activity)
                actionSheet?.run {
                    // 绑定数据
                    for (clearItem in clearTypeList) {
                        val map = clearItem.asMap()
                        val clearType = map["clear_type"].asInt()
                        this.addButton(
                            map["clear_text"].asString(),
                            0
                        ) { _, _, _ ->
                            viewModel.handle(1510, Variant.ofMap("clear_type" to clearType))
                        }
                    }
                    // Every button, including each clear option, dismisses the sheet after its own
                    // handler runs.
                    this.setOnButtonClickListener { _, _, _ ->
                        this.dismissAnimated()
                    }
                    this.addCancelButton(BaseR.string.wm_cancel)
                    this.showAnimated()
                }
            }
        }
    }

    @VMProperty(name = 410103)
    fun OnToolbarUpdate(newValue: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "white board tool state update: $newValue", null,
            "unknown_file", "unknown_method", 0)
        // Both flags come from the same map, and updateToolbarView applies them together, so the
        // toolbar, the edit button and the canvas enabled state stay consistent.
        val hideTools = newValue.getBoolean("toolbar_hidden")
        val hideEdit = newValue.getBoolean("exit_edit_button_hidden")
        updateToolbarView(hideTools, hideEdit)
    }

    fun hideWbView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "tmboardKP:InmeetingWhiteBoardView recycle jni resource.", null,
            "unknown_file", "unknown_method", 0)
        // Going through the overridden setVisibility also hides the canvas and restores the light,
        // visible status bar before the bitmap is released.
        this@InMeetingWhiteBoardView.visibility = View.GONE
        binding.whiteBoardViewContainer.binding.wbView.recycleBitmap()
    }

    @VMProperty(name = 410100)
    fun onBindToolbarCooperationItems(itemsConfig: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onBindToolbarCooperationItems: $itemsConfig", null,
            "unknown_file", "unknown_method", 0)

        // Only undo and redo get portrait title-bar buttons; their tag stores the id for onClick.
        // Every item, whatever its id, is also created or refreshed in the toolbar.
        itemsConfig.forEach {
            val item = it.asMap()
            val id = item["id"].asInt()
            when (id) {
                BUTTON_ID_UNDO -> {
                    binding.btnWhiteBoardCancelPortrait.tag = id
                    binding.btnWhiteBoardCancelPortrait.setOnClickListener(this@InMeetingWhiteBoardView)
                }
                BUTTON_ID_REDO -> {
                    binding.btnWhiteBoardRedoPortrait.tag = id
                    binding.btnWhiteBoardRedoPortrait.setOnClickListener(this@InMeetingWhiteBoardView)
                }
            }
            // An id missing from BUTTON_CONFIGS passes null as the config to the toolbar.
            binding.wbToolbar.createOrRefreshButton(id, item["title"].asString(), BUTTON_CONFIGS[id])
        }
        // The layout is applied again after the buttons are rebuilt, so the undo/redo toolbar
        // buttons created just now get the right visibility for the current orientation.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeToLandscapeView()
        } else {
            changeToPortraitView()
        }
    }

    @VMProperty(name = 410102)
    fun onBrushAttributeItems(newValue: Variant.Map) {
        val showBrush = newValue["show"].asBoolean()
        val colorItems = newValue["color_list"].asList()
        val thicknessList = newValue["thickness_list"].asList()
        // The id is stored here and not used elsewhere in this class; only the show flag and the
        // two lists go to the toolbar bubble.
        val selectItemId = newValue["cur_toolbar_item_id"].asInt()
        mCurToolbarSelectItemId = selectItemId
        binding.wbToolbar.showBrushBubbleWindow(showBrush, colorItems, thicknessList)
    }

    /**
     * [InMeetingWhiteBoardToolbar.OnToolbarItemClickCallback.onBrushColorSelect]
     */
    override fun onBrushColorSelect(color: Int) {
        // Action 1503 carries the chosen color as an int; the thickness callback below uses 1504
        // in the same way.
        viewModel.handle(1503, Variant.ofMap("color_int" to color))
    }

    /**
     * [InMeetingWhiteBoardToolbar.OnToolbarItemClickCallback.onBrushThicknessSelect]
     */
    override fun onBrushThicknessSelect(thickness: Int) {
        viewModel.handle(1504, Variant.ofMap("thickness" to thickness))
    }

    /**
     * [View.OnClickListener.onClick]
     */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch. Exit (1500) and edit (1501) carry
        // no payload.
        v?.id.let {
            if (it == R.id.tvWhiteBoardExitPortrait || it == R.id.btnWhiteBoardExitLandscape) {
                viewModel.handle(1500)
            } else if (it == R.id.btnWhiteBoardEdit) {
                viewModel.handle(1501)
            }
        }

        // The undo/redo title-bar buttons use the same path as toolbar clicks: their tag (11 or
        // 12) becomes the item id sent with action 1502.
        if (listOf(binding.btnWhiteBoardCancelPortrait.id, binding.btnWhiteBoardRedoPortrait.id).contains(v?.id)) {
            onCooperationToolbarItemClick(v?.tag as Int)
        }
    }

    /**
     * [android.view.View.onConfigurationChanged]
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only a shown panel is re-laid out here. A hidden one is re-laid out by setVisibility
        // when it next becomes visible.
        if (isShown) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeToPortraitView()
            } else {
                changeToLandscapeView()
            }
            changeStatusBarStyle()
        }
    }

    /**
     * [InMeetingWhiteBoardToolbar.OnToolbarItemClickCallback.onCooperationToolbarItemClick]
     */
    override fun onCooperationToolbarItemClick(itemIndex: Int) {
        // Looks up the action id for the clicked id; ids without a config send nothing.
        val buttonConfig = BUTTON_CONFIGS[itemIndex]
        buttonConfig?.let {
            viewModel.handle(it.actionId, Variant.ofMap("id" to itemIndex))
        }
    }

    @VMProperty(name = 410106)
    fun onItemRedoEnable(enable: Boolean) {
        // Both copies of redo are kept in sync, because which copy is visible depends on
        // orientation.
        binding.btnWhiteBoardRedoPortrait.isEnabled = enable
        binding.wbToolbar.getToolBarButton(BUTTON_ID_REDO)?.isEnabled = enable
    }

    @VMProperty(name = 410105)
    fun onItemUndoEnable(enable: Boolean) {
        binding.btnWhiteBoardCancelPortrait.isEnabled = enable
        binding.wbToolbar.getToolBarButton(BUTTON_ID_UNDO)?.isEnabled = enable
    }

    /**
     * 展示白板的 更多 ActionSheet
     *
     */
    @VMProperty(name = 410101)
    fun onMoreItemsProp(newValue: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "white board more button items: $newValue", null,
            "unknown_file", "unknown_method", 0)
        val actionSheet = ActionSheetHolder.getUnmanaged(context as Activity)
        actionSheet?.run {
            // With an empty list the sheet still opens, holding only the cancel button.
            if (newValue.sizeDeprecated() > 0) {
                for (index in 0 until newValue.sizeDeprecated()) {
                    // Each button's click lambda keeps its own copy of the item map.
                    val itemMap = newValue[index].asMap().copy()

                    // The free-limit icon and its tip appear only when the key is present and
                    // true. The tip color is parsed when given and otherwise falls back to 0.
                    val isShowLimitFreeIcon =
                        itemMap.has("is_show_limit_free_icon") && itemMap.getBoolean(
                            "is_show_limit_free_icon"
                        )
                    this.addButtonWithTextInRightIcon(
                        itemMap.getString("title"),
                        0,
                        0,
                        ActionSheetIcon(
                            if (isShowLimitFreeIcon) BaseR.drawable.wm_bg_limit_free else 0,
                            if (isShowLimitFreeIcon) itemMap.getString("limit_free_tips") else "",
                            if (itemMap.has("limit_free_tips_color")) itemMap.getString(
                                "limit_free_tips_color"
                            ).toColorOrDefault() else 0
                        ),
                        { _, _, _ ->
                            if (itemMap.getInt("id") == 14) {
                                // Saving needs the storage permission first, so it goes through
                                // the permission request and does not send the click directly.
                                trySaveCurBoard()
                            } else {
                                viewModel.handle(ACTION_ID_ITEM_CLICK, Variant.ofMap("id" to itemMap.getInt("id")))
                            }
                        }
                    )
                }
            }
            // Any button tap closes the sheet, in addition to the button's own action.
            this.setOnButtonClickListener { _, _, _ -> this.dismissAnimated() }
            this.addCancelButton(BaseR.string.wm_cancel)
            this.showAnimated()
        }
    }

    @VMProperty(name = 410104)
    fun onSelectedBrushItem(newValue: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "white board tools item selected: $newValue", null,
            "unknown_file", "unknown_method", 0)
        val selectedItemId = newValue.getInt("selected_item_id")
        val unSelectedItemId = newValue.getInt("unselected_item_id")
        binding.wbToolbar.updateItemSelectStatus(selectedItemId, unSelectedItemId)
    }

    /**
     * A single tap is confirmed only after the double-tap timeout, so a double tap never posts the
     * empty-area event.
     */
    private val mSimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        /**
         * 确定这是一个单一的tap，而不是双击。也就是说，如果你接收到一个onsingletaperconfirmed，
         * 事件将永远不会跟随着另一个按下屏幕的动作。
         */
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            // Broadcasts an empty-area tap on the default EventBus for other in-meeting components
            // to react to.
            EventBus.getDefault().post(InMeetingEmptyAreaClickEvent())
            return super.onSingleTapConfirmed(e)
        }
    }
    private var mGestureDetector: GestureDetector =
        GestureDetector(context, mSimpleOnGestureListener)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewModelAttached(vm: StatefulViewModel) {
        // GestureDetector calls onSingleTapConfirmed only while a double-tap listener is
        // registered.
        mGestureDetector.setOnDoubleTapListener(mSimpleOnGestureListener)
        // Returns true, so this container consumes every touch that reaches its own listener and
        // the gesture detector sees the whole sequence.
        setOnTouchListener { _, event ->
            mGestureDetector.onTouchEvent(event)
            true
        }
        // While the brush bubble is open, any touch on the canvas sends 1508 to the view model.
        // The listener returns true, so each touch is reported as consumed.
        binding.whiteBoardViewContainer.binding.wbView.setOnTouchListener { _, _ ->
            if (binding.wbToolbar.isShowBubbleWindow()) {
                viewModel.handle(1508)
            }
            true
        }
    }

    /**
     * Mirrors the new visibility onto the canvas, then picks the orientation layout and only after
     * that restyles the status bar, because the style reads the mIsPortrait set by that layout
     * step.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        binding.whiteBoardViewContainer.binding.wbView.visibility = visibility
        if (visibility == View.VISIBLE) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeToLandscapeView()
            } else {
                changeToPortraitView()
            }
        }
        // Runs for hidden states too, so hiding the board restores the light, visible status bar.
        changeStatusBarStyle()
    }

}
