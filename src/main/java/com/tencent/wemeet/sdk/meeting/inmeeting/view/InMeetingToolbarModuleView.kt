/*
 * Lays out the in-meeting toolbar items that a view model pushes, and relays view-model properties
 * to the UI: the end-meeting action sheet, blocking every control, role changes and media
 * permission requests. Items arrive through onChildrenViewChanged or onRoleChanged and are split
 * into tileList, which is laid out inline, and moreList, which goes into a sliding sheet opened by
 * the more icon. The sheet is built in onAttachedToWindow and torn down in onDetachedFromWindow.
 * EventBus registration lasts from view-model attach to detach. mMediaRoomJoined and
 * mRequestingOpenMedia decide whether a permission result is passed on.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroupWithTemplateView
import com.tencent.wemeet.sdk.appcommon.mvvm.RetainRemovedDescendantViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.applyPropertiesToViews
import com.tencent.wemeet.sdk.appcommon.mvvm.asViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.toViews
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.base.widget.actionsheet2.SweetSheet
import com.tencent.wemeet.sdk.base.widget.actionsheet2.ViewPageSheetDelegate
import com.tencent.wemeet.sdk.event.CloudRecordLeaveImmersiveEvent
import com.tencent.wemeet.sdk.event.ToolbarPermissionGrantedEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingAnimationManager
import com.tencent.wemeet.sdk.permissionutils.PermissionHandlerDefaultImpl
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class InMeetingToolbarModuleView @JvmOverloads constructor(
    ctx: Context, set: AttributeSet? = null, style: Int = 0
) :
    LinearLayout(ctx, set, style), ToolbarModuleView,
    MVVMViewGroupWithTemplateView<InMeetingToolbarModuleView>, RetainRemovedDescendantViewGroup {

    companion object {
        /**
         * When more than TILE_MAX_SIZE items are visible, only this many stay inline and the rest
         * move to the sheet, leaving the last slot for the more icon.
         */
        const val kTileCount = 4  // 要留一个位置给更多
        const val ACTION_JMPTO_NONE = 0

        /**
         * With at most this many visible items, all of them are laid out inline and the more icon
         * is hidden.
         */
        const val TILE_MAX_SIZE = 5

        // 录屏底层权限弹窗包名和类名
        const val PACKAGE_NAME_SYSTEM_UI = "com.android.systemui"
        const val RECORD_SCREEN_PERMISSION_ACTIVITY =
            "com.android.systemui.media.MediaProjectionPermissionActivity"

        const val IM_MSG_AUTO_DISMISS_TIMEOUT = 5000L

        /**
         * The alert's click and dismiss handlers can fire after the view model is gone, so they go
         * through this method, which logs and returns null instead of touching a detached
         * viewModel.
         */
        private fun getViewModelChecked(view: InMeetingToolbarModuleView): StatefulViewModel? {
            return if (view.isViewModelAttached) {
                view.viewModel
            } else {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "vm is destroyed while showing hangup dialog",
                    null, "unknown_file", "unknown_method", 0
                )
                null
            }
        }
    }

    /**
     * Each tile added by addChildrenWithTemplate gets this stub's layoutParams, so all tiles share
     * one layout.
     */
    override val childViewLayoutTemplate: LayoutTemplateStub
        get() = findViewById(R.id.toolbarItemViewStub)


    override val viewModelMetadata: ViewModelMetadata
        get() =
            ViewModelMetadata.of(11)

    /**
     * True only for views that onChildrenViewChanged placed in the sheet. Inline and hidden views
     * give false.
     */
    override fun isInMoreList(view: View): Boolean {
        if (moreList.isEmpty()) {
            return false
        }
        if (moreList.contains(view)) {
            return true
        }
        return false
    }

    /**
     * Both lists are replaced on every onChildrenViewChanged. Hidden items always go into
     * tileList, never into moreList.
     */
    private var tileList = listOf<View>()
    private var moreList = listOf<View>()
    private var sweetSheet: SweetSheet? = null

    /**
     * Kept so that onHideMeetingEndAlert can cancel the sheet that is currently showing.
     */
    private var exitMenu: ActionSheetInterface? = null

    /**
     * Set true by onMediaNotAccessible and cleared when the permission is denied, or granted while
     * requesting or joined.
     */
    var mRequestingOpenMedia = false // 用于同步上下文的状态
    var mMediaRoomJoined = false // 用于同步上下文的状态

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        ToolBarTipsHelper.dismissPopupWindows()
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        ToolBarTipsHelper.onActivityLifecycleEvent(context, event)
    }

    /**
     * Registration is paired with the unregister in onViewModelDetached, so event handlers only
     * run while a view model is attached.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        EventBus.getDefault().register(this)
        viewModel.handle(54, Variant.ofInt(5))
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only a variant of type 11 is read as a map; any other type shows nothing. If
     * ActionSheetHolder gives no sheet, exitMenu becomes null and nothing is shown.
     */
    @VMProperty(name = 240509)
    fun onShowMeetingEndAlert(loadingVariant: Variant) {
        val loadingMap = loadingVariant.takeIf { it.type() == 11 }?.asMap() ?: return

        this.exitMenu = ActionSheetHolder.get(this)?.apply {
            val list = loadingMap.get("items").asList()
            // Shared by every button and the dismiss listener of this sheet, so only the first
            // item click reaches the view model.
            var itemClicked = false

            var index = 0
            val size = list.size
            // The do-while would read index 0 of an empty list, so it only runs when the list has
            // items.
            if (size > 0) {
                do {
                    // Each button's closure captures its own copy of the item map, which is sent
                    // with both handle calls.
                    val item = list.get(index).asMap().copy()
                    addButton(
                        item.getString("title"),
                        0,
                        if (item.getBoolean("destructive")) 1 else 0,
                        0
                    ) { _, _, _ ->
                        if (!itemClicked) {
                            // Order on the first click: handle 25 with the item, then 24 with the
                            // item, then copyLogFile.
                            getViewModelChecked(this@InMeetingToolbarModuleView)?.handle(25, item)
                            getViewModelChecked(this@InMeetingToolbarModuleView)?.handle(24, item)
                            copyLogFile()
                            itemClicked = true
                        }
                    }
                    index += 1
                } while (index < size)
            }
            // Any button click also closes the sheet.
            setOnButtonClickListener { _, _, _ ->
                dismissAnimated()
            }
            // Closing without an item click sends 25 with no argument. Resetting the flag lets the
            // same sheet be reused.
            setOnDialogDismissListener {
                if (!itemClicked) {
                    getViewModelChecked(this@InMeetingToolbarModuleView)?.handle(25)
                }
                itemClicked = false
            }
            // The title is optional; without it the sheet shows only the buttons.
            if (loadingMap.has("title")) {
                setMainTitle(loadingMap.getString("title"))
            }
            addCancelButton(R.string.wm_cancel)

            showAnimated()
        }
    }

    @VMProperty(name = 240526)
    fun onHideMeetingEndAlert() {
        exitMenu?.cancel()
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()

    }

    /**
     * Order matters. The sheet must exist before the tips helper and animation callback are hooked
     * up, and setupViewpager casts the parent to RelativeLayout, so another parent type throws.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        moreIconView?.setOnThrottleClickListener {
            sweetSheet?.toggle()
        }

        setupViewpager()

        moreIconView?.let {
            ToolBarTipsHelper.attachToolBar(context, this, it)
        }

        animationManager.addCallback(animatorCallback)
    }

    /**
     * Throws ClassCastException if the hosting activity is not an InMeetingActivity.
     */
    private val animationManager: MeetingAnimationManager
        get() = (getActivity() as InMeetingActivity).animationManager

    /**
     * Lazy, so the same instance is added on attach and removed on detach.
     */
    private val animatorCallback: MeetingAnimationManager.Callback by lazy {
        object : MeetingAnimationManager.Callback {
            /**
             * Closes the more sheet whenever a toolbar animation ends.
             */
            override fun onAnimationEnd(manager: MeetingAnimationManager) {
                super.onAnimationEnd(manager)
                sweetSheet?.dismiss()
            }
        }
    }

    /**
     * The sheet is emptied, reset and nulled here, and the next attach builds a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        resetViewPager()

        ToolBarTipsHelper.detachToolBar()

        animationManager.removeCallback(animatorCallback)
    }

    fun exitMeeting() {
        viewModel.handle(18)
    }


    fun enterImmersiveMode() {
        viewModel.handle(21)
    }

    fun leaveImmersiveMode() {
        viewModel.handle(22)
    }


    /**
     * Recurses depth-first so that nested controls also change, not just direct children.
     */
    private fun disableEnableControls(vg: ViewGroup, enable: Boolean) {
        for (i in 0 until vg.childCount) {
            val child = vg.getChildAt(i)
            child.isEnabled = enable
            if (child is ViewGroup) {
                disableEnableControls(child, enable)
            }
        }
    }

    /**
     * Sheet items do not sit under this view, so both lists are also set directly, not only
     * through the recursive walk.
     */
    @VMProperty(name = 240580)
    fun onBlockAllAction(blockAll: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, blockAll.toString(), null, "unknown_file", "unknown_method", 0)
        disableEnableControls(this, !blockAll)
        tileList.forEach { it.isEnabled = !blockAll }
        moreList.forEach { it.isEnabled = !blockAll }
    }

    @VMProperty(name = 240578)
    fun dismissSweetSheet() {
        sweetSheet?.dismiss()
    }

    @VMProperty(name = 240510)
    fun onDisposeMeetingFlagUpdate(dispose: Boolean) {
        callback?.onRequestDisposeMeeting(dispose)
    }

    override fun onChildViewUpdate(item: ExtensionViewItem) {

        super.onChildViewUpdate(item)

    }

    /**
     * Rebuilds the toolbar from the pushed items. Example: 7 visible and 1 hidden gives 4 visible
     * plus 1 hidden inline, 3 in the sheet, and the more icon shown.
     */
    override fun onChildrenViewChanged(items: List<ExtensionViewItem>) {

        LoggerHolder.log(6, LogTag.DEFAULT.name, "$items", null, "unknown_file", "unknown_method", 0)
        items.applyPropertiesToViews()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$tileList, $sweetSheet", null, "unknown_file", "unknown_method", 0)

        // Old tiles must be removed first so the more button is back at index 1 when
        // moveMoreButtonToLast runs.
        for (view in tileList) {
            removeView(view)
        }

        // The sheet is emptied here and refilled below when there are more views than fit.
        sweetSheet?.removeChildren()

        val childrenView = items.toViews()

        // A view can have only one parent, and addView throws if it already has one, so each new
        // view is detached from its current parent first.
        childrenView.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
        }

        // 去重，防止同一个 View 被添加两次
        val childrenWithoutDuplication = if (childrenView.size != childrenView.toSet().size) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "size not equal", null, "unknown_file", "unknown_method", 0)
            childrenView.toSet()
        } else {
            childrenView
        }

        // toSet keeps the first occurrence of each view in its original order, so the tiles keep
        // the item order after duplicates are dropped.
        val (visibleViews: List<View>, hiddenViews: List<View>) = childrenWithoutDuplication.partition {
            it.visible
        }

        val moreIconView = findViewById<MoreIconView>(R.id.moreIconView)

        // Example: 5 visible items all fit, so moreList is cleared and the more icon is hidden.
        if (visibleViews.size <= TILE_MAX_SIZE) {
            moreIconView?.visible = false

            moreList = emptyList()
            tileList = visibleViews + hiddenViews
            tileList.forEach {
                it.background = null
            }

            addChildrenWithTemplate(tileList)
        } else {
            // Hidden views stay in the inline row and never go to the sheet. Example: 6 visible
            // and 1 hidden gives 5 inline and 2 in the sheet.
            tileList = visibleViews.take(kTileCount) + hiddenViews
            tileList.forEach {
                it.background = null
            }
            // Subtracting removes the first kTileCount visible views and leaves the overflow in
            // its original order.
            moreList = visibleViews - tileList
            moreList.forEach {
                // Only sheet items get the sheet item background. Inline tiles have theirs
                // cleared.
                it.background = context.getDrawable(R.drawable.wm_vp_sheet_item_bg)
            }

            addChildrenWithTemplate(tileList)
            // When the sheet is not yet built, moreList is still stored, and setupViewpager adds
            // it once the view is attached.
            sweetSheet?.setChildren(moreList)

            moreIconView?.visible = true
        }
    }

    private fun addChildrenWithTemplate(childrenView: List<View>) {

        moveMoreButtonToLast {
            for (view in childrenView) {
                addView(view, childViewLayoutTemplate.layoutParams)
            }
        }

    }

    /**
     * Treats the child at index 1 as the more button. It takes that child out, runs addChildren,
     * then appends it again so it ends up last. addChildren runs only when the layout already
     * holds more than one child.
     */
    private fun moveMoreButtonToLast(addChildren: () -> Unit) {
        if (childCount > 1) {
            val lastScrollViewChildView = asViewGroup.getChildAt(1)
            asViewGroup.removeView(lastScrollViewChildView)
            addChildren()
            asViewGroup.addView(lastScrollViewChildView)
        }
    }

    /**
     * Lets other components know whether the more sheet is open.
     */
    fun sendToggleMoreMenuEvent(isOpenMenu: Boolean) {
        EventBus.getDefault()
            .post(ToolbarModuleView.ToggleMoreMenuEvent(isOpenMenu))
    }

    @VMProperty(name = 240560)
    fun onShowNewTagInMoreButton(show: Boolean) {
        moreIconView?.showNewTag = show
    }

    @VMProperty(name = 240577)
    fun onShowUnreadInfo(count: Int) {
        moreIconView?.onMsgUnReadCountChanged(count)
    }

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }


    override fun onStateChange(map: Variant.Map) {
        super.onStateChange(map)
    }

    /**
     * The sheet is hosted in the parent RelativeLayout and pages over this view.
     * setShouldRemoveRootView(false) is passed to the delegate. Its listener updates the more
     * icon, notifies the view model, and posts the toggle event when the sheet shows or hides.
     */
    private fun setupViewpager() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.parent.javaClass}", null, "unknown_file", "unknown_method", 0)
        sweetSheet = SweetSheet(this.parent as RelativeLayout).apply {
            setDelegate(ViewPageSheetDelegate(this@InMeetingToolbarModuleView).apply {
                setShouldRemoveRootView(false)
            })

            // The more icon is looked up once, when the sheet is built, and the listener keeps
            // using that instance.
            val moreIconView = this@InMeetingToolbarModuleView.moreIconView

            setOnStateChangeListener(object : SweetSheet.OnStateListener {

                override fun onFinishDismiss() {

                    // Sheet callbacks can arrive after detach, so the icon and the view model are
                    // left alone once the view is off-window.
                    if (!isAttachedToWindow) return

                    moreIconView?.run {
                        updateTopDrawable(R.drawable.wm_toolbar_icon_more_fold)
                    }
                    // Closing sends 32 and opening sends 31, both with the same tips_type map.
                    viewModel.handle(
                        32,
                        Variant.ofMap("tips_type" to 17)
                    )
                    sendToggleMoreMenuEvent(false)
                }

                override fun onShow() {

                    if (!isAttachedToWindow) return

                    moreIconView?.run {
                        updateTopDrawable(R.drawable.wm_toolbar_icon_more_spread)
                    }
                    viewModel.handle(
                        31,
                        Variant.ofMap("tips_type" to 17)
                    )
                    sendToggleMoreMenuEvent(true)
                }
            })
            setup()
            // Fills the new sheet with any overflow items computed before it was attached.
            if (this@InMeetingToolbarModuleView.moreList.isNotEmpty()) {
                this.setChildren(this@InMeetingToolbarModuleView.moreList)
            }
        }
    }

    /**
     * Must run after onChildrenViewChanged; the sheet is emptied first so no view is added twice.
     */
    private fun reSetupViewPager() {
        // Must run after onChildrenViewChanged; the sheet is emptied first so no view is added twice.
        sweetSheet?.removeChildren()
        sweetSheet?.setChildren(this@InMeetingToolbarModuleView.moreList)
    }

    private fun resetViewPager() {
        sweetSheet?.removeChildren()
        sweetSheet?.reset()
        sweetSheet = null
    }

    private val moreIconView: MoreIconView?
        get() = findViewById(R.id.moreIconView)

    /**
     * Before the media room is joined, immersive changes do not show or hide the toolbar.
     */
    fun onImmersiveModeChanged(isImmersive: Boolean) {
        if (mMediaRoomJoined) {
            animationManager.setShown(!isImmersive)
        }
    }

    /**
     * Joining always shows the toolbar, and later calls to onImmersiveModeChanged take effect from
     * then on.
     */
    fun onMediaRoomJoined() {
        mMediaRoomJoined = true
        animationManager.setShown(true)
    }

    /**
     * The data_source list goes through the same path as a normal children update, and then the
     * sheet is refilled with the new moreList.
     */
    @VMProperty(name = 240570)
    fun onRoleChanged(variant: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, variant.toString(), null, "unknown_file", "unknown_method", 0)
        val items = variant.get("data_source").asList()
        onChildrenViewChanged(ExtensionViewItem.from(this, items))
        reSetupViewPager()
    }

    /**
     * Ignored until onMediaRoomJoined has run. Otherwise the request is marked as pending before
     * the permission prompt.
     */
    @VMProperty(name = 240515)
    fun onMediaNotAccessible(data: Variant.Map) {
        if (!mMediaRoomJoined) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "not joined media room", null, "unknown_file", "unknown_method", 0)
            return
        }
        mRequestingOpenMedia = true
        handleShowMediaNotAccessible(data)
    }

    /**
     * Delivered on the main thread while registered, and simply asks the view model to leave
     * immersive mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudRecordLeaveImmersiveMode(event: CloudRecordLeaveImmersiveEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$event", null, "unknown_file", "unknown_method", 0)
        leaveImmersiveMode()
    }

    private fun handleShowMediaNotAccessible(data: Variant.Map) {
        // Defaults to 0, the value of ACTION_JMPTO_NONE, when the map has no action.
        var action = 0
        if (data.has("action")) {
            action = data.getInt("action")
        }
        (getActivity() as BaseActivity).requestPermission(
            object : PermissionHandlerDefaultImpl(this, data, 27, 26) {
                override fun onPermissionDenied(permission: String, forever: Boolean) {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "rationale permission $permission",
                        null, "unknown_file", "unknown_method", 0
                    )
                    // A denial always sends 28 with the forever flag and clears the pending
                    // request.
                    mRequestingOpenMedia = false
                    viewModel.handle(28, Variant.ofBoolean(forever))
                }

                override fun onPermissionGranted(permission: String) {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "onGranted permission $permission",
                        null, "unknown_file", "unknown_method", 0
                    )
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name,
                        "mRequestingOpenMedia = $mRequestingOpenMedia, mMediaRoomJoined = $mMediaRoomJoined",
                        null, "unknown_file", "unknown_method", 0
                    )
                    // A grant is passed on only while a request is pending or the media room is
                    // joined. It posts the permission with its action, then sends 28 with no
                    // argument.
                    if (mRequestingOpenMedia || mMediaRoomJoined) {
                        LoggerHolder.log(
                            6, LogTag.DEFAULT.name,
                            "onGranted granted=  ${getActivity().isPermissionGranted(permission)}",
                            null, "unknown_file", "unknown_method", 0
                        )

                        EventBus.getDefault()
                            .post(ToolbarPermissionGrantedEvent(permission, action))
                        viewModel.handle(28)
                        mRequestingOpenMedia = false
                    }
                }
            }
        )
    }

    /**
     * Set through setCallback. Receives the dispose flag from onDisposeMeetingFlagUpdate; with no
     * callback set, that flag is dropped.
     */
    interface Callback {
        fun onRequestDisposeMeeting(dispose: Boolean)
    }

    fun setCallback(cb: Callback) {
        this.callback = cb
    }

    private var callback: Callback? = null

    private fun copyLogFile() {
    }

}
