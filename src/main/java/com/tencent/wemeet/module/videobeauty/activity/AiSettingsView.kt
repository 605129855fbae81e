/*
 * Drives a face beauty settings panel with two modes. Lite mode has a single slider. Full mode has
 * Beauty, Filter and Pendant tabs, each backed by a RecyclerView and one BeautyAdapter. User input
 * (slider moves, tab taps, list taps, switches) becomes getViewModel().handle calls with numbered
 * actions and Variant payloads. Methods marked VMProperty take state back and store it in fields
 * such as mWeightBeautyType, mFilterType, mPendantType and the levels, from which
 * handleShowBeautyOrFilter rebuilds visibility, slider progress and list highlights.
 * onFinishInflate must run first, since it creates the binding and adapters that every other
 * method uses.
 */
package com.tencent.wemeet.module.videobeauty.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.videobeauty.R
import com.tencent.wemeet.module.videobeauty.databinding.WmActivityUserFaceBeautyBinding
import com.tencent.wemeet.module.videobeauty.view.BeautyDownloadCircleProgress
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.GlideLoader
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setChecked
import com.tencent.wemeet.sdk.view.setOnUserCheckedChangedListener

/**
 * A full-screen settings view. It implements MVVMStatefulView for view model binding and
 * View.OnClickListener so that one onClick handles the tab labels and the reset buttons.
 */
@WemeetModule(name = "video_beauty")
class AiSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView, View.OnClickListener {

