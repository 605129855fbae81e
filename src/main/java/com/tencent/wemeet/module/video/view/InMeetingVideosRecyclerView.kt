/*
 * Shows in-meeting video cells as a paged list and keeps the view model and the list in step.
 * Annotated property setters take header, small-view and tile data and hand it to a
 * VideoListBuilder, whose committed VideoList becomes the data of a multi-type adapter. Visibility
 * checks collect the stream ids of the cells on screen and send only changed lists back, and the
 * page indicator is refreshed the same way. Orientation is handled by a controller that follows
 * activity lifecycle and configuration changes, with sticky event-bus posts for toggle state.
 * Setup runs in init and teardown runs on ON_DESTROY.
 */
package com.tencent.wemeet.module.video.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.PageIndicatorView
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper
import com.tencent.wemeet.sdk.event.FreshInMeetingHidePanelStateEvent
import com.tencent.wemeet.sdk.event.InMeetingEmptyAreaClickEvent
import com.tencent.wemeet.sdk.event.PageIndicatorUpdateEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.LayoutType
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.ScreenOrientationControllerEnabled
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.VideoPageController
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.WaterMarkVideoBitmapProvider
import com.tencent.wemeet.sdk.provider.Provider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.xcast.GLSingleVideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The class is its own coroutine scope on the main dispatcher, so coroutines started by launch run
 * on the UI thread and are cancelled together in onDestroy.
 */
