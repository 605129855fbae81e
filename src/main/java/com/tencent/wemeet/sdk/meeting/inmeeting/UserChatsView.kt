/*
 * Runs an in-meeting chat panel: a message list with pull-to-refresh, a bottom input bar with a
 * plus menu of album, camera and red-packet entries, a title bar with back, close and settings
 * buttons, and retry and unread-message tips. State arrives from the attached StatefulViewModel
 * through the @VMProperty-annotated methods, and user actions go back through viewModel.handle
 * with integer action codes. Images come from PictureSelector's camera or gallery, are compressed
 * one at a time, and each ready file path is sent as action 2. EventBus registration follows view
 * model attach and detach, and the host should call setFragment before initView so layout
 * decisions can consult the FragmentController.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.bottomsheet.IPanelStackView
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.databinding.WmFragmentUserListChattingChatsBinding
import com.tencent.wemeet.sdk.event.UserListPrivateChatEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelector
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.CompressUtils
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.SdkVersionUtils
import com.tencent.wemeet.sdk.meeting.inmeeting.view.OnChattingListener
import com.tencent.wemeet.sdk.meeting.inmeeting.view.chat.GlideCacheEngine
import com.tencent.wemeet.sdk.meeting.inmeeting.view.chat.GlideEngine
import com.tencent.wemeet.sdk.meeting.inmeeting.view.chat.InputMoreActionUnit
import com.tencent.wemeet.sdk.uikit.toast.SystemToast
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.HuaWeiBadgeUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.setHeight
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.view.visible

import java.util.ArrayDeque

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class UserChatsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, View.OnClickListener,
    View.OnFocusChangeListener, OnChattingListener, ISnapToBottom, IPanelStackView {

    /**
     * Fixed type id reported through the MVVMView contract; it is returned unchanged on every
     * read.
     */
    override val viewModelType: Int
        get() = 36

    /**
     * Pairs with the unregister in onViewModelDetached. Because the subscriber below is sticky,
     * EventBus delivers any pending UserListPrivateChatEvent as soon as this registers.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
    }

    /**
     * Unregisters after super so no further bus events reach this view once it is detached.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sends action 5 each time the panel becomes visible, not just the first time; hiding sends
     * nothing.
     */
    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
        if (visible) {
            viewModel.handle(5, Variant.ofString("use_im_suc_phone"))
        }
    }

    /**
     * Inflated with this view as parent while the object is being built, so every method that
     * reads binding sees the full view tree.
     */
    val binding =
        WmFragmentUserListChattingChatsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Time of the last focus loss on the message field. Starting at construction time means a
     * focus gain within 200 ms of construction shows no landscape toast.
     */
    private var mLastFocusChangeTime: Long = System.currentTimeMillis()

    /**
     * These three units are created once and reused; the plus-layout helpers find them by identity
     * with indexOfChild, so the same instance must be kept.
     */
    private val mAlbumViewUnit = InputMoreActionUnit(context)
    private val mTakePhotoViewUnit = InputMoreActionUnit(context)
    private val mRedPacketsViewUnit = InputMoreActionUnit(context)

    /**
     * Defaults are true until onUpdatePlusBtnConfig overwrites them. isShowPlusBtn also decides
     * whether typing swaps the send and more buttons.
     */
    private var isShowPlusBtn = true
    private var isShowShotBtn = true
    private var isShowAlbumBtn = true
    private var isShowRedPacketBtn = true

    /**
     * Output directory for compressed images, passed to PictureSelector and CompressUtils. It is
     * seeded in initToolbarContainer, may be null, and the toolbar callback can replace it later.
     */
    private var compressPath: String? = null

    /**
     * Host hooks. Every call site uses fragment?., so without a controller the back button stays
     * hidden, navigation does nothing and keyboard height counts as 0.
     */
    interface FragmentController {
        fun isBackButtonVisible(): Boolean
        fun navigateToSelectMemberPanel()
        fun navigateToChatSettingsPanel()
        fun getKeyboardHeight(): Int
    }

    private var fragment: FragmentController? = null

    /**
     * Call before initView: resolvePanelButtonVisibleStates and updateChatLayoutPadding read this
     * controller during initView.
     */
    fun setFragment(controller: FragmentController) {
        fragment = controller
    }

    /**
     * Swaps the send button and the plus-menu button as the text changes. When the plus menu is
     * disabled it returns early, leaving the send button as onUpdatePlusBtnConfig set it.
     */
    inner class MessageTextChangeListener : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            if (!isShowPlusBtn) return
            val bottomBarBinding = binding.viewBottomParent.binding
            // Trims before testing, so text of only spaces counts as empty here and shows the more
            // button.
            if (TextUtils.isEmpty(editable.toString().trim())) {
                bottomBarBinding.btSendMessage.gone()
                bottomBarBinding.ivSendMore.visible()
            } else {
                bottomBarBinding.btSendMessage.visible()
                bottomBarBinding.ivSendMore.gone()
            }
        }

        /**
         * Tests the untrimmed text, so "  " enables the send button even though afterTextChanged
         * hides it.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.viewBottomParent.binding.btSendMessage.isEnabled =
                s.toString().isNotEmpty()
        }
    }


    /**
     * Wires click and focus listeners, starts with the unread tip hidden, then applies
     * orientation-dependent sizes and padding and the title-bar button layout.
     */
    fun initView() {
        val bottomBarBinding = binding.viewBottomParent.binding
        bottomBarBinding.ivSendMore.setOnClickListener(this)
        bottomBarBinding.btSendMessage.setOnClickListener(this)
        bottomBarBinding.sendToUserName.setOnClickListener(this)
        binding.chatSetting.setOnClickListener(this)
        binding.flUnreadMsgTipsLayout.setOnClickListener(this)
        binding.flUnreadMsgTipsLayout.gone()
        bottomBarBinding.etMeetingMessage.addTextChangedListener(MessageTextChangeListener())
        bottomBarBinding.etMeetingMessage.setOnClickListener(this)
        bottomBarBinding.etMeetingMessage.onFocusChangeListener = this
        initMore()
        initRetry()
        initToolbarContainer()
        resizeUI()
        updateChatLayoutPadding()
        resolvePanelButtonVisibleStates()
    }

    /**
     * The message list reports chat actions and snap-to-bottom through this view, so its listeners
     * are attached once the view tree exists.
     */
    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
        binding.messageList.setOnChattingListener(this)
        binding.messageList.setSnapToBottomListener(this)
    }

    /**
     * Pull-to-refresh sends action 10. The spinner keeps running until onUpdateMsgList sets
     * isRefreshing back to false.
     */
    private fun initMore() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = true
            viewModel.handle(10)
        }
        binding.swipeRefreshLayout.isNestedScrollingEnabled = false
    }

    /**
     * Both buttons hide the retry layout first. Retry sends action 14 and close sends action 15,
     * and onUpdateKeyChatReady can show the layout again.
     */
    private fun initRetry() {
        binding.layoutRetry.setOnClickListener {
            binding.layoutRetry.gone()
            viewModel.handle(14)
        }
        binding.ivNetworkTipClose.setOnClickListener {
            binding.layoutRetry.gone()
            viewModel.handle(15)
        }

    }

    /**
     * Seeds the settings button and compress directory from UserListChattingFragment's values,
     * then lets the toolbar container update both through its callback.
     */
    private fun initToolbarContainer() {
        compressPath = UserListChattingFragment.imageCompressDirInit
        binding.chatSetting.setVisible(UserListChattingFragment.chatSettingShowInit)
        binding.viewBottomParent.setCallback(object : ChattingToolbarContainer.Callback {
            override fun onChatSettingEnableChanged(enable: Boolean) {
                binding.chatSetting.setVisible(enable)
            }

            override fun onImageCompressDirUpdate(dir: String) {
                compressPath = dir
            }
        })
    }

    /**
     * Opens the camera with compression into compressPath. Each returned item logs one statistic
     * with its mime type before all are passed to sendImage together.
     */
    private fun startCamera() {
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.instance)
            .isCompress(true)
            .compressSavePath(compressPath)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "startCamera onCancel", null, "unknown_file", "unknown_method", 0)
                }

                override fun onResult(result: MutableList<LocalMedia>) {
                    for (i in result) {
                        Statistics.stat(
                            "meetingpage_impanel_null_add_camera_send_click", mapOf(
                                "file_format" to i.mimeType
                            )
                        )
                    }
                    sendImage(result)
                }
            })
    }

    /**
     * A single instance shared by every gallery send; each startSendPhoto call replaces its
     * listener.
     */
    private val compressUtils = CompressUtils(context)

    /**
     * Sends gallery picks one after another. For three picks a, b and c, the queue is [a, b, c].
     * compressNext compresses a, the listener sends a and compresses b, and so on; after c,
     * pollFirst returns null and the chain stops. If the view model is detached when a compression
     * finishes, the listener returns before compressNext, so the rest of that queue is dropped.
     */
    private fun startSendPhoto() {
        // Local to this call and captured by the listener, so each gallery pick has its own queue.
        val selectList = ArrayDeque<LocalMedia>()
        compressUtils.setListner {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "media compressPath: ${it.compressPath}", null, "unknown_file", "unknown_method", 0)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "media path: ${it.path}", null, "unknown_file", "unknown_method", 0)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "media androidQPath: ${it.androidQToPath}", null, "unknown_file", "unknown_method", 0)
            if (!isViewModelAttached) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "sendImage after compress view model not attach", null, "unknown_file", "unknown_method", 0)
                return@setListner
            }
            sendOneImage(it)
            compressNext(selectList, compressUtils, compressPath)
        }

        // Unlike startCamera, no isCompress flag is set, because compression runs later through
        // CompressUtils.
        val picSelector = PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.instance)
            .theme(R.style.picture_WeChat_style)
            .compressSavePath(compressPath)
        // Adds the Glide cache engine only when HuaWeiBadgeUtil.isHuaWei() is true and the SDK
        // level is exactly Q; other levels or devices skip it.
        if (HuaWeiBadgeUtil.isHuaWei() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "add GlideCacheEngine in " + Build.BRAND + ", SDK_VERSION:" + Build.VERSION.SDK_INT,
                null, "unknown_file", "unknown_method", 0
            )
            picSelector.loadCacheResourcesCallback(GlideCacheEngine())
        }
        picSelector.queryMaxFileSize(10f)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "startSendPhoto onCancel", null, "unknown_file", "unknown_method", 0)
                }

                // The statistic records the number of picks as a string. The picks are then queued
                // and the first compression starts.
                override fun onResult(result: MutableList<LocalMedia>) {
                    val sendNum = result.size
                    Statistics.stat(
                        "meetingpage_impanel_null_add_photo_send_click", mapOf(
                            "send_num" to sendNum.toString()
                        )
                    )
                    selectList.addAll(result)
                    compressNext(selectList, compressUtils, compressPath)
                }
            })
    }

    /**
     * Takes the head of the queue and starts compressing it; the next step starts only from the
     * compress listener. An empty queue makes pollFirst return null and ends the chain.
     */
    private fun compressNext(
        select: ArrayDeque<LocalMedia>,
        utils: CompressUtils,
        outDir: String?
    ) {
        val media = select.pollFirst()
        media ?: return
        utils.compressImage(media, outDir)
    }

    /**
     * Logs the raw map, then forwards it to the message list for an in-place red-packet update.
     */
    private fun onSingleRedPacketChanged(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.messageList.notifySingleRedPacketChanged(data)
    }

    /**
     * Copies every entry of the message list's mMsgList into a new Variant list and sends it as
     * action 31.
     */
    @VMProperty(name = 180122)
    fun onFilterMsgList() {
        val msgList = Variant.newList()
        val msgListView = binding.messageList.mMsgList
        msgListView.forEach {
            msgList.add(it)
        }
        viewModel.handle(31, msgList)
    }

    /**
     * Binds the retry title and the network error text from the view model's string map.
     */
    @VMProperty(name = 180108)
    fun onBindUiData(data: Variant.Map) {
        binding.tvRetry.text = data.getString("retry_getkey_title")
        binding.tvNetworkErrorTip.text = data.getString("message_save_fail")
    }

    /**
     * Delivered on the main thread. Removing the sticky event after handling stops it from being
     * delivered again on the next register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUserListMemberUpdateEvent(event: UserListPrivateChatEvent) {
        updatePrivateToUser(event.data.variant)
        EventBus.getDefault().removeStickyEvent(event)
    }

    @VMProperty(name = 180111)
    fun onChattingRoomTitle(title: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onChattingRoomTitle $title", null, "unknown_file", "unknown_method", 0)
        binding.chatTitle.text = title
    }

    /**
     * Changes only the recipient label; the view model is not told.
     */
    fun updateChatMemberName(name: String) {
        binding.viewBottomParent.binding.sendToUserName.text = name
    }

    /**
     * Sends the selected member as action 9 through updatePrivateToUser, then sends action 13.
     */
    fun updateChatMemberItem(item: Variant) {
        updatePrivateToUser(item)
        viewModel.handle(13)
    }

    /**
     * Ids not listed fall through to Unit, so any other view using this listener is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Scrolls first so the message just sent is in view.
            R.id.btSendMessage -> {
                binding.messageList.scrollToBottom()
                sendMessage()
            }
            // Tapping the field closes the plus menu, and in landscape it may show the orientation
            // toast.
            R.id.etMeetingMessage -> {
                ensureOrientationChangeToast()
                binding.viewBottomParent.binding.plusLayout.gone()
            }
            R.id.sendToUserName -> {
                ensureOrientationChangeToast()
                fragment?.navigateToSelectMemberPanel()
            }
            R.id.chat_setting -> {
                fragment?.navigateToChatSettingsPanel()
            }
            R.id.fl_unread_msg_tips_layout -> {
                binding.messageList.scrollToBottom()
                viewModel.handle(20)
            }
            // Hides the soft keyboard before showing the plus menu, so the two are not on screen
            // together.
            R.id.ivSendMore -> {
                KeyboardUtil.hideSoftInput(binding.viewBottomParent.binding.etMeetingMessage)
                binding.viewBottomParent.binding.plusLayout.visible()
                viewModel.handle(22)
            }
            else -> Unit
        }
    }


    /**
     * Stores all four flags. If the plus menu is enabled it shows the more button whatever text is
     * in the field; otherwise only the send button shows. The text watcher switches them again on
     * the next edit.
     */
    @VMProperty(name = 180113)
    fun onUpdatePlusBtnConfig(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdatePlusBtnConfig $data", null, "unknown_file", "unknown_method", 0)
        isShowPlusBtn = data.getBoolean("is_show_plus_btn")
        isShowShotBtn = data.getBoolean("is_show_shot_btn")
        isShowAlbumBtn = data.getBoolean("is_show_album_btn")
        isShowRedPacketBtn = data.getBoolean("is_show_red_packets_btn")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "onUpdatePlusBtnConfig is_show_plus_btn:${isShowPlusBtn} is_show_shot_btn:${isShowShotBtn} is_show_album_btn:${isShowAlbumBtn} compression_path:${compressPath}",
            null, "unknown_file", "unknown_method", 0
        )
        val layoutBinding = binding.viewBottomParent.binding
        if (isShowPlusBtn) {
            layoutBinding.btSendMessage.gone()
            layoutBinding.ivSendMore.visible()
        } else {
            layoutBinding.btSendMessage.visible()
            layoutBinding.ivSendMore.gone()
        }
    }

    /**
     * Builds plus-menu entries from the list, keyed by the "type" field; types other than 1, 2 and
     * 3 are ignored. Album and camera are set up only while absent from the plus layout, so later
     * titles or actions are ignored once they are added. If their flag is false they are never
     * added, and the next update runs their setup again. The red-packet entry is rebuilt on every
     * update so its enable state stays current.
     */
    @VMProperty(name = 180114)
    fun onUpdateChatExtension(data: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        val plusLayout = binding.viewBottomParent.binding.plusLayout
        data.forEach {
            // Each click listener captures its own copy of the item, so it sends the action and
            // item from the update that built it.
            val item = it.copy().asMap()
            val type = item.get("type").asInt()
            when (type) {
                1 -> {
                    plusLayoutAddViewOnce(mAlbumViewUnit) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdateSendImageButtonInfo add album view", null, "unknown_file", "unknown_method", 0)
                        mAlbumViewUnit.setTitle(item.getString("title"))
                        mAlbumViewUnit.setIcon(R.drawable.wm_icon_more_album)
                        mAlbumViewUnit.setOnClickListener {
                            viewModel.handle(item.getInt("action"), item)
                        }
                        if (isShowAlbumBtn) {
                            plusLayout.addView(mAlbumViewUnit)
                        }
                    }
                }
                2 -> {
                    plusLayoutAddViewOnce(mTakePhotoViewUnit) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdateSendImageButtonInfo add shot view", null, "unknown_file", "unknown_method", 0)
                        mTakePhotoViewUnit.setTitle(item.getString("title"))
                        mTakePhotoViewUnit.setIcon(R.drawable.wm_icon_more_camera)
                        mTakePhotoViewUnit.setOnClickListener {
                            viewModel.handle(item.getInt("action"), item)
                            // The action is sent before the permission check, and the permission
                            // request is made only when CAMERA is not yet granted.
                            if (!activity.isPermissionGranted(Manifest.permission.CAMERA)) {
                                requestPermission()
                            }
                        }
                        if (isShowShotBtn) {
                            plusLayout.addView(mTakePhotoViewUnit)
                        }
                    }
                }
                3 -> {
                    // Removes any existing red-packet view first. If isShowRedPacketBtn is now
                    // false, the entry disappears and is not added back.
                    plusLayoutAddViewEveryOnce(mRedPacketsViewUnit) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdateSendImageButtonInfo add shot view", null, "unknown_file", "unknown_method", 0)
                        if (item.getBoolean("enable")) {
                            mRedPacketsViewUnit.setIcon(R.drawable.wm_icon_more_red_packets)
                            mRedPacketsViewUnit.setTitleColor(
                                context.getColorCompat(
                                    R.color.wm_chat_extension_item_enable_color
                                )
                            )
                        } else {
                            mRedPacketsViewUnit.setIcon(R.drawable.wm_icon_more_red_packets_disable)
                            mRedPacketsViewUnit.setTitleColor(
                                context.getColorCompat(
                                    R.color.wm_chat_extension_item_disable_color
                                )
                            )
                        }
                        mRedPacketsViewUnit.setTitle(item.getString("title"))
                        mRedPacketsViewUnit.setOnClickListener {
                            viewModel.handle(item.getInt("action"), item)
                        }
                        if (isShowRedPacketBtn) {
                            plusLayout.addView(mRedPacketsViewUnit)
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats the camera rationale with the app name. Both callbacks only log, so a grant does not
     * restart the camera flow.
     */
    private fun requestPermission() {
        val appName = PackageUtil.getAppName(baseActivity)
        val rationale = baseActivity.getString(R.string.wm_permission_camera_rationale, appName)
        val settings = baseActivity.getString(R.string.wm_permission_camera_settings)
        baseActivity.requestPermission(
            Manifest.permission.CAMERA, rationale, settings,
            object : BaseActivity.PermissionCallback {
                override fun onGranted(permission: String) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "permission granted", null, "unknown_file", "unknown_method", 0)
                }

                override fun onDenied(permission: String, ifAskAgain: Boolean) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "permission denied", null, "unknown_file", "unknown_method", 0)
                }
            })
    }

    /**
     * Shows or hides the whole input wrapper, including the field and bottom buttons.
     */
    @VMProperty(name = 180110)
    fun onHideInputView(hide: Boolean) {
        val layoutEdit = binding.viewBottomParent.binding.layoutEditWarper
        if (hide) {
            layoutEdit.gone()
        } else {
            layoutEdit.visible()
        }
    }

    /**
     * Ends any pull-to-refresh started in initMore and updates the revoke flag before the list is
     * redrawn.
     */
    @VMProperty(name = 180103)
    fun onUpdateMsgList(newValue: Variant.Map) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.messageList.isRevokeEnabled = newValue.getBoolean(
            "support_revoke"
        )
        onMessageListUpdate(newValue)
    }

    private fun onMessageListUpdate(msg: Variant.Map) {
        binding.messageList.notifyMessageSetChanged(msg)
    }

    /**
     * Looks up the tips container by id and sets its visibility, then sets the text. The close
     * listener is attached again on each update, and it sends action 30.
     */
    @VMProperty(name = 180120)
    fun onSecurityTipsUiUpdate(data: Variant.Map) {
        val show = data.getBoolean("show")
        val content = data.getString("content")
        findViewById<View>(R.id.layoutChatSecurityTips).visibility =
            if (show) View.VISIBLE else View.GONE
        binding.layoutChatSecurityTips.txtSecurityTips.text = content
        binding.layoutChatSecurityTips.btnSecurityTipsClose.setOnClickListener {
            handleCloseSecurityTips()
        }
    }

    /**
     * Opens the camera only when the flag is true; false does nothing.
     */
    @VMProperty(name = 180115)
    fun onShowCameraPreview(isPushVideo: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isPushVideo:${isPushVideo}", null, "unknown_file", "unknown_method", 0)
        if (isPushVideo) {
            startCamera()
        }
    }

    /**
     * The payload is ignored; any update opens the gallery.
     */
    @VMProperty(name = 180121)
    fun onRouteToSendPhoto(data: Variant) {
        startSendPhoto()
    }

    @VMProperty(name = 180107)
    fun onSingleRedPacketStatusUpdated(data: Variant.Map) {
        onSingleRedPacketChanged(data)
    }

    /**
     * A count above zero shows the tip. Zero or a negative count hides it but still sets the text.
     */
    @VMProperty(name = 180112)
    fun onUnreadMsgShow(data: Variant.Map) {
        val unreadMsgCount = data.getInt("unread_msg_count")
        val tips = data.getString("unread_msg_tips")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUnreadMsgShow num = $unreadMsgCount  tips = $tips", null, "unknown_file", "unknown_method", 0)
        if (unreadMsgCount > 0) {
            showUnreadMsgTips(true, tips)
        } else {
            showUnreadMsgTips(false, tips)
        }
    }

    @VMProperty(name = 180116)
    fun onUploadProgressCallbackInfo(data: Variant.Map) {
        binding.messageList.notifyImageSendProgressChanged(data)
    }

    /**
     * The retry layout is visible only while the chat key is not ready.
     */
    @VMProperty(name = 180105)
    fun onUpdateKeyChatReady(data: Variant.Map) {
        if (data.getBoolean("is_chat_key_ready")) {
            binding.layoutRetry.gone()
        } else {
            binding.layoutRetry.visible()
        }
    }

    /**
     * setText fires MessageTextChangeListener, so the send and more buttons follow the new text.
     */
    @VMProperty(name = 180102)
    fun onUpdateInputText(newValue: String) {
        binding.viewBottomParent.binding.etMeetingMessage.setText(newValue)
    }

    /**
     * Sets the text even when hiding.
     */
    fun showUnreadMsgTips(visible: Boolean, tips: String) {
        binding.flUnreadMsgTipsLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvUnreadMsgTips.text = tips
    }

    /**
     * Logs the selection, then sends it as action 9.
     */
    private fun updatePrivateToUser(mapSelectUserInfo: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$mapSelectUserInfo", null, "unknown_file", "unknown_method", 0)
        viewModel.handle(9, mapSelectUserInfo)
    }

    /**
     * Reaching the bottom hides the unread tip and clears its text.
     */
    override fun onSnapToBottom() {
        showUnreadMsgTips(false, "")
    }

    /**
     * Read live from resources on each access, so it follows configuration changes.
     */
    private val orientation: Int
        get() = resources.configuration.orientation

    /**
     * Only sizes and paddings from resizeUI are reapplied here; the title-bar buttons and chat
     * padding change only when their own methods are called.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        resizeUI()
    }

    override fun getPanelBackButton(): View? {
        return binding.chatBack
    }

    override fun getPanelCloseButton(): View? {
        return binding.chatClose
    }

    /**
     * Three layouts. If the host shows a back button: back is visible, close is hidden, settings
     * align to the end. Otherwise, in portrait: close aligns to the end and settings to the start.
     * In landscape: back and close are hidden and settings align to the end. clearParams first
     * strips all four parent-alignment rules so a rule from an earlier call cannot combine with
     * the new one. It always returns true.
     */
    override fun resolvePanelButtonVisibleStates(): Boolean {
        val leftClose = clearParams(binding.chatClose)
        val rht = clearParams(binding.chatSetting)
        if (fragment?.isBackButtonVisible() == true) {
            binding.chatBack.visible()
            binding.chatClose.gone()
            rht.addRule(RelativeLayout.ALIGN_PARENT_END)
        } else {
            if (isPortrait()) {
                binding.chatBack.gone()
                binding.chatClose.visible()
                rht.addRule(RelativeLayout.ALIGN_PARENT_START)
                leftClose.addRule(RelativeLayout.ALIGN_PARENT_END)
            } else {
                binding.chatBack.gone()
                binding.chatClose.gone()
                rht.addRule(RelativeLayout.ALIGN_PARENT_END)
            }
        }
        binding.titleBlock.requestLayout()
        return true
    }

    private fun handleCloseSecurityTips() {
        viewModel.handle(30)
    }

    /**
     * If the view model is detached, the whole batch is dropped and logged; otherwise each item is
     * sent in order.
     */
    private fun sendImage(result: MutableList<LocalMedia>) {
        if (!isViewModelAttached) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "sendImage after compress view model not attach", null, "unknown_file", "unknown_method", 0)
            return
        }
        result.forEach(::sendOneImage)
    }

    /**
     * Picks the path in priority order: the compressed path if compression succeeded, then the
     * Android Q copy when checkedAndroid_Q() holds, then the original path. If all are empty
     * nothing is sent, though the list has already scrolled to the bottom.
     */
    private fun sendOneImage(media: LocalMedia) {
        binding.messageList.scrollToBottom()
        val path: String
        when {
            media.isCompressed && !media.compressPath.isNullOrEmpty() -> {
                path = media.compressPath
            }
            SdkVersionUtils.checkedAndroid_Q() && !media.androidQToPath.isNullOrEmpty() -> {
                path = media.androidQToPath
            }
            media.path.isNullOrEmpty() -> return
            else -> {
                path = media.path
            }
        }
        viewModel.handle(
            2,
            Variant.ofMap("msg_image_path" to path)
        )
    }

    /**
     * Each message-list callback below sends its own action code and goes through withViewModel,
     * so callbacks after detach are logged and dropped.
     */
    override fun openRedPacketsCard(param: Variant.Map) {
        withViewModel {
            viewModel.handle(18, param)
        }
    }

    override fun openRedPacketsRecipient(param: Variant.Map) {
        withViewModel {
            viewModel.handle(17, param)
        }
    }

    override fun reSendMsg(param: Variant.Map) {
        withViewModel {
            viewModel.handle(21, param)
        }
    }

    override fun refreshImage(param: Variant.Map) {
        withViewModel {
            viewModel.handle(25, param)
        }
    }

    override fun clickPreviewImage() {
        withViewModel {
            viewModel.handle(26)
        }
    }

    override fun snapToBottom(param: Variant.Map) {
        withViewModel {
            viewModel.handle(19, param)
        }
    }


    /**
     * Runs the block only while a view model is attached; otherwise it logs at level 1 and
     * returns.
     */
    private fun withViewModel(block: () -> Unit) {
        if (!isViewModelAttached) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "viewmodel detached", null, "unknown_file", "unknown_method", 0)
            return
        }
        block.invoke()
    }

    /**
     * Sends the raw, untrimmed text as action 1. The field is not cleared here.
     */
    private fun sendMessage() {
        val param = Variant.newMap()
        param.set(
            "msg_text",
            binding.viewBottomParent.binding.etMeetingMessage.text.toString()
        )
        viewModel.handle(
            1, param
        )
    }

    /**
     * The view's layout params must be RelativeLayout.LayoutParams, or the cast throws. Both
     * start/end and left/right forms are removed so no earlier alignment survives.
     */
    private fun clearParams(view: View): RelativeLayout.LayoutParams {
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        return layoutParams
    }

    /**
     * Example: focus is lost at t=1000 ms. Regaining it at 1150 ms (150 ms later) shows no toast;
     * regaining it at 1300 ms shows the toast if in landscape. Every focus gain closes the plus
     * menu, and only a focus loss updates the timestamp.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus && System.currentTimeMillis() - mLastFocusChangeTime > 200) {
            ensureOrientationChangeToast()
        }
        if (hasFocus) {
            binding.viewBottomParent.binding.plusLayout.gone()
        } else {
            mLastFocusChangeTime = System.currentTimeMillis()
        }
    }

    /**
     * Chooses three sizes by orientation: the plus-menu left padding, the recipient row left
     * padding, and the bottom spacer height.
     */
    private fun resizeUI() {
        val res = resources
        val orientation = orientation
        val portrait = chooseDimens(
            orientation,
            res,
            R.dimen.wm_chat_bottom_left_padding_portrait,
            R.dimen.wm_chat_bottom_left_padding_landscape
        )
        val bottomBarBinding = binding.viewBottomParent.binding
        bottomBarBinding.plusLayout.setPaddingLeft(portrait)

        val edtPadding = chooseDimens(
            orientation,
            res,
            R.dimen.wm_chat_bottom_left_edt_padding_portrait,
            R.dimen.wm_chat_bottom_left_edt_padding_landscape
        )
        bottomBarBinding.layoutMsgTo.setPaddingLeft(edtPadding)

        val viewBottomHeight = chooseDimens(
            orientation,
            res,
            R.dimen.wm_chat_bottom_view_height_portrait,
            R.dimen.wm_chat_bottom_view_height_landscape
        )
        bottomBarBinding.viewBottom.setHeight(viewBottomHeight)
    }

    /**
     * Any orientation other than portrait, including undefined, gets the landscape dimension.
     */
    private fun chooseDimens(
        orientation: Int,
        res: Resources,
        portraitRes: Int,
        landscapeRes: Int
    ): Int {
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            res.getDimensionPixelOffset(portraitRes)
        } else {
            res.getDimensionPixelOffset(landscapeRes)
        }
    }

    /**
     * Changes only the left padding and keeps the other three sides.
     */
    private fun View.setPaddingLeft(paddingLeft: Int) {
        this.setPadding(
            paddingLeft,
            this.paddingTop,
            this.paddingRight,
            this.paddingBottom
        )
    }

    /**
     * The toast check runs only in landscape; portrait never asks the view model.
     */
    private fun ensureOrientationChangeToast() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showOrientationChangeToast()
        }
    }

    /**
     * Sends an empty map as action 11, then reads "show" and "toast_text" back from that same map
     * after handle returns.
     */
    private fun showOrientationChangeToast() {
        val result = Variant.ofMap()
        viewModel.handle(
            11, result
        )
        if (result.getBoolean("show")) {
            SystemToast.makeText(
                activity, result.getString(
                    "toast_text"
                ), 0
            ).show()
        }
    }

    /**
     * In portrait the field's bottom padding follows the keyboard. For example, with an 800 px
     * keyboard and dp2FixPx(21f) returning 63, the padding is 737 px. A height of 0 or less gives
     * 0, and landscape always uses 0.
     */
    fun updateChatLayoutPadding() {
        val portrait = isPortrait()
        val padding = DisplayUtil.dp2FixPx(5f)
        val paddingLeft = chooseDimens(
            orientation,
            resources,
            R.dimen.wm_chat_bottom_left_edt_padding_portrait,
            R.dimen.wm_chat_bottom_left_edt_padding_landscape
        )
        val bottomBarBinding = binding.viewBottomParent.binding
        if (portrait) {
            val extra = (fragment?.getKeyboardHeight() ?: 0).let {
                if (it > 0) {
                    it - DisplayUtil.dp2FixPx(21f)
                } else {
                    0
                }
            }
            bottomBarBinding.layoutEdit.setPadding(
                paddingLeft,
                padding,
                0,
                extra
            )
        } else {
            bottomBarBinding.layoutEdit.setPadding(paddingLeft, padding, 0, 0)
        }

        // This value is used as left padding for both the message list and the input wrapper.
        val paddingRight = if (portrait) DisplayUtil.dp2FixPx(5f) else 0
        binding.messageList.setPadding(paddingRight, 0, 0, 0)
        bottomBarBinding.layoutEditWarper.setPadding(paddingRight, 0, 0, 0)
    }

    private fun isPortrait(): Boolean {
        return orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Runs the block only if the view is not already a child of the plus layout; otherwise it logs
     * and returns.
     */
    private fun plusLayoutAddViewOnce(view: View, block: () -> Unit) {
        val idx = binding.viewBottomParent.binding.plusLayout.indexOfChild(view)
        if (idx != -1) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "add already", null, "unknown_file", "unknown_method", 0)
            return
        }
        block.invoke()
    }

    /**
     * Removes the view if present and always runs the block, so the block decides whether it is
     * added back.
     */
    private fun plusLayoutAddViewEveryOnce(view: View, block: () -> Unit) {
        val idx = binding.viewBottomParent.binding.plusLayout.indexOfChild(view)
        if (idx != -1) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "remove view $view", null, "unknown_file", "unknown_method", 0)
            binding.viewBottomParent.binding.plusLayout.removeViewAt(idx)
        }
        block.invoke()
    }

    /**
     * On ACTION_DOWN outside the whole bottom bar, the plus menu closes. On ACTION_UP outside the
     * edit row, the keyboard hides if it is showing. The event is always passed to super, so
     * children still receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val bottomBinding = binding.viewBottomParent.binding
        // 判断触摸点是否在 binding.plusLayout 之外
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            binding.viewBottomParent.getGlobalVisibleRect(rect)
            if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                // 隐藏 binding.plusLayout
                bottomBinding.plusLayout.gone()
            }
        } else if (ev?.action == MotionEvent.ACTION_UP) {
            if (isShouldHideInput(bottomBinding.layoutEdit, ev)) {
                if (KeyboardUtil.isSoftInputVisible(activity)) {
                    KeyboardUtil.hideSoftInput(bottomBinding.etMeetingMessage)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the raw touch point with the view's on-screen bounds using strict inequalities, so
     * a touch exactly on an edge counts as outside. A null view returns false. Returning true also
     * makes the view non-focusable while keeping it focusable in touch mode.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            if (event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            } else {
                v.setFocusable(false)
                v.setFocusableInTouchMode(true)
                return true
            }
        }
        return false
    }
}
