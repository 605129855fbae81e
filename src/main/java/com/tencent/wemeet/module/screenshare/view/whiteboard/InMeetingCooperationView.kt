/*
 * A RelativeLayout that shows the in-meeting cooperation whiteboard's toolbar, its standalone undo
 * and redo buttons, its action sheets and its brush bubble, all driven by a StatefulViewModel. The
 * view model pushes state into the methods annotated with @VMProperty, using the STATEFUL_ ids.
 * User input goes back through viewModel.handle with the ACTION_ ids. Each orientation has its own
 * place for undo and redo: inside the toolbar in landscape, or as separate buttons in portrait.
 * That layout is re-applied on binding, on visibility changes and on configuration changes. Saving
 * the board asks for storage permission, crops a watermarked video bitmap to the whiteboard's
 * rectangle and writes it on the IO dispatcher, showing a toast with the result.
 */
package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Environment
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.WmPanelInMeetingCooperationViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetIcon
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.WaterMarkVideoBitmapProvider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import java.io.File
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@WemeetModule(name = "screen_share")
class InMeetingCooperationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>,
    InMeetingWhiteBoardToolbar.OnToolbarItemClickCallback, View.OnClickListener {

    /**
     * Inflated with attachToParent set to true, so the layout's children become children of this
     * view during construction, before init runs.
     */
    val binding =
        WmPanelInMeetingCooperationViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds only the latest clear-items sheet, so that a later show=false in
     * OnShowToolbarClearItems can dismiss it; the "more" sheet is never stored here.
     */
    private var mDialog: ActionSheetInterface? = null
    override val viewModelType: Int = 17

    // 协同白板工具栏条目选中Id
    private var curToolbarSelectItemId: Int = -1

    init {
        // Routes toolbar item clicks and brush colour and thickness picks back into this view,
        // which forwards them to the view model.
        binding.cooperationToolbar.onItemClickCallback = this
    }

    /**
     * Landscape moves undo and redo into the toolbar and hides the standalone buttons and their
     * background. It does nothing while this view is not VISIBLE; onVisibilityChanged re-applies
     * the layout once the view becomes visible.
     */
    private fun changeToLandscapeView() {
        if (this.visibility == View.VISIBLE) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "orientation is landscape > update white board ui.", null,
                "unknown_file", "unknown_method", 0)
            // The changes are posted to the main-thread queue, so they run after the current call
            // returns instead of inline.
            post {
                binding.cooperationToolbar.changeToLandscapeMode()
                binding.cooperationToolbar.getToolBarButton(BUTTON_ID_UNDO)?.visibility = View.VISIBLE
                binding.cooperationToolbar.getToolBarButton(BUTTON_ID_REDO)?.visibility = View.VISIBLE
                binding.editBtnGroupBg.visibility = View.GONE
                binding.btnRedo.visibility = View.GONE
                binding.btnUndo.visibility = View.GONE
            }
        }
    }

    /**
     * Mirror of the landscape layout: undo and redo leave the toolbar and the standalone buttons
     * and their background are shown.
     */
    private fun changeToPortraitView() {
        if (this.visibility == View.VISIBLE) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "orientation is portrait > update white board ui.", null,
                "unknown_file", "unknown_method", 0)
            post {
                binding.cooperationToolbar.changeToPortraitMode()
                binding.cooperationToolbar.getToolBarButton(BUTTON_ID_UNDO)?.visibility = View.GONE
                binding.cooperationToolbar.getToolBarButton(BUTTON_ID_REDO)?.visibility = View.GONE
                binding.editBtnGroupBg.visibility = View.VISIBLE
                binding.btnRedo.visibility = View.VISIBLE
                binding.btnUndo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * isShown also needs every ancestor to be visible. Any orientation other than portrait,
     * including an undefined one, takes the landscape branch here.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        if (this.isShown) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeToPortraitView()
            } else {
                changeToLandscapeView()
            }
        }
    }

    /**
     * Here only an explicit LANDSCAPE orientation counts as landscape; every other value takes the
     * portrait branch.
     */
    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // onVisibilityChanged also fires when an ancestor's visibility changes, so only this
        // view's own change to VISIBLE re-applies the layout.
        if (changedView == this && visibility == View.VISIBLE) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeToLandscapeView()
            } else {
                changeToPortraitView()
            }
        }
    }

    /**
     * Each entry supplies an id and a title. For undo and redo, the id is also stored in the
     * standalone button's tag so that onClick can forward it. Every entry is created or refreshed
     * in the toolbar with its BUTTON_CONFIGS entry; ids with no entry, such as 14, pass null
     * because SparseArray.get yields null.
     */
    @VMProperty(name = STATEFUL_ON_BIND_TOOLBAR_COOPERATION_ITEMS)
    fun onBindToolbarCooperationItems(itemsConfig: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onBindToolbarCooperationItems: $itemsConfig", null,
            "unknown_file", "unknown_method", 0)
        for (buttonConfig in itemsConfig) {
            val configMap = buttonConfig.asMap()
            val id = configMap["id"].asInt()
            when (id) {
                BUTTON_ID_UNDO -> {
                    binding.btnUndo.tag = id
                    binding.btnUndo.setOnClickListener(this)
                }
                BUTTON_ID_REDO -> {
                    binding.btnRedo.tag = id
                    binding.btnRedo.setOnClickListener(this)
                }
            }
            binding.cooperationToolbar.createOrRefreshButton(
                id,
                configMap["title"].asString(),
                BUTTON_CONFIGS.get(id)
            )
        }
        // The layout is re-applied after building, because undo and redo toolbar buttons created
        // just now have not yet had their orientation-specific visibility set.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeToLandscapeView()
        } else {
            changeToPortraitView()
        }
    }

    /**
     * Builds and shows the "more" sheet. context must be an Activity, or the cast throws, and if
     * getUnmanaged returns null nothing is shown.
     */
    @VMProperty(name = STATEFUL_ON_MORE_ITEMS_PROP)
    fun onMoreItemsProp(newValue: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "white board more button items: $newValue", null,
            "unknown_file", "unknown_method", 0)
        val actionSheet = ActionSheetHolder.getUnmanaged(context as Activity)
        actionSheet?.let {
            val len = newValue.sizeDeprecated()
            for (i in 0 until len) {
                val configMap = newValue[i].asMap().copy()
                // The limit-free icon and its tip appear only when the key is present and true;
                // the tip colour falls back to 0 when its key is absent.
                val isNeedLimitIcon = configMap.has("is_show_limit_free_icon") && configMap.getBoolean("is_show_limit_free_icon")
                actionSheet.addButtonWithTextInRightIcon(
                    configMap.getString("title"),
                    0,
                    0,
                    ActionSheetIcon(
                        if (isNeedLimitIcon) BaseR.drawable.wm_bg_limit_free else 0,
                        if (isNeedLimitIcon) configMap.getString("limit_free_tips") else "",
                        if (configMap.has("limit_free_tips_color")) configMap.getString("limit_free_tips_color").toColorOrDefault() else 0)
                ) { _, _, _ ->
                    if (configMap.getInt("id") == BUTTON_ID_SAVE) {
                        // The save item starts the save and still reports its click to the view
                        // model on the next line.
                        trySaveCurBoard()
                    }
                    viewModel.handle(ACTION_ID_ITEM_CLICK, Variant.ofMap("id" to configMap.getInt("id")))
                }
            }
            // This general listener dismisses the sheet after any button is tapped, in addition to
            // each button's own handler.
            actionSheet.setOnButtonClickListener { _, _, _ ->
                actionSheet.dismissAnimated()
            }
            actionSheet.addCancelButton(BaseR.string.wm_cancel)
            actionSheet.showAnimated()
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through the hosting BaseActivity. A denial is only logged,
     * and the board is not saved.
     */
    internal fun trySaveCurBoard() {
        val appName = PackageUtil.getAppName(baseActivity)
        val rationale = baseActivity.getString(BaseR.string.wm_permission_storage_rationale, appName)
        val settingsTip = baseActivity.getString(BaseR.string.wm_permission_storage_settings)
        baseActivity.requestPermission(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            rationale,
            settingsTip,
            object : BaseActivity.PermissionCallback {
                @SuppressLint("MissingPermission")
                override fun onGranted(permission: String) {
                    val videoBitmap = ProviderRegistry.Query(WaterMarkVideoBitmapProvider::class.java)
                        .by(baseActivity)
                        .getWaterMarkVideoBitmap()
                    // If no watermarked bitmap is available, nothing is saved and no toast
                    // appears.
                    videoBitmap?.also {
                        saveVideoBitmap(it, this@InMeetingCooperationView)
                    }
                }

                override fun onDenied(permission: String, ifAskAgain: Boolean) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "save current board permission onDenied", null,
                        "unknown_file", "unknown_method", 0)
                }
            })
    }

    /**
     * imgName is the millisecond clock as a digit string; for example, 1234567890123 gives
     * "1234567890123".
     */
    private fun saveVideoBitmap(videoBitmap: Bitmap, cooperationWbView: View) {
        val imgName = System.currentTimeMillis().toString()
        // Any throwable, for example the IllegalArgumentException that createBitmap throws when
        // the view's rectangle extends past the bitmap, ends in the failure toast.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            WmToast.makeText(
                AppGlobals.application,
                4,
                context.getString(R.string.wm_cooperation_save_img_fail),
                0
            ).show()
        }) {
            // NonCancellable keeps a cancelled viewModelScope from aborting the write partway
            // through or skipping the result toast.
            withContext(NonCancellable) {
                val isSuccess = withContext(Dispatchers.IO) {
                    // Crops with the view's x and y, which are relative to its parent, so the
                    // bitmap must share that coordinate space. For example, a view at x=0, y=120
                    // with size 1080x1500 takes rows 120 to 1619.
                    val subBitmap = Bitmap.createBitmap(
                        videoBitmap,
                        cooperationWbView.x.toInt(),
                        cooperationWbView.y.toInt(),
                        cooperationWbView.width,
                        cooperationWbView.height
                    )
                    // A relative album path, Pictures/<package name>, which FileUtil.saveBitmap
                    // receives together with the file name.
                    val albumPath =
                        Environment.DIRECTORY_PICTURES + File.separator + context.packageName
                    FileUtil.saveBitmap(AppGlobals.application, subBitmap, albumPath, imgName)
                }
                withContext(Dispatchers.Main) {
                    if (isSuccess) {
                        WmToast.makeText(
                            AppGlobals.application,
                            1,
                            context.getString(R.string.wm_cooperation_save_img_suc),
                            0
                        ).show()
                    } else {
                        WmToast.makeText(
                            AppGlobals.application,
                            4,
                            context.getString(R.string.wm_cooperation_save_img_fail),
                            0
                        ).show()
                    }
                }
            }

        }.invokeOnCompletion {
            // Runs on success, failure or cancellation alike, so the source bitmap is recycled
            // exactly once and must not be used afterwards.
            videoBitmap.recycle()
        }
    }

    /**
     * show=false dismisses the stored sheet. show=true replaces mDialog even when getUnmanaged
     * returns null, which leaves nothing to dismiss later.
     */
    @VMProperty(name = STATEFUL_SHOW_TOOLBAR_CLEAR_ITEMS)
    fun OnShowToolbarClearItems(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "showClearItems : $data", null,
            "unknown_file", "unknown_method", 0)
        val show = data["show"].asBoolean()
        if (!show) {
            mDialog?.dismissAnimated()
        } else {
            val buttonList = data["clear_type_list"].asList()
            val actionSheet = ActionSheetHolder.getUnmanaged(context as Activity)
            this.mDialog = actionSheet
            actionSheet?.let { dialog ->
                for (buttonConfig in buttonList) {
                    val configMap = buttonConfig.asMap()
                    // Read outside the lambda, so each button captures its own clear type.
                    val clearType = configMap["clear_type"].asInt()
                    dialog.addButton(configMap["clear_text"].asString(), 0) { _, _, _ ->
                        viewModel.handle(ACTION_ID_CLEAR_ITEM_CLICK, Variant.ofMap("clear_type" to clearType))
                    }
                }
                dialog.setOnButtonClickListener { _, _, _ ->
                    dialog.dismissAnimated()
                }
                dialog.addCancelButton(BaseR.string.wm_cancel)
                dialog.showAnimated()
            }
        }
    }

    @VMProperty(name = STATEFUL_ON_BRUSH_ATTRIBUTE_ITEMS)
    fun onBrushAttributeItems(newValue: Variant.Map) {
        val show = newValue["show"].asBoolean()
        val colorList = newValue["color_list"].asList()
        val thicknessList = newValue["thickness_list"].asList()
        // Records which toolbar item the brush panel belongs to before the bubble is updated.
        this.curToolbarSelectItemId = newValue["cur_toolbar_item_id"].asInt()
        binding.cooperationToolbar.showBrushBubbleWindow(show, colorList, thicknessList)
    }

    override fun onBrushColorSelect(color: Int) {
        viewModel.handle(ACTION_ID_BRUSH_COLOR_SELECT, Variant.ofMap("color_int" to color))
    }

    override fun onBrushThicknessSelect(thickness: Int) {
        viewModel.handle(ACTION_ID_BRUSH_THICKNESS_SELECT, Variant.ofMap("thickness" to thickness))
    }

    companion object {
        private const val STATEFUL_ON_BIND_TOOLBAR_COOPERATION_ITEMS = 410100
        private const val STATEFUL_ON_MORE_ITEMS_PROP = 410101
        private const val STATEFUL_ON_BRUSH_ATTRIBUTE_ITEMS = 410102
        private const val STATEFUL_SHOW_TOOLBAR_CLEAR_ITEMS = 410109
        private const val STATEFUL_SELECT_CUR_BRUSH_ITEM = 410104
        private const val STATEFUL_ON_ITEM_UNDO_PROP = 410105
        private const val STATEFUL_ON_ITEM_REDO_PROP = 410106
        const val ACTION_ID_ITEM_CLICK = 1502
        private const val ACTION_ID_BRUSH_COLOR_SELECT = 1503
        private const val ACTION_ID_BRUSH_THICKNESS_SELECT = 1504
        private const val ACTION_ID_WB_TOUCH_EVENT = 1508
        private const val ACTION_ID_CLEAR_ITEM_CLICK = 1510
        const val BUTTON_ID_EXIT = 17
        const val BUTTON_ID_BRUSH = 5
        const val BUTTON_ID_HIGHLIGHTER = 6
        const val BUTTON_ID_ERASER = 10
        const val BUTTON_ID_UNDO = 11
        const val BUTTON_ID_REDO = 12
        const val BUTTON_ID_MORE = 13
        const val BUTTON_ID_ARROW = 9
        private const val BUTTON_ID_SAVE = 14
        /**
         * Maps each toolbar button id to its action and icon. Every entry uses
         * ACTION_ID_ITEM_CLICK, so all toolbar clicks reach the view model as one action that
         * carries the id. Save has no entry.
         */
        @JvmField
        val BUTTON_CONFIGS = SparseArray<InMeetingWhiteBoardToolbar.ButtonConfig>().apply {
            put(
                BUTTON_ID_EXIT, InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_close
                )
            )
            put(
                BUTTON_ID_BRUSH, InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_brush
                )
            )
            put(
                BUTTON_ID_HIGHLIGHTER, InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_light_brush
                )
            )
            put(
                BUTTON_ID_ERASER, InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_eraser
                )
            )
            put(
                BUTTON_ID_UNDO, InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_toolbar_cancel
                )
            )
            put(
                BUTTON_ID_REDO, InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_toolbar_redo
                )
            )
            put(
                BUTTON_ID_MORE, InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_more
                )
            )
            put(
                BUTTON_ID_ARROW, InMeetingWhiteBoardToolbar.ButtonConfig(
                    ACTION_ID_ITEM_CLICK,
                    R.drawable.wm_btn_selector_white_board_arrow
                )
            )
        }
    }

    /**
     * itemIndex is a button id, not a position. For example, 11 sends handle(1502, {id: 11}). Ids
     * missing from BUTTON_CONFIGS, including save, are dropped silently.
     */
    override fun onCooperationToolbarItemClick(itemIndex: Int) {
        BUTTON_CONFIGS.get(itemIndex)?.let {
            viewModel.handle(it.actionId, Variant.ofMap("id" to itemIndex))
        }
    }

    @VMProperty(name = STATEFUL_SELECT_CUR_BRUSH_ITEM)
    fun onSelectedBrushItem(newValue: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "white board tools item selected: $newValue", null,
            "unknown_file", "unknown_method", 0)
        // The toolbar uses both ids to move the highlight from one item to the other.
        val selectedItemId = newValue.getInt("selected_item_id")
        val unSelectedItemId = newValue.getInt("unselected_item_id")
        binding.cooperationToolbar.updateItemSelectStatus(selectedItemId, unSelectedItemId)
    }

    @VMProperty(name = STATEFUL_ON_ITEM_UNDO_PROP)
    fun onItemUndoEnable(enable: Boolean) {
        // Both copies of undo are updated so the state is correct whichever orientation layout is
        // showing.
        binding.btnUndo.isEnabled = enable
        binding.cooperationToolbar.getToolBarButton(BUTTON_ID_UNDO)?.isEnabled = enable
    }

    @VMProperty(name = STATEFUL_ON_ITEM_REDO_PROP)
    fun onItemRedoEnable(enable: Boolean) {
        // Same rule as undo: the standalone button and the toolbar button stay in step.
        binding.btnRedo.isEnabled = enable
        binding.cooperationToolbar.getToolBarButton(BUTTON_ID_REDO)?.isEnabled = enable
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            in arrayOf(binding.btnRedo.id, binding.btnUndo.id) -> {
                // The listener is attached only in onBindToolbarCooperationItems, in the same
                // branch that sets the tag, so the tag is already an Int whenever this runs.
                onCooperationToolbarItemClick((v?.tag ?: throw NullPointerException()) as Int)
            }
        }
    }

    fun onDestroy() {
        //销毁时需释放内存
        binding.coopWbViewContainer.onRecycleBitmap()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Returning true consumes every touch on the whiteboard view. The view model is told about
        // a touch only while the brush bubble is showing.
        binding.coopWbViewContainer.binding.cooperationWbView.setOnTouchListener { _, _ ->
            //收起画笔样式面板
            if (binding.cooperationToolbar.isShowBubbleWindow()) {
                viewModel.handle(ACTION_ID_WB_TOUCH_EVENT)
            }
            true
        }
    }
}