@WemeetModule(name = "video")
class InMeetingVideosRecyclerView(ctx: Context, attrs: AttributeSet) : RecyclerView(ctx, attrs),
    MVVMView<StatefulViewModel>,
    VideoListHolder,
    WaterMarkVideoBitmapProvider,
    CoroutineScope by MainScope() {

    /**
     * Moves the list between pages by adapter position and is detached in onDestroy.
     */
    private val mScrollHelper = RecyclerViewPagingScrollHelper(this)
    /**
     * Holds the last stream-id list sent to the view model so updateVisible sends only when it
     * changes; it is cleared on view-model detach.
     */
    private var mOldVisibleList: Variant.List = Variant.newList()
    /**
     * The adapter data is read live, so it stays valid only after updateLayout has set data, which
     * the init block does.
     */
    @Suppress("UNCHECKED_CAST")
    private val mVideoList: VideoList<Variant> get() = mAdapter.data as VideoList<Variant>
    /**
     * Started in init, stopped in onDestroy and told about background state by lifecycle events.
     */
    private val mScreenOrientationController =
        InMeetingScreenOrientationController(context.asActivity(), 2)
    /**
     * View types travel as VideoViewType ordinals, so getItemViewType and createViewHolder must
     * map through the same enum order.
     */
    private val mAdapter: MultiTypeBindableAdapter<Variant> =
        object : MultiTypeBindableAdapter<Variant>() {
            override fun createViewHolder(inflater: SimpleLayoutInflater, viewType: Int): BindableViewHolder<Variant> {
                // Turns the ordinal back into the enum, and the exhaustive when picks one holder
                // and layout per type.
                val type = VideoViewType.getViewType(viewType)
                return when (type) {
                    VideoViewType.BigSmall ->
                        BigSmallViewHolder(inflater.inflate(R.layout.wm_in_meeting_videos_speak_view))
                    VideoViewType.SecondBigSmall ->
                        TwoMemberViewHolder(inflater.inflate(R.layout.wm_in_meeting_videos_two_member_layout))
                    VideoViewType.Tile ->
                        VideoMemberViewHolder(inflater.inflate(R.layout.wm_in_meeting_video_tile_cell))
                }
            }

            // The view type comes from the item's own map, not from its position, so header and
            // tile items can sit anywhere in the data.
            override fun getItemViewType(position: Int): Int {
                val item: Variant = data[position]
                return VideoViewType.getViewType(item.asMap()).ordinal
            }
        }

    companion object {
        // log tag
        const val TAG = "InMeetingVideosKeyLog"
        const val BUTTON_TAG = "InMeetingVideosButtons"
    }

    /**
     * Selects the layout factory and is changed only through openGrid33, which rebuilds the
     * layout.
     */
    private var mEnableGrid33 = false
    /**
     * When true, hiding the landscape toggle does not force the screen back to portrait.
     */
    private var mHasScreen = false
    /**
     * Decides in updateOrientation whether a rotation is reported to the view model or passed to
     * the controller.
     */
    private var mShowToggleLandscapeView = false
    /**
     * Assigned by the first updateLayout call in init; later rebuilds transfer its state into a
     * new builder.
     */
    private lateinit var mVideoListBuilder: VideoListBuilder
    /**
     * Starts with page count 0 so the first real indicator event differs and refreshes the
     * indicator.
     */
    private var mOldIndicatorData = PageIndicatorUpdateEvent(0)

    /**
     * The adapter must be set before updateLayout, because updateLayout writes data into mAdapter;
     * with isInit true it skips the builder transfer and the view-model call.
     */
    init {
        adapter = mAdapter
        updateLayout(true)
        setItemViewCacheSize(20)
        itemAnimator = null
        isHorizontalScrollBarEnabled = true
        mScrollHelper.scrollToPosition(0)
        // Each orientation the controller reports is passed to the view model as an int through
        // action 9.
        mScreenOrientationController.orientationChangeListener = (object :
            InMeetingScreenOrientationController.OrientationChangeListener {
            override fun onOrientationChanged(orientation: Int) {
                viewModel.handle(
                    9,
                    Variant.ofInt(orientation)
                )
            }
        })
        mScreenOrientationController.start()
        // Registration makes the sticky subscriber below receive any already-posted
        // FreshInMeetingHidePanelStateEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        // Registers this view as the activity's watermark bitmap provider.
        ProviderRegistry.Provide(WaterMarkVideoBitmapProvider::class.java, Provider {
            this
        }).install(baseActivity)
    }

    override val viewModelType: Int
        get() = 13

    override val currentList: VideoList<Variant>
        get() = mVideoList

    /**
     * Called on view-model attach so the view model starts with the current orientation: true when
     * the configuration is landscape, false otherwise.
     */
    private fun handleToggleLandscapeFirstTime() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "configuration orientation state: ${resources.configuration.orientation}", null, "unknown_file", "unknown_method", 0)
        viewModel.handle(
            8,
            Variant.ofBoolean(this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        )
    }

    /**
     * Cancels the coroutine scope first so pending visibility sends never run after teardown; the
     * sticky toggle events are removed so later subscribers do not get stale state.
     */
    private fun onDestroy() {
        cancel()
        mScreenOrientationController.stop()
        mScrollHelper.detach()
        InMeetingVideosSpeakerView.SCREEN_SHARE_TIPS_IS_SHOWN = false
        EventBus.getDefault().run {
            removeStickyEvent(ToggleLandscapeChanged::class.java)
            removeStickyEvent(ToggleLandscapeVisibleChanged::class.java)
            unregister(this@InMeetingVideosRecyclerView)
        }
    }

    // 1: 头部页面（大图）模式，2: 宫格页面模式
    private fun getViewMode(): Int {
        // With headerSize 1, page 0 gives mode 1 and page 1 gives mode 2; an empty list always
        // gives mode 1.
        val total = mVideoList.size
        return if (total != 0 && (layoutManager as PageLayoutManager).currentPage >= mVideoList.headerSize) {
            2
        } else {
            1
        }
    }

    /**
     * Reports the current mode, then updates the indicator found among the parent's children, so
     * the parent must contain pageCircleIndicator.
     */
    private fun onPageSelected(event: PageIndicatorUpdateEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "freq_scroll $TAG onPageSelected: $event", null, "unknown_file", "unknown_method", 0)
        viewModel.handle(3, Variant.ofMap("video_mode" to getViewMode()))
        val pageCircleIndicator = (this.parent as ViewGroup).findViewById<PageIndicatorView>(R.id.pageCircleIndicator)
        // One page or none hides the dots: pageCount 1 gives setPages(0, 0), while pageCount 3 on
        // page 1 gives setPages(3, 1).
        if (event.pageCount <= 1) {
            pageCircleIndicator.setPages(0, 0)
        } else {
            pageCircleIndicator.setPages(event.pageCount, event.currentPage)
        }
    }

    /**
     * Scrolls only when the requested mode differs from the current one.
     */
    private fun setViewMode(viewMode: Int) {
        val oldViewMode = getViewMode()
        if (oldViewMode != viewMode) {
            val manager = layoutManager as PageLayoutManager
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "freq_scroll InMeetingChangeViewMode old=$oldViewMode, new=$viewMode, currentPage=${manager.currentPage}, total=${manager.pageCount} $mVideoList",
                null, "unknown_file", "unknown_method", 0
            )
            // Mode 1 jumps to position 0; any other mode jumps to the first tile at headerSize,
            // but only when tiles exist, so with tileSize 0 the list stays where it is.
            if (viewMode == 1) {
                mScrollHelper.directToPosition(0)
            } else if (mVideoList.tileSize > 0) {
                mScrollHelper.directToPosition(mVideoList.headerSize)
            }
        }
    }

    /**
     * The factory builds a matching layout manager and list builder for the current grid setting.
     */
    private fun updateLayout(isInit: Boolean) {
        val factory = getVideoLayoutFactory(mEnableGrid33)
        val layoutManager = factory.createLayoutManager(this)
        val newListBuilder = factory.createVideoListBuilder(this, this)
        // The old mode must be read before setLayoutManager, since getViewMode reads the current
        // page of the manager still installed; the old builder's state moves into the new builder
        // first.
        val oldViewMode = if (isInit.not()) {
            mVideoListBuilder.transferTo(newListBuilder)
            getViewMode()
        } else {
            1
        }
        // The whole list is replaced without a diff, so a full dataset change is notified.
        mAdapter.setData(newListBuilder.commit())
        mAdapter.notifyDataSetChanged()
        mVideoListBuilder = newListBuilder
        // Installing the new manager resets paging, so the saved mode is restored right after.
        setLayoutManager(layoutManager)
        if (isInit.not()) {
            setViewMode(oldViewMode)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG updateLayout isInit=$isInit oldMode=$oldViewMode $mVideoList", null, "unknown_file", "unknown_method", 0)
        // Skipped during init, when no view model is attached yet.
        if (isInit.not()) {
            // 通知每页视频数量
            viewModel.handle(16, Variant.ofInt(mVideoList.videosPerPage))
        }
    }

    /**
     * With the toggle view shown, the view model gets the landscape flag; otherwise the
     * controller's own orientation state is updated.
     */
    private fun updateOrientation(newOrientation: Int) {
        if (mShowToggleLandscapeView) {
            viewModel.handle(
                8,
                Variant.ofBoolean(newOrientation == Configuration.ORIENTATION_LANDSCAPE)
            )
        } else {
            mScreenOrientationController.updateCurrentOrientation(newOrientation == Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    /**
     * Logs whether a layout pass is running, then leaves any page jump to setViewMode.
     */
    @VMProperty(name = 370004)
    fun changeViewMode(mode: Int) {
        val inLayout = isComputingLayout
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG changeViewMode: $mode, inLayout=$inLayout", null, "unknown_file", "unknown_method", 0)
        setViewMode(mode)
    }

    /**
     * The sticky post lets subscribers that register later still get the latest landscape state;
     * the controller is then updated.
     */
    @VMProperty(name = 370007)
    fun doToggleLandscape(isLandscape: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$BUTTON_TAG isLandscape=$isLandscape", null, "unknown_file", "unknown_method", 0)
        EventBus.getDefault().postSticky(ToggleLandscapeChanged(isLandscape))
        mScreenOrientationController.updateCurrentOrientation(isLandscape)
    }

    /**
     * The flag is set on GLSingleVideoView itself, not on one view, so it reaches every video view
     * that reads it.
     */
    @VMProperty(name = 370034)
    fun doUseNewRender(useNewRender: Boolean) {
        GLSingleVideoView.forceUseNewView = useNewRender
    }

    /**
     * ON_RESUME and ON_STOP switch the controller's background state; ON_DESTROY runs the full
     * teardown.
     */
    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                mScreenOrientationController.enterBackground(false)
            }

            Lifecycle.Event.ON_STOP -> {
                mScreenOrientationController.enterBackground(true)
            }

            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }

            else -> {
                // others ignored
            }
        }
    }

    fun onBigViewDoubleClick() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG onBigViewDoubleClick", null, "unknown_file", "unknown_method", 0)
        // 大图双击，从大图页切换到小图页
        val position = mVideoList.headerSize
        mScrollHelper.scrollToPosition(position)
    }

    /**
     * A null configuration is ignored and any other is forwarded with its orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            updateOrientation(it.orientation)
        }
    }

    /**
     * Delivered on the main thread; each event asks the view model, through action 4, to refresh
     * the hidden-panel state with delay set to true.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFreshHidePanelStateEvent(event: FreshInMeetingHidePanelStateEvent) {
        val params = Variant.ofMap("delay" to true)
        viewModel.handle(
            4,
            params
        )
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onFreshHidePanelStateEvent", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * A two-pointer gesture is left to the child views instead of starting a list scroll; other
     * pointer counts go through normal interception.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        e?.pointerCount?.let {
            if (it == 2) {
                return false
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * An empty copy means there is no small view, so nothing is sent; otherwise the copy is tagged
     * with item type 3 and sent through action 1.
     */
    fun onSmallVideoClick() {
        val argument = mVideoListBuilder.copySmallView()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG onSmallVideoClick $argument", null, "unknown_file", "unknown_method", 0)
        if (argument.isNotEmpty()) {
            argument["video_item_type"] = 3
            viewModel.handle(1, argument)
        }
    }

    fun onTileViewDoubleClick(user: Variant.Map, itemType: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG double tap user $itemType $user", null, "unknown_file", "unknown_method", 0)
        // The map is copied so adding video_item_type does not change the caller's user map.
        val argument = user.copy()
        argument["video_item_type"] = itemType
        viewModel.handle(1, argument)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // A finger lift over no child while the list is idle counts as an empty-area click; a lift
        // that ends a drag or fling does not.
        if (e?.actionMasked == MotionEvent.ACTION_UP) {
            // 获取当前触摸点的位置
            if (e != null) {
                val childView = this.findChildViewUnder(e.x, e.y)
                if (childView == null && this.scrollState == SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(InMeetingEmptyAreaClickEvent())
                }
            }

        }
        return super.onTouchEvent(e)
    }

    /**
     * After attach the view model gets the orientation and then the visible list; mOldVisibleList
     * was cleared on detach, so a non-empty list is sent again.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        handleToggleLandscapeFirstTime()
        updateVisible(layoutManager as PageLayoutManager)
    }

    /**
     * Each collector runs in the view model's scope: one mirrors the enabled flag, one follows the
     * layout type and one scrolls to requested positions.
     */
    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)

        ProviderRegistry.Query(ScreenOrientationControllerEnabled::class.java).by(baseActivity).run {
            viewModelScope.launch {
                this@run.stateFlow.collect {
                    mScreenOrientationController.enabled = it
                }
            }
        }

        ProviderRegistry.Query(LayoutType::class.java).by(baseActivity).run {
            viewModelScope.launch {
                this@run.stateFlow.collect {
                    // Only a non-null, non-zero layout type shows the list; null or 0 hides it.
                    this@InMeetingVideosRecyclerView.visibility =
                        if (it != null && it != 0) View.VISIBLE else View.GONE
                    // Layout type 0 in landscape toggles orientation back unless the activity
                    // already requests portrait; for example, landscape with no requested
                    // orientation calls toggleOrientation.
                    if (it != null && it == 0 && this@InMeetingVideosRecyclerView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val requestedOrientation =
                            this@InMeetingVideosRecyclerView.context.asActivity()?.requestedOrientation
                        if (requestedOrientation == null || requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            this@InMeetingVideosRecyclerView.toggleOrientation()
                        }
                    }
                }
            }
        }

        ProviderRegistry.Query(VideoPageController::class.java).by(baseActivity).run {
            viewModelScope.launch {
                this@run.flow.collect {
                    // Each emitted value is used directly as the adapter position to scroll to.
                    this@InMeetingVideosRecyclerView.mScrollHelper.scrollToPosition(it)
                }
            }
        }

    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Clearing the list makes the next non-empty visible set count as a change after
        // re-attach; an empty set still equals it and is not sent.
        mOldVisibleList = Variant.newList()
    }

    /**
     * Repeated values are ignored, so the layout is rebuilt only when the grid setting really
     * changes.
     */
    @VMProperty(name = 370018)
    fun openGrid33(enable: Boolean) {
        if (mEnableGrid33 != enable) {
            mEnableGrid33 = enable
            updateLayout(false)
        }
    }

    @VMProperty(name = 370003)
    fun setBigView(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG bigView: $data", null, "unknown_file", "unknown_method", 0)
        // The setters store nothing here; the builder owns the data and builds the list from it.
        mVideoListBuilder.setBigView(data)
    }

    @VMProperty(name = 370041)
    fun setHasScreen(hasScreen: Boolean) {
        // Only stored; showToggleLandscapeView reads it when the toggle is hidden.
        mHasScreen = hasScreen
    }

    @VMProperty(name = 370009)
    fun setPageIndicatorInfo(map: Variant.Map) {
        // Requires the parent to contain pageCircleIndicator, like onPageSelected; the map sets
        // the indicator, and the two drawables mark the current and other pages.
        val pageCircleIndicator = (this.parent as ViewGroup).findViewById<PageIndicatorView>(R.id.pageCircleIndicator)
        pageCircleIndicator.setIndicatorInfo(map)
        pageCircleIndicator.setCurrentPageDrawable(R.drawable.wm_indi_se)
        pageCircleIndicator.setOtherPageDrawable(R.drawable.wm_indi_unse)
    }

    @VMProperty(name = 370014)
    fun setSecondPageType(type: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG secondPageType: $type", null, "unknown_file", "unknown_method", 0)
        mVideoListBuilder.setSecondPageType(type)
    }

    @VMProperty(name = 370010)
    fun setSelfIndex(index: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG selfIndex: $index", null, "unknown_file", "unknown_method", 0)
        mVideoListBuilder.setSelfIndex(index)
    }

    @VMProperty(name = 370015)
    fun setSmallViewHidden(hidden: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG smallViewHidden: $hidden", null, "unknown_file", "unknown_method", 0)
        mVideoListBuilder.setSmallViewHidden(hidden)
    }

    @VMProperty(name = 370001)
    fun setSmallViews(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG smallViews: $list", null, "unknown_file", "unknown_method", 0)
        mVideoListBuilder.setSmallViews(list)
    }

    @VMProperty(name = 370000)
    fun setTileViews(newValue: Variant.List) {
        // The count is logged at level 6 and the full list only at level 7.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG tileViewsCount: " + newValue.size, null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "$TAG tileViews: $newValue", null, "unknown_file", "unknown_method", 0)
        mVideoListBuilder.setTileViews(newValue)
    }

    /**
     * 是否显示可旋转的视图，有些情况不显示
     */
    @VMProperty(name = 370006)
    fun showToggleLandscapeView(show: Boolean) {
        // Repeated hide requests return early, but repeated show requests still re-post the sticky
        // event and re-report orientation.
        if (mShowToggleLandscapeView == show && show.not()) return
        mShowToggleLandscapeView = show
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$BUTTON_TAG showLandscape=$show", null, "unknown_file", "unknown_method", 0)
        EventBus.getDefault().postSticky(ToggleLandscapeVisibleChanged(mShowToggleLandscapeView))
        if (mShowToggleLandscapeView.not()) {
            // 横屏改成竖屏
            if (!mHasScreen) {
                // Without a shared screen, the view model is told portrait only when the
                // controller reports that it forced portrait.
                if (mScreenOrientationController.autoForcePortrait()) {
                    viewModel.handle(
                        8,
                        Variant.ofBoolean(false)
                    )
                }
            }
        } else {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "show toggle landscape view and orientation state: ${resources.configuration.orientation}", null, "unknown_file", "unknown_method", 0)
            viewModel.handle(
                8,
                Variant.ofBoolean(this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            )
        }
    }

    /**
     * The view model is notified through action 7 before the controller rotates the screen.
     */
    fun toggleOrientation() {
        viewModel.handle(7)
        mScreenOrientationController.toggleOrientation()
    }

    /**
     * Data must be replaced before the diff is dispatched, because the adapter reads the new list
     * while handling the notifications.
     */
    override fun updateList(newList: VideoList<Variant>, diffResult: DiffUtil.DiffResult) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG updateList: $newList", null, "unknown_file", "unknown_method", 0)
        mAdapter.setData(newList)
        diffResult.dispatchUpdatesTo(mAdapter)
    }

    /**
     * Walks the attached children, maps each to its adapter position and lets that item's view
     * type add its visible stream ids.
     */
    override fun updateVisible(layoutManager: PageLayoutManager) {
        val newVisibleStreamIds = Variant.newList()
        (0 until layoutManager.childCount)
            .asSequence()
            .mapNotNull { layoutManager.getChildAt(it) }
            .map { this@InMeetingVideosRecyclerView.getChildViewHolder(it).adapterPosition to it }
            .forEach { (index, view) ->
                val itemValue = mVideoList[index]
                val itemViewType = VideoViewType.getViewType(itemValue.asMap())
                itemViewType.collectVisibleVideo(newVisibleStreamIds, itemValue, view)
            }

        // Only a changed list is logged and sent, so repeated calls during layout or scrolling
        // send nothing new.
        if (newVisibleStreamIds != mOldVisibleList) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "visibleStreamIds  = $newVisibleStreamIds, old=$mOldVisibleList", null, "unknown_file", "unknown_method", 0)
            mOldVisibleList = newVisibleStreamIds
            // Sending is deferred to a later main-thread dispatch and is skipped if the view model
            // has been detached by then.
            launch {
                if (isViewModelAttached()) {
                    viewModel.handle(
                        2,
                        newVisibleStreamIds
                    )
                }
            }
        }

        // 页面指示信息变化时刷新指示器
        val createEvent = PageIndicatorUpdateEvent(layoutManager.pageCount, getViewMode(), layoutManager.currentPage)
        // The event bundles page count, mode and current page, so the indicator and the reported
        // mode refresh only when one of them changes.
        if (mOldIndicatorData != createEvent) {
            this.onPageSelected(createEvent)
            mOldIndicatorData = createEvent
        }
    }

    /**
     * Searches this view's descendants for the watermark view and returns null when none is
     * attached.
     */
    override fun getWaterMarkVideoBitmap(): Bitmap? {
        return findViewById<GLWaterMarkVideoView?>(R.id.inMeetingWatermarkVideoView)?.getBitmap()
    }

    /**
     * Exposes RecyclerView's layout-pass state to callers that reach this view as a
     * VideoListHolder.
     */
    override val isInComputingLayout: Boolean
        get() = isComputingLayout

    /**
     * Holds one tile cell; as an inner class it calls back into the outer list on double tap.
     */
    inner class VideoMemberViewHolder(
        itemView: View
    ) : BindableViewHolder<Variant>(itemView) {

        override fun onBind(pos: Int, item: Variant) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "tileViewOnBind pos = $pos, item = $item", null, "unknown_file", "unknown_method", 0)
            (itemView as? VideoTileItemView)?.setUser(item)
        }

        override fun onDoubleTap(pos: Int, item: Variant) {
            // Only a tile showing video reacts, and it passes its own item type along with the
            // user map.
            if ((itemView as VideoTileItemView).isVideo) {
                val itemType = (itemView as VideoTileItemView).getViewItemType()
                onTileViewDoubleClick(item.asMap(), itemType)
            }
        }

        /**
         * A single tap on a tile is treated the same as a tap on an empty area.
         */
        override fun onSingleTap(pos: Int, item: Variant) {
            EventBus.getDefault().post(InMeetingEmptyAreaClickEvent())
        }
    }
}