    /**
     * Ids compared with item types from the view model and used as keys of the icon map in
     * BeautyAdapter; type 0 gets the none icon and a fixed title in onBindViewHolder.
     */
    companion object {
        /**
         * Also the starting value of mWeightBeautyType, mFilterType and mPendantType before the
         * view model sends any type.
         */
        const val BEAUTY_ITEM_NATURE_FILTER_NORMAL = 1

        /**
         * A weight beauty type equal to this hides the beauty slider in updateWeightBeautyLevel;
         * handleShowBeautyOrFilter also hides it for type 0.
         */
        const val BEAUTY_ITEM_RESET_FILTER_NONE = 0

        const val BEAUTY_ITEM_WHITNESS_FILTER_YINGHONG = 2

        const val BEAUTY_ITEM_RUDDY_FILTER_YUNSHANG = 3

        const val BEAUTY_ITEM_EYE_SCALE_FILTER_CHUNZHEN = 4

        const val BEAUTY_ITEM_FACE_SLIM_FILTER_BAILAN = 5

        const val BEAUTY_ITEM_FACE_BEAUTY_FILTER_YUANQI = 6

        const val BEAUTY_ITEM_FACE_V_FILTER_CHAOTUO = 7

        const val BEAUTY_ITEM_CHIN_FILTER_XIANGFEN = 8

        const val BEAUTY_ITEM_FACE_SHORT_FILTER_WHITE = 9

        const val BEAUTY_ITEM_NOSE_SLIM_FILTER_LANGMAN = 10

        const val BEAUTY_ITEM_EYE_LIGHTEN_FILTER_QINGXIN = 11

        const val BEAUTY_ITEM_TOOTH_WHITEN_FILTER_WEIMEI = 12

        const val BEAUTY_ITEM_WRINKLE_REMOVE_FILTER_FENNEN = 13

        const val BEAUTY_ITEM_POUNCH_REMOVE_FILTER_HUAIJIU = 14

        const val BEAUTY_ITEM_SMILE_LINE_REMOVE_FILTER_LANDIAO = 15

        const val BEAUTY_ITEM_FORE_HEAD_FILTER_QINGLIANG = 16

        const val BEAUTY_ITEM_EYE_DISTANCE_FILTER_RIXI = 17

        const val BEAUTY_ITEM_EYE_ANGLE = 18

        const val BEAUTY_ITEM_MOUTH_SHAPE = 19

        const val BEAUTY_ITEM_NOSE_WING = 20

        const val BEAUTY_ITEM_NOSE_POSITION = 21

        const val BEAUTY_ITEM_LIPS_THICKNESS = 22

        /**
         * Span count for the portrait grids; with vertical orientation each grid row holds this
         * many items, so 14 items fill three rows of 6, 6 and 2.
         */
        const val PORTRAIT_GRID_ROW_COUNT = 6

        /**
         * Passed to setRedDotPath of the props promote button once that button reports an attached
         * view model.
         */
        const val NEW_TAG_PATH = "setting://app.inmeeting.setting.beauty_tab.pendant"
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.ofApp(51)

    /**
     * Keeps the selection on a tab that can be shown, so a hidden Pendant or Filter tab falls back
     * to Beauty. It assigns through selectBeautyType, whose setter redraws the panel. When no
     * fallback is needed, nothing is redrawn.
     */
    private fun fallBackWillNotDisplay() {
        if ((selectBeautyType == BeautyType.Pendant && !mShowPendantTab) ||
            (selectBeautyType == BeautyType.Filter && !mShowFilterTab)
        ) {
            selectBeautyType = BeautyType.Beauty
        }
    }

    /**
     * Redraws the full-mode panel for mSelectBeautyType: slider and reset visibility, slider
     * progress, label alpha, tip markers and which list is visible. Only the selected tab's
     * adapter is notified, so the other lists pick up data changes when their tab is chosen.
     * Levels use a 0..10 scale: level 6 with a seekbar max of 100 gives 6 * 100 / 10 = 60, and
     * integer division truncates, so level 7 with max 15 gives 10.
     */
    private fun handleShowBeautyOrFilter() {
        LoggerHolder.i(LogTag.DEFAULT) { "handleShowBeautyOrFilter mSelectMenuIndex = $mSelectBeautyType" }
        binding.inBeautyVersionWeightLayout.apply {
            when (mSelectBeautyType) {
                BeautyType.Beauty -> {
                    // Type 0 has no strength to set, so the slider keeps its space but is hidden.
                    seekBeautyLevel.visibility = if (mWeightBeautyType == 0L) View.INVISIBLE else View.VISIBLE
                    seekFilterLevel.visibility = View.GONE
                    tvResetBeauty.visibility = View.VISIBLE
                    val seekbarProgress = mWeightBeautyLevel * seekBeautyLevel.max / 10
                    seekBeautyLevel.progress = seekbarProgress
                    mBeautyAdapter.notifyDataSetChanged()
                }
                BeautyType.Filter -> {
                    seekBeautyLevel.visibility = View.GONE
                    seekFilterLevel.visibility = if (mFilterType == 0L) View.INVISIBLE else View.VISIBLE
                    tvResetBeauty.visibility = View.GONE
                    mFilterAdapter.notifyDataSetChanged()
                    val seekbarProgress = mFilterLevel * seekFilterLevel.max / 10
                    seekFilterLevel.progress = seekbarProgress
                }
                BeautyType.Pendant -> {
                    seekBeautyLevel.visibility = View.INVISIBLE
                    seekFilterLevel.visibility = View.INVISIBLE
                    tvResetBeauty.visibility = View.GONE
                    // Simulates a tap on ivBeautyPropsPromote so that its own click handling runs
                    // each time the Pendant tab is shown.
                    ivBeautyPropsPromote.performClick()
                    mPendantAdapter.notifyDataSetChanged()
                }
            }

            beautyTips.visibility = if (mSelectBeautyType == BeautyType.Beauty) View.VISIBLE else View.INVISIBLE
            filterTips.visibility = if (mSelectBeautyType == BeautyType.Filter) View.VISIBLE else View.INVISIBLE
            pendantTips.visibility = if (mSelectBeautyType == BeautyType.Pendant) View.VISIBLE else View.INVISIBLE
            // Labels of unselected tabs are dimmed to half opacity rather than hidden.
            tvBeginTimeLabel.alpha = if (mSelectBeautyType == BeautyType.Beauty) 1f else 0.5f
            tvBeginFilterLabel.alpha = if (mSelectBeautyType == BeautyType.Filter) 1f else 0.5f
            tvBeginPendantLabel.alpha = if (mSelectBeautyType == BeautyType.Pendant) 1f else 0.5f

            tvOnlyBeautyLabel.visibility = View.GONE
            rvBeautyList.visibility = if (mSelectBeautyType == BeautyType.Beauty) View.VISIBLE else View.GONE
            rvFilterList.visibility = if (mSelectBeautyType == BeautyType.Filter) View.VISIBLE else View.GONE
            rvPendantList.visibility = if (mSelectBeautyType == BeautyType.Pendant) View.VISIBLE else View.GONE
        }
    }

    /**
     * Portrait uses vertical grids of PORTRAIT_GRID_ROW_COUNT spans; any other orientation uses
     * single horizontal rows. Each list gets its own new layout manager, because a LayoutManager
     * instance can be attached to only one RecyclerView.
     */
    private fun updateRecyclerViewLayoutManagerByOrientation(config: Configuration) {
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.inBeautyVersionWeightLayout.rvBeautyList.layoutManager =
                GridLayoutManager(context, PORTRAIT_GRID_ROW_COUNT, GridLayoutManager.VERTICAL, false)

            binding.inBeautyVersionWeightLayout.rvFilterList.layoutManager =
                GridLayoutManager(context, PORTRAIT_GRID_ROW_COUNT, GridLayoutManager.VERTICAL, false)

            binding.inBeautyVersionWeightLayout.rvPendantList.layoutManager =
                GridLayoutManager(context, PORTRAIT_GRID_ROW_COUNT, GridLayoutManager.VERTICAL, false)
        } else {
            binding.inBeautyVersionWeightLayout.rvBeautyList.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.inBeautyVersionWeightLayout.rvFilterList.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.inBeautyVersionWeightLayout.rvPendantList.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * Forwards the background blur switch state to the view model as action 1 with a boolean
     * Variant.
     */
    fun bkgBlurSwitch(isChecked: Boolean) {
        getViewModel().handle(1, Variant.ofBoolean(isChecked))
    }

    /**
     * Set once onLayout has placed the value text. onConfigurationChanged clears it so that the
     * next layout places the text again against the new seekbar widths.
     */
    private var mHasLayout = false

    /**
     * Set by getBeautyFilterVersion; decides whether the lite or the full layout is used by every
     * seekbar helper below.
     */
    private var mIsLiteVersion = false

    val inLiteVersion: Boolean
        get() = mIsLiteVersion

    val isLiteVersion: Boolean
        get() = mIsLiteVersion

    // ====================================================数据===============================================

    private lateinit var mBeautyList: ArrayList<BeautyListItemInfo>
    /**
     * The three lists are assigned only in updateWeightBeautyInfo, which also hands each one to
     * its adapter.
     */
    private lateinit var mFilterList: ArrayList<BeautyListItemInfo>
    private lateinit var mPendantList: ArrayList<BeautyListItemInfo>

    /**
     * The selected item type per tab, compared with each row's type in onBindViewHolder to pick
     * the highlighted row; set both by row taps and by view model updates.
     */
    private var mWeightBeautyType: Long = BEAUTY_ITEM_NATURE_FILTER_NORMAL.toLong()
    private var mFilterType: Long = BEAUTY_ITEM_NATURE_FILTER_NORMAL.toLong()
    private var mPendantType: Long = BEAUTY_ITEM_NATURE_FILTER_NORMAL.toLong()

    /**
     * The lite level is used directly as seekbar progress. The weight and filter levels use a
     * 0..10 scale and are multiplied by the seekbar max and divided by 10 before use.
     */
    private var mLiteBeautyLevel: Int = 50
    private var mWeightBeautyLevel: Int = 6
    private var mFilterLevel: Int = 5
    private var mUseDefaultBeauty: Boolean = true
    /**
     * onClick writes this directly and redraws itself; other code assigns through selectBeautyType
     * so that the panel is redrawn.
     */
    private var mSelectBeautyType: BeautyType = BeautyType.Beauty

    /**
     * Every assignment redraws the panel at once through handleShowBeautyOrFilter, even when the
     * value is unchanged.
     */
    internal var selectBeautyType: BeautyType
        get() = mSelectBeautyType
        set(value) {
            mSelectBeautyType = value
            handleShowBeautyOrFilter()
        }

    /**
     * Mirrors cbTotalSwitch; onWeightBeautyOpenOrClose compares view model updates with it to skip
     * repeats.
     */
    private var mTotalSwitchIsOpen: Boolean = true

    /**
     * Defaults to true and is replaced in updateWeightBeautyInfo only when the map holds the
     * matching key.
     */
    private var mShowFilterTab: Boolean = true
    private var mShowPendantTab: Boolean = true

    /**
     * Set from updateCameraFrontFlag and exposed read-only through isFrontCamera.
     */
    private var mIsFrontCamera = true
    /**
     * The last immersive state applied through updateImmersiveMode; written only when the context
     * implements BeautyViewCallback.
     */
    internal var immersive = true
    /**
     * Download state per pendant type from updateDownloadProgress. Entries are overwritten per
     * type and read by onBindViewHolder for pendant rows only.
     */
    private var mPendantDownloadInfo: MutableMap<Long, PendantDownInfo> = mutableMapOf()

    val isFrontCamera: Boolean
        get() = mIsFrontCamera

    /**
     * The getSeekBar helpers pick the seekbar that calSeekTextLocation measures: the single lite
     * seekbar, or in full mode the beauty or filter seekbar of the selected tab. The Pendant tab
     * has no slider and gets 0.
     */
    private fun getSeekBarLeft(): Int {
        return if (mIsLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.left
        } else when (mSelectBeautyType) {
            BeautyType.Beauty -> binding.inBeautyVersionWeightLayout.seekBeautyLevel.left
            BeautyType.Filter -> binding.inBeautyVersionWeightLayout.seekFilterLevel.left
            else -> 0
        }
    }

    private fun getSeekBarWidth(): Int {
        return if (mIsLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.width
        } else when (mSelectBeautyType) {
            BeautyType.Beauty -> binding.inBeautyVersionWeightLayout.seekBeautyLevel.width
            BeautyType.Filter -> binding.inBeautyVersionWeightLayout.seekFilterLevel.width
            else -> 0
        }
    }

    private fun getSeekBarMax(): Int {
        return if (mIsLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.max
        } else when (mSelectBeautyType) {
            BeautyType.Beauty -> binding.inBeautyVersionWeightLayout.seekBeautyLevel.max
            BeautyType.Filter -> binding.inBeautyVersionWeightLayout.seekFilterLevel.max
            else -> 0
        }
    }

    /**
     * Lite and full mode each have one value text view shared by their seekbars.
     */
    private fun getSeekTextWidth(): Int {
        return if (mIsLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekTextSimple.width
        } else {
            binding.inBeautyVersionWeightLayout.seekText.width
        }
    }

    /**
     * Three instances of the same adapter class; each row's show_type, not the adapter it sits in,
     * decides how the row is drawn.
     */
    private lateinit var mBeautyAdapter: BeautyAdapter
    private lateinit var mFilterAdapter: BeautyAdapter
    private lateinit var mPendantAdapter: BeautyAdapter

    /**
     * Created in onFinishInflate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WmActivityUserFaceBeautyBinding

    /**
     * Setup that must happen before any view model callback. It binds the layout, registers this
     * view on the hosting activity when that is a UserFaceBeautyActivity, picks layout managers
     * for the current orientation and creates the three adapters. The Filter and Pendant lists
     * start hidden because Beauty is the default tab.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = WmActivityUserFaceBeautyBinding.bind(this)
        (getActivity() as? UserFaceBeautyActivity)?.mActivityUserFaceBeauty = this

        val config = resources.configuration
        updateRecyclerViewLayoutManagerByOrientation(config)
        mBeautyAdapter = BeautyAdapter()
        binding.inBeautyVersionWeightLayout.rvBeautyList.adapter = mBeautyAdapter
        mFilterAdapter = BeautyAdapter()
        binding.inBeautyVersionWeightLayout.rvFilterList.adapter = mFilterAdapter
        binding.inBeautyVersionWeightLayout.rvFilterList.visibility = View.GONE

        mPendantAdapter = BeautyAdapter()
        binding.inBeautyVersionWeightLayout.rvPendantList.adapter = mPendantAdapter
        binding.inBeautyVersionWeightLayout.rvPendantList.visibility = View.GONE
        // Pendant rows are rebound often by download progress updates; with no item animator, each
        // change is drawn in place without the default change animation.
        binding.inBeautyVersionWeightLayout.rvPendantList.itemAnimator = null

        // Taps within 1000 ms of the previous one are dropped; each accepted tap sends action 23
        // with is_need_report set to true.
        binding.ivSwitchCamera.setOnThrottleClickListener(1000) {
            val data = Variant.newMap()
            data["is_need_report"] = true
            getViewModel().handle(23, data)
        }

        // All these views share onClick, which tells them apart by id.
        binding.inBeautyVersionLiteLayout.beautyLiteReset.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginTimeLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginFilterLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginPendantLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvResetBeauty.setOnClickListener(this)

        // The local flag is updated before action 24 is sent, so a later onWeightBeautyOpenOrClose
        // carrying the same state returns early.
        binding.cbTotalSwitch.setOnUserCheckedChangedListener { _, isChecked ->
            // 美颜总开关用户操作
            mTotalSwitchIsOpen = isChecked
            getViewModel().handle(24, Variant.ofBoolean(isChecked))
        }
    }

    /**
     * Swaps the layout managers for the new orientation and clears mHasLayout so that onLayout
     * places the value text again once the new widths are known. A null configuration only skips
     * the layout manager swap.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            updateRecyclerViewLayoutManagerByOrientation(newConfig)
        }
        mHasLayout = false
        requestLayout()
    }

    /**
     * Places the value text once after inflation and once after each configuration change, because
     * the seekbar left, width and max are only valid after layout. In full mode, level 6 with max
     * 100 gives progress 60, shown as "60" above the thumb.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!mHasLayout) {
            LoggerHolder.i(LogTag.DEFAULT) { "onlayout" }
            mHasLayout = true
            if (mIsLiteVersion) {
                val seekBeautyLevelSimple = binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple
                val seekTextSimple = binding.inBeautyVersionLiteLayout.seekTextSimple
                seekTextSimple.text = mLiteBeautyLevel.toString()
                calSeekTextLocation(seekTextSimple, mLiteBeautyLevel)
                seekBeautyLevelSimple.progress = mLiteBeautyLevel
            } else {
                val seekBeautyLevel = binding.inBeautyVersionWeightLayout.seekBeautyLevel
                val seekText = binding.inBeautyVersionWeightLayout.seekText
                seekText.text = (mWeightBeautyLevel * seekBeautyLevel.max / 10).toString()
                calSeekTextLocation(seekText, mWeightBeautyLevel * seekBeautyLevel.max / 10)
                seekBeautyLevel.progress = mWeightBeautyLevel * seekBeautyLevel.max / 10
            }
        }
    }

    /**
     * The red dot setup is posted to the view's message queue, so it runs after this callback
     * returns. The red dot path is set only if the promote view reports an attached view model.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        post {
            binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.redDotBackgroundResource = R.drawable.wm_lab_new
            if (binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.isViewModelAttached()) {
                binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.setRedDotPath(NEW_TAG_PATH)
            }
        }
    }

    /**
     * Switches between the lite and full layouts and shows the total switch only in full mode.
     * Full mode also sends action 27; lite mode sends nothing.
     */
    @VMProperty(name = 100329)
    fun getBeautyFilterVersion(isLite: Boolean) {
        mIsLiteVersion = isLite
        findViewById<View>(R.id.inBeautyVersionLiteLayout).visibility =
            if (mIsLiteVersion) View.VISIBLE else View.GONE
        findViewById<View>(R.id.inBeautyVersionWeightLayout).visibility =
            if (mIsLiteVersion) View.GONE else View.VISIBLE

        if (!mIsLiteVersion) {
            getViewModel().handle(27)
        }

        binding.tvTotalSwitch.visibility = if (mIsLiteVersion) View.GONE else View.VISIBLE
        binding.cbTotalSwitch.visibility = if (mIsLiteVersion) View.GONE else View.VISIBLE
    }

    /**
     * Sends the requested immersive state to the view model as action 35 in a map under immersive.
     */
    fun handleChangeImmersive(isImmersive: Boolean) {
        val data = Variant.newMap()
        data["immersive"] = isImmersive
        getViewModel().handle(35, data)
    }

    /**
     * Applies immersive mode only when the view's context implements BeautyViewCallback; otherwise
     * immersive keeps its old value and nothing happens.
     */
    @VMProperty(name = 100333)
    fun updateImmersiveMode(isImmersive: Boolean) {
        val context = context
        if (context is BeautyViewCallback) {
            immersive = isImmersive
            context.handleEnterImmersiveMode(isImmersive)
        }
    }

    /**
     * Sends action 0 with no payload.
     */
    fun previewCamera() {
        getViewModel().handle(0)
    }

    /**
     * Routes a slider value by tab. Full-mode Beauty sends it with the current weight type, lite
     * Beauty sends it alone, Filter sends it with the current filter type, and Pendant ignores it
     * because it has no slider.
     */
    fun handleProgressChange(value: Int) {
        when (mSelectBeautyType) {
            BeautyType.Beauty -> {
                if (!mIsLiteVersion) {
                    setWeightBeautyTypeAndLevel(value)
                } else {
                    setFaceBeauty(value)
                }
            }
            BeautyType.Filter -> {
                setFilterTypeAndLevel(value)
            }
            BeautyType.Pendant -> {}
        }
    }

    fun setFaceBeauty(value: Int) {
        getViewModel().handle(7, Variant.ofInt(value))
    }

    /**
     * The level is sent as a Double together with whatever type mWeightBeautyType holds at that
     * moment, which a row tap sets before the slider is moved.
     */
    fun setWeightBeautyTypeAndLevel(value: Int) {
        val data = Variant.newMap()
        data["beauty_current_type"] = mWeightBeautyType
        data["beauty_current_level"] = value.toDouble()
        LoggerHolder.i(LogTag.DEFAULT) { "mWeightBeautyType = $mWeightBeautyType  level = $value" }
        getViewModel().handle(21, data)
    }

    fun setFilterTypeAndLevel(value: Int) {
        val data = Variant.newMap()
        data["filter_current_type"] = mFilterType
        data["filter_current_level"] = value.toDouble()
        LoggerHolder.i(LogTag.DEFAULT) { "setFilterTypeAndLevel level = $value  type = $mFilterType" }
        getViewModel().handle(19, data)
    }

    /**
     * The lite level arrives on the raw seekbar scale and is written straight into progress; it is
     * also kept so that onLayout can restore it.
     */
    @VMProperty(name = 100313)
    fun updateLiteBeautyLevel(value: Int) {
        LoggerHolder.i(LogTag.DEFAULT) { "level = $value" }
        mLiteBeautyLevel = value
        binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.progress = value
    }

    /**
     * Shows or hides the value text on both layouts, then repositions it for the active seekbar.
     * In filter mode progress + 1 is passed, so the text reads one more than the progress while
     * calSeekTextLocation subtracts one again; progress 4 displays "5" above position 4. When the
     * text is hidden on the full Beauty tab, the final progress is also sent as action 28.
     */
    fun handleSeekbarTextShow(visibility: Int) {
        binding.inBeautyVersionWeightLayout.seekText.visibility = visibility
        binding.inBeautyVersionLiteLayout.seekTextSimple.visibility = visibility
        if (mIsLiteVersion) {
            handleSeekbarTextChange(binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.progress)
        } else {
            if (mSelectBeautyType == BeautyType.Beauty) {
                handleSeekbarTextChange(binding.inBeautyVersionWeightLayout.seekBeautyLevel.progress)
            } else {
                handleSeekbarTextChange(binding.inBeautyVersionWeightLayout.seekFilterLevel.progress + 1)
            }
        }

        if (!mIsLiteVersion && visibility == View.INVISIBLE && mSelectBeautyType == BeautyType.Beauty) {
            val data = Variant.newMap()
            data["beauty_current_type"] = mWeightBeautyType.toInt()
            data["beauty_current_level"] =
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.progress.toDouble()
            getViewModel().handle(28, data)
        }
    }

    /**
     * Sets the text to the given number and moves it over the thumb; both branches do the same on
     * their own text view.
     */
    fun handleSeekbarTextChange(progress: Int) {
        val progressStr = progress.toString()
        if (mIsLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekTextSimple.apply {
                text = progressStr
                calSeekTextLocation(this, progress)
            }
        } else {
            binding.inBeautyVersionWeightLayout.seekText.apply {
                text = progress.toString()
                calSeekTextLocation(this, progress)
            }
        }
    }

    /**
     * Centres seekText over the thumb for progress, taking the track to start 16 dp inside each
     * end of the seekbar, so one unit is (width - 32 dp) / max. Example with 16 dp = 48 px, width
     * 600 and max 100: one unit is 5.04. Left 20 and text width 40 give 20 - 20 + 48 = 48, and
     * progress 60 lands at 48 + 302.4 = 350.4. Filter mode shifts progress back by one to match
     * handleSeekbarTextShow.
     */
    fun calSeekTextLocation(seekText: TextView, progress: Int) {
        val seekBarPadding = DimenUtil.dp2px(16f)

        var seekbarWidth: Int = getSeekBarWidth()
        var seekbarLeft: Int = getSeekBarLeft()
        var maxValueUnit =
            (seekbarWidth - (seekBarPadding * 2)).toFloat() / getSeekBarMax()
        var locationX =
            if (mIsLiteVersion || mSelectBeautyType != BeautyType.Filter) {
                (seekbarLeft - getSeekTextWidth() / 2 + seekBarPadding).toFloat() + maxValueUnit * progress
            } else {
                (seekbarLeft - getSeekTextWidth() / 2 + seekBarPadding).toFloat() + maxValueUnit * (progress - 1)
            }

        seekText.x = locationX
    }

    /**
     * Hands the camera text to the hosting activity if it implements BeautyViewCallback; otherwise
     * nothing happens.
     */
    @VMProperty(name = 100314)
    fun updateCamera(switchCameraStr: String) {
        (getActivity() as? BeautyViewCallback)?.handleCameraUpdate(switchCameraStr)
    }


    /**
     * Hands the mirror switch state to the hosting activity if it implements BeautyViewCallback;
     * otherwise it is dropped.
     */
    @VMProperty(name = 100319)
    fun updateMirrorHorizSwitch(checked: Boolean) {
        (getActivity() as? BeautyViewCallback)?.handleHorizSwitchUpdate(checked)
    }


    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    /**
     * The Beauty and Filter labels redraw first and then send action 37 with the tab's type. The
     * Pendant label sends actions 36 and 37 before redrawing. The lite reset and the Beauty-tab
     * reset both send action 26 with an empty map; tvResetBeauty does nothing on other tabs.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.beautyLiteReset -> {
                val data = Variant.newMap()
                getViewModel().handle(26, data)
            }
            R.id.tvBeginTimeLabel -> {
                mSelectBeautyType = BeautyType.Beauty
                handleShowBeautyOrFilter()
                getViewModel().handle(
                    37, Variant.ofInt(mSelectBeautyType.type)
                )
            }
            R.id.tvBeginFilterLabel -> {
                mSelectBeautyType = BeautyType.Filter
                handleShowBeautyOrFilter()
                getViewModel().handle(
                    37, Variant.ofInt(mSelectBeautyType.type)
                )
            }
            R.id.tvBeginPendantLabel -> {
                mSelectBeautyType = BeautyType.Pendant
                getViewModel().handle(36)
                getViewModel().handle(
                    37, Variant.ofInt(mSelectBeautyType.type)
                )
                handleShowBeautyOrFilter()
            }

            R.id.tvResetBeauty -> {
                when (mSelectBeautyType) {
                    BeautyType.Beauty -> {
                        val data = Variant.newMap()
                        getViewModel().handle(26, data)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Rebuilds all three lists from beauty_list, filter_list and pendant_list, tagging items with
     * show_type 1, 2 or 3 so that the shared adapter draws each one correctly; only pendant items
     * carry icon_path. setData does not notify, so handleShowBeautyOrFilter at the end refreshes
     * the visible list. Missing tab flags default to true.
     */
    @VMProperty(name = 100325)
    fun updateWeightBeautyInfo(data: Variant.Map) {
        val beautyListInfo = arrayListOf<BeautyListItemInfo>()
        data["beauty_list"].asList().forEach {
            val map = it.asMap()
            // max_value and min_value arrive as doubles and are truncated, so 9.9 becomes 9; level
            // always starts at 0.
            val item = BeautyListItemInfo(
                type = map.getInteger("type"),
                max_value = map.getDouble("max_value").toInt(),
                min_value = map.getDouble("min_value").toInt(),
                title = map.getString("title"),
                level = 0,
                icon_path = "",
                is_in_use = map.getBoolean("in_use"),
                show_type = 1
            )
            beautyListInfo.add(item)
        }
        mBeautyList = beautyListInfo
        mBeautyAdapter.setData(mBeautyList)

        val filterListInfo = arrayListOf<BeautyListItemInfo>()
        data["filter_list"].asList().forEach {
            val map = it.asMap()
            val item = BeautyListItemInfo(
                type = map.getInteger("type"),
                max_value = map.getDouble("max_value").toInt(),
                min_value = map.getDouble("min_value").toInt(),
                title = map.getString("title"),
                level = 0,
                icon_path = "",
                is_in_use = map.getBoolean("in_use"),
                show_type = 2
            )
            filterListInfo.add(item)
        }

        mFilterList = filterListInfo
        mFilterAdapter.setData(mFilterList)

        val pendantListInfo = arrayListOf<BeautyListItemInfo>()
        data["pendant_list"].asList().forEach {
            val map = it.asMap()
            val item = BeautyListItemInfo(
                type = map.getInteger("type"),
                max_value = map.getDouble("max_value").toInt(),
                min_value = map.getDouble("min_value").toInt(),
                title = map.getString("title"),
                level = 0,
                icon_path = map.getString("icon_path"),
                is_in_use = map.getBoolean("in_use"),
                show_type = 3
            )
            pendantListInfo.add(item)
        }

        mPendantList = pendantListInfo
        mPendantAdapter.setData(mPendantList)

        // The key is checked first, so a missing flag leaves the tab shown.
        mShowFilterTab =
            if (data.has("is_filter_switch_show")) data.getBoolean("is_filter_switch_show") else true

        mShowPendantTab =
            if (data.has("is_pendant_switch_show")) data.getBoolean("is_pendant_switch_show") else true

        LoggerHolder.i(LogTag.DEFAULT) { "mShowFilterTab = $mShowFilterTab mShowFilterTab = $mShowFilterTab" }
        LoggerHolder.i(LogTag.DEFAULT) { "mShowPendantTab = $mShowPendantTab mShowPendantTab = $mShowPendantTab" }


        // Runs before the visibility updates so that a hidden tab is never left selected; the
        // panel may be redrawn here and again at the end.
        fallBackWillNotDisplay()
        // The filter entry in the immersive tool box, the tab label and the tip are hidden or
        // shown together; updatePendantVisibility does the same for pendants.
        fun updateFilterVisibility(){
            binding.inImmersiveToolsBox.acolFilterToolBox.visibility =  if (mShowFilterTab) View.VISIBLE else View.GONE
            binding.inBeautyVersionWeightLayout.tvBeginFilterLabel.visibility =
                if (mShowFilterTab) View.VISIBLE else View.GONE
            binding.inBeautyVersionWeightLayout.filterTips.visibility =
                if (mShowFilterTab) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        fun updatePendantVisibility(){
            binding.inImmersiveToolsBox.acolPendantToolBox.visibility =  if (mShowPendantTab) View.VISIBLE else View.GONE
            binding.inBeautyVersionWeightLayout.tvBeginPendantLabel.visibility =
                if (mShowPendantTab) View.VISIBLE else View.GONE

            binding.inBeautyVersionWeightLayout.pendantTips.visibility =
                if (mShowPendantTab) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        updateFilterVisibility()
        updatePendantVisibility()

        handleShowBeautyOrFilter()
    }

    /**
     * Stores the type and the 0..10 level, but touches the seekbar only while the Beauty tab is
     * selected; otherwise handleShowBeautyOrFilter applies the stored values when the tab opens. A
     * map without beauty_current_level hides the seekbar and leaves the stored values unchanged.
     * Level 3 with max 100 gives progress 30.
     */
    @VMProperty(name = 100322)
    fun updateWeightBeautyLevel(data: Variant.Map) {
        val type = data.getInteger("beauty_current_type")

        binding.inBeautyVersionWeightLayout.seekBeautyLevel.apply {
            if (data.has("beauty_current_level")) {
                val level = data.getDouble("beauty_current_level").toInt()
                val progress = level * max / 10
                LoggerHolder.i(LogTag.DEFAULT) { "type = $type  level = $level" }
                mWeightBeautyType = type
                mWeightBeautyLevel = level
                // 当前选择的是美颜页签则需要更新seekbar
                if (mSelectBeautyType == BeautyType.Beauty) {
                    this.progress = progress
                    visibility = if (type == BEAUTY_ITEM_RESET_FILTER_NONE.toLong()) View.GONE else View.VISIBLE
                    mBeautyAdapter.notifyDataSetChanged()
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Works like updateWeightBeautyLevel for the filter seekbar, which is hidden when
     * filter_slider_hidden is true or the type is 0. A missing level key hides the seekbar
     * entirely. The stored type and level are updated before the tab check.
     */
    @SuppressLint("NotifyDataSetChanged")
    @VMProperty(name = 100321)
    fun updateFilterLevel(data: Variant.Map) {
        val type = data.getInteger("filter_current_type").toInt()

        binding.inBeautyVersionWeightLayout.seekFilterLevel.apply {
            if (data.has("filter_current_level")) {
                val level = data.getDouble("filter_current_level").toInt()
                val hideSlider = if (data.has("filter_slider_hidden")) data.getBoolean(
                    "filter_slider_hidden"
                ) else false
                val hide = hideSlider || type == 0

                LoggerHolder.i(LogTag.DEFAULT) {
                    "type = $type  level = $level  show = $hide"
                }

                mFilterType = type.toLong()
                mFilterLevel = level
                // 当前选择的是滤镜页签则需要更新seekbar
                if (mSelectBeautyType == BeautyType.Filter) {
                    visibility = if (hide) View.INVISIBLE else View.VISIBLE
                    progress = level * max / 10
                    mFilterAdapter.notifyDataSetChanged()
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * One list row; show_type selects the icon source and the click action in BeautyAdapter: 1 is
     * beauty, 2 is filter, 3 is pendant.
     */
    data class BeautyListItemInfo(
        val type: Long,
        val max_value: Int,
        val min_value: Int,
        val title: String,
        var level: Int,
        var icon_path: String,
        var is_in_use: Boolean,
        var show_type: Int
    )

    /**
     * The optional views are nullable because findViewById returns null when the item layout lacks
     * them.
     */
    class BeautyItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_beauty_list_pic)
        val title: TextView = view.findViewById(R.id.tv_beauty_list_txt)
        val layout: ViewGroup = view.findViewById(R.id.clBeautyListLayout)
        val selectAmbient: ImageView? = view.findViewById(R.id.iv_selected)
        val selectWhiteDot: View? = view.findViewById(R.id.v_selected_white_dot)
        val downloadTag: ImageView? = view.findViewById(R.id.iv_beauty_need_download)
        val downloadCircle: BeautyDownloadCircleProgress? =
            view.findViewById(R.id.iv_beauty_downloading_circle)
    }

    /**
     * An inner class, so bindings can read and change the view's selection fields and call
     * getViewModel. A row tap updates local state at once and notifies its whole adapter, so the
     * highlight moves before any reply from the view model.
     */
    inner class BeautyAdapter : RecyclerView.Adapter<BeautyItemHolder>() {

        /**
         * Icons for beauty rows, keyed by type; unknown types fall back to the nature beauty icon.
         */
        private val mBeautyIconMap = mapOf(
            BEAUTY_ITEM_RESET_FILTER_NONE to R.drawable.wm_icon_beauty_none,
            BEAUTY_ITEM_NATURE_FILTER_NORMAL to R.drawable.wm_user_nature_beauty,
            BEAUTY_ITEM_WHITNESS_FILTER_YINGHONG to R.drawable.wm_user_beauty_whitness,
            BEAUTY_ITEM_RUDDY_FILTER_YUNSHANG to R.drawable.wm_user_beauty_ruddy,
            BEAUTY_ITEM_EYE_SCALE_FILTER_CHUNZHEN to R.drawable.wm_user_beauty_eye_scale,
            BEAUTY_ITEM_FACE_SLIM_FILTER_BAILAN to R.drawable.wm_user_beauty_face_slim,
            BEAUTY_ITEM_FACE_BEAUTY_FILTER_YUANQI to R.drawable.wm_user_beauty_face_beauty,
            BEAUTY_ITEM_FACE_V_FILTER_CHAOTUO to R.drawable.wm_user_beauty_face_v,
            BEAUTY_ITEM_CHIN_FILTER_XIANGFEN to R.drawable.wm_user_beauty_chin,
            BEAUTY_ITEM_FACE_SHORT_FILTER_WHITE to R.drawable.wm_user_beauty_face_short,
            BEAUTY_ITEM_NOSE_SLIM_FILTER_LANGMAN to R.drawable.wm_user_beauty_nose_slim,
            BEAUTY_ITEM_EYE_LIGHTEN_FILTER_QINGXIN to R.drawable.wm_user_beauty_eye_lighten,
            BEAUTY_ITEM_TOOTH_WHITEN_FILTER_WEIMEI to R.drawable.wm_user_beauty_tooth_whiten,
            BEAUTY_ITEM_WRINKLE_REMOVE_FILTER_FENNEN to R.drawable.wm_user_beauty_wrinkle_remove,
            BEAUTY_ITEM_POUNCH_REMOVE_FILTER_HUAIJIU to R.drawable.wm_user_beauty_pounch_remove,
            BEAUTY_ITEM_SMILE_LINE_REMOVE_FILTER_LANDIAO to R.drawable.wm_user_beauty_smile_line_remove,
            BEAUTY_ITEM_FORE_HEAD_FILTER_QINGLIANG to R.drawable.wm_user_beauty_fore_head,
            BEAUTY_ITEM_EYE_DISTANCE_FILTER_RIXI to R.drawable.wm_user_beauty_eye_distance,
            BEAUTY_ITEM_EYE_ANGLE to R.drawable.wm_user_beauty_eye_angle,
            BEAUTY_ITEM_MOUTH_SHAPE to R.drawable.wm_user_beauty_mouth_shape,
            BEAUTY_ITEM_NOSE_WING to R.drawable.wm_user_beauty_nose_wing,
            BEAUTY_ITEM_NOSE_POSITION to R.drawable.wm_user_beauty_nose_position,
            BEAUTY_ITEM_LIPS_THICKNESS to R.drawable.wm_user_beauty_lips_thickness
        )

        /**
         * Icons for filter rows, keyed by types 0 to 17; unknown types fall back to the normal
         * filter icon.
         */
        private val mFilterIconMap = mapOf(
            0 to R.drawable.wm_filter_origin,
            1 to R.drawable.wm_filter_normal,
            2 to R.drawable.wm_filter_yinghong,
            3 to R.drawable.wm_filter_yunshang,
            4 to R.drawable.wm_filter_chunzhen,
            5 to R.drawable.wm_filter_bailan,
            6 to R.drawable.wm_filter_yuanqi,
            7 to R.drawable.wm_filter_chaotuo,
            8 to R.drawable.wm_filter_xiangfen,
            9 to R.drawable.wm_filter_white,
            10 to R.drawable.wm_filter_langman,
            11 to R.drawable.wm_filter_qingxin,
            12 to R.drawable.wm_filter_weimei,
            13 to R.drawable.wm_filter_fennen,
            14 to R.drawable.wm_filter_huaijiu,
            15 to R.drawable.wm_filter_landiao,
            16 to R.drawable.wm_filter_qingliang,
            17 to R.drawable.wm_filter_rixi
        )

        /**
         * Must be set through setData before the RecyclerView asks for items.
         */
        private lateinit var data: List<BeautyListItemInfo>

        /**
         * Replaces the list without notifying; callers notify afterwards.
         */
        fun setData(dataList: List<BeautyListItemInfo>) {
            data = dataList
        }

        /**
         * Scans in order and returns the first row whose type matches, or -1 when none does;
         * updateDownloadProgress skips -1.
         */
        fun findPositionByType(type: Long): Int {
            data.forEachIndexed { index, item ->
                if (item.type == type) return index
            }
            return -1
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Binds one row from its item: icon, title, in-use dot, pendant download state, click
         * action and highlight. The click listener is set again on every bind, so it always acts
         * on the item now shown in the holder.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: BeautyItemHolder, position: Int) {
            data[position].run {
                val typeInt = type.toInt()
                // Pendant rows other than type 0 get 0 here, which sends them to the file load
                // below.
                val icon: Int = when (show_type) {
                    1 -> {
                        mBeautyIconMap[typeInt] ?: R.drawable.wm_user_nature_beauty
                    }
                    2 -> {
                        mFilterIconMap[typeInt] ?: R.drawable.wm_filter_normal
                    }
                    3 -> {
                        if (typeInt == 0) {
                            R.drawable.wm_icon_beauty_none
                        } else {
                            0
                        }
                    }
                    else -> 0
                }
                // Items without a bundled icon are loaded from their local file
                if (icon != 0) {
                    holder.icon.setImageResource(icon)
                } else {
                    runCatching {
                        GlideLoader.loadImage(context, "file://$icon_path", ImageTarget(holder.icon, 0))
                    }.onFailure {
                        LoggerHolder.i(LogTag.DEFAULT) { "fetch icon_path fail -> $it" }
                    }
                }
                holder.selectWhiteDot?.visibility = if (is_in_use) View.VISIBLE else View.INVISIBLE
                // Type 0 shows a fixed string resource instead of its title.
                when (typeInt) {
                    0 -> {
                        if (show_type == 1) {
                            holder.title.text =
                                resources.getString(R.string.wm_schedule_succ_no_value)
                        } else {
                            holder.title.text =
                                resources.getString(R.string.wm_schedule_succ_no_value)
                        }
                    }
                    else -> holder.title.text = title
                }

                // Only pendant rows look up download state. Other rows, and pendants with no
                // entry, have both the tag and the progress circle hidden, which also clears state
                // left on a recycled holder.
                val pendantDownInfo = if (show_type == 3) {
                    mPendantDownloadInfo[type]
                } else {
                    null
                }
                if (pendantDownInfo != null) {
                    val isDownloading = pendantDownInfo.isDownloading
                    if (pendantDownInfo.isDownloadNeed) {
                        holder.downloadTag?.visibility = View.VISIBLE
                    } else {
                        holder.downloadTag?.visibility = View.GONE
                    }
                    if (isDownloading) {
                        holder.downloadCircle?.apply {
                            visibility = View.VISIBLE
                            // download_progress is passed to the circle as received, without
                            // scaling.
                            progress = pendantDownInfo.downloadProgress
                        }
                    } else {
                        holder.downloadCircle?.visibility = View.GONE
                    }
                } else {
                    holder.downloadTag?.visibility = View.GONE
                    holder.downloadCircle?.visibility = View.GONE
                }

                // Each branch sets the local selection, sends the type with is_user_action true
                // (actions 20, 18 and 22) and notifies its own adapter.
                holder.layout.setOnClickListener {
                    when (show_type) {
                        1 -> {
                            val data = Variant.newMap()
                            data["beauty_current_type"] = type
                            data["is_user_action"] = true
                            mWeightBeautyType = type
                            getViewModel().handle(20, data)
                            mBeautyAdapter.notifyDataSetChanged()
                        }
                        2 -> {
                            val data = Variant.newMap()
                            data["filter_current_type"] = type
                            data["is_user_action"] = true
                            mFilterType = type
                            getViewModel().handle(18, data)
                            mFilterAdapter.notifyDataSetChanged()
                        }
                        3 -> {
                            val data = Variant.newMap()
                            data["pendant_current_type"] = type
                            data["is_user_action"] = true
                            mPendantType = type
                            getViewModel().handle(22, data)
                            mPendantAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // A row is highlighted only when its tab is selected and its type matches that
                // tab's selected type, so lists of other tabs show no highlight when rebound.
                val isBeautyEnable =
                    (mSelectBeautyType == BeautyType.Beauty && mWeightBeautyType == type)
                val isFilterEnable = (mSelectBeautyType == BeautyType.Filter && mFilterType == type)
                val isPendantEnable =
                    (mSelectBeautyType == BeautyType.Pendant && mPendantType == type)

                if (isBeautyEnable || isFilterEnable || isPendantEnable) {
                    holder.title.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.wm_b10
                        )
                    )
                } else {
                    holder.title.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.wm_white
                        )
                    )
                }
                holder.selectAmbient?.visibility =
                    if (isBeautyEnable || isFilterEnable || isPendantEnable) View.VISIBLE else View.INVISIBLE

                holder.selectAmbient?.let {
                    if (isBeautyEnable || isFilterEnable || isPendantEnable) {
                        // Filter rows use a circle highlight; beauty and pendant rows use a
                        // rounded rectangle.
                        val ambientIcon =
                            if (mSelectBeautyType == BeautyType.Filter) R.drawable.wm_iv_beauty_selected_ambient_circle
                            else R.drawable.wm_iv_beauty_selected_ambient_round_rectange
                        it.setImageResource(ambientIcon)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyItemHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.wm_beauty_list_item_layout, parent, false)
            return BeautyItemHolder(view)
        }
    }

    /**
     * Stores the pendant type, cut to 32 bits by the Int round trip, and redraws the whole pendant
     * list.
     */
    @VMProperty(name = 100323)
    fun updatePendantLevel(data: Variant.Map) {
        mPendantType = data.getInteger("pendant_current_type").toInt().toLong()
        mPendantAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the flag and rebinds only the first beauty row, and only while the Beauty tab is
     * selected.
     */
    @VMProperty(name = 100331)
    fun onWeightBeautyIsUseDefaultValue(isDefault: Boolean) {
        LoggerHolder.i(LogTag.DEFAULT) { "isdefault = $isDefault" }
        mUseDefaultBeauty = isDefault
        if (mSelectBeautyType == BeautyType.Beauty) {
            mBeautyAdapter.notifyItemChanged(0)
        }
    }

    /**
     * Syncs the total switch from the view model. An equal state returns early, so a value the
     * user already set locally is not written back to the checkbox.
     */
    @VMProperty(name = 100327)
    fun onWeightBeautyOpenOrClose(data: Variant.Map) {
        val isopen = data["is_switch_on"].asBoolean()
        LoggerHolder.i(LogTag.DEFAULT) { "isopen = $isopen  mTotalSwitchIsOpen =  $mTotalSwitchIsOpen  cbTotalSwitch = ${binding.cbTotalSwitch.isChecked}" }
        if (mTotalSwitchIsOpen == isopen) return
        mTotalSwitchIsOpen = isopen
        binding.cbTotalSwitch.setChecked(isopen, false)
    }

    /**
     * Only records the flag read by isFrontCamera.
     */
    @VMProperty(name = 100326)
    fun updateCameraFrontFlag(isFrontCamera: Boolean) {
        mIsFrontCamera = isFrontCamera
    }

    /**
     * Maps the tab number to a BeautyType by its type field, with Beauty for unknown numbers. The
     * setter redraws, then fallBackWillNotDisplay moves off a hidden tab.
     */
    @VMProperty(name = 100334)
    fun updateEnterTab(tab: Int) {
        val type = BeautyType.values().firstOrNull { it.type == tab }
        selectBeautyType = type ?: BeautyType.Beauty
        fallBackWillNotDisplay()
    }

    /**
     * Merges download state per pendant type into mPendantDownloadInfo and collects the types in a
     * set, so a type repeated in one update refreshes its row once. Rows are refreshed only on the
     * Pendant tab; otherwise the stored state is drawn on the next bind.
     */
    @VMProperty(name = 100324)
    fun updateDownloadProgress(data: Variant.List) {
        LoggerHolder.i(LogTag.DEFAULT) { "updateDownloadProgress $data" }
        val ret = mutableSetOf<Long>()

        data.forEach {
            it.asMap().run {
                val type = get("type").asInteger()
                mPendantDownloadInfo[type] = PendantDownInfo(
                    isDownloading = get("downloading").asBoolean(),
                    isDownloadNeed = get("download_needed").asBoolean(),
                    downloadProgress = get("download_progress").asDouble(),
                )
                ret.add(type)
            }
        }
        if (mSelectBeautyType == BeautyType.Pendant) {
            ret.forEach {
                val pos = mPendantAdapter.findPositionByType(it)
                if (pos < 0) return@forEach
                // notifyItemChanged with a null payload rebinds the whole row.
                mPendantAdapter.notifyItemChanged(pos, null)
            }
        }
    }

    /**
     * Download state of one pendant; downloadProgress goes to the circle view as received.
     */
    data class PendantDownInfo(
        val isDownloading: Boolean,
        val isDownloadNeed: Boolean,
        val downloadProgress: Double
    )

}
