/*
 * Shows a meeting's QR code card. It asks the view model for meeting data, using the meeting id or
 * code from the hosting activity's intent, then fills in the text fields and a QR bitmap encoded
 * from the returned URL. onStateChange drives loadState, and loadState decides whether the header
 * share button opens the share sheet. Saving and sharing both snapshot whichever container is
 * showing (the full card or the QR-only view, toggled by switchQrCode) through view2Bitmap. Each
 * save, share or failure outcome is reported back to the view model as a numbered command carrying
 * a Variant map.
 */
package com.tencent.wemeet.sdk.meeting.qrcode

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.ClipDrawable
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.qbar.QBar
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.databinding.WmMeetingQrcodeViewBinding
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.impl.QQImageSharing
import com.tencent.wemeet.sdk.sharing.impl.WeChatImageSharing
import com.tencent.wemeet.sdk.sharing.impl.WeWorkImageSharing
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.CommonUtil
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.ImageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The class implements OnItemClickListener so the share sheet can send taps to onItemClick. The
 * code casts activity to BaseActivity in several places and to MeetingQRCodeActivity for action 1,
 * so the hosting activity must be of those types.
 */
@WemeetModule(name = "app")
class MeetingQRCodeView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>, AdapterView.OnItemClickListener {
    /**
     * Fixed type number handed to the MVVM framework through viewModelType; which view model gets
     * attached depends on it.
     */
    override val viewModelType: Int
        get() = 173
    /**
     * Inflating with this as the parent attaches the layout's children directly to this
     * ConstraintLayout at construction, so the binding's views are already usable in
     * onFinishInflate.
     */
    val binding: WmMeetingQrcodeViewBinding =
        WmMeetingQrcodeViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the last load outcome set in onStateChange. Only STATE_GENERATE_CODE_SUCCESS lets the
     * share button open the sheet; STATE_INIT and every other value shows the reload toast
     * instead.
     */
    private var loadState = STATE_INIT
    /**
     * Built anew on each showShareMenu call. onItemClick dismisses it, and that listener is only
     * registered inside showShareMenu, so the field is set before it is used.
     */
    private lateinit var shareSheet: ShareActionSheet
    /**
     * Also picks which container saveQRBitmap and onItemClick turn into a bitmap; switchQrCode is
     * the only place that flips it.
     */
    private var isOnlyQrCode = false//是否只显示二维码


    companion object {
        /**
         * Keys read by queryQRCodeData. The id is checked first, so if both extras are present the
         * code is ignored.
         */
        const val EXTRA_MEETING_ID = "meeting_id"
        const val EXTRA_MEETING_CODE = "meeting_code"

        /**
         * Values for loadState. STATE_LOAD_COMPLETE is set as soon as data arrives and is then
         * replaced by 3 or 4 once encoding has finished.
         */
        const val STATE_INIT = 0
        const val STATE_LOAD_COMPLETE = 1
        const val STATE_LOAD_FAILED = 2
        const val STATE_GENERATE_CODE_SUCCESS = 3
        const val STATE_GENERATE_CODE_ERROR = 4

        const val QBAR_ENCODE_VERSION = 10
        const val CAMERA_DISTANCE = 16000
        /**
         * ClipDrawable levels run from 0 to 10000, so 5000 shows half of each background and turns
         * a circle into a half circle.
         */
        const val CLIP_DRAWABLE_LEVEL = 5000
        const val CARD_ANI_DURATION = 300L

        const val URL_SOURCE = "source"
        const val URL_OPEN_TYPE = "meeting_open_type"
        /**
         * Package that is granted read access to the shared file's content URI for action 3.
         */
        const val WE_CHAT_PKG = "com.tencent.mm"
        /**
         * Name given to the Thumb built for every share.
         */
        const val THUMB_NAME = "thumb"

    }

    /**
     * Sets up the header: back finishes the activity and the share icon goes through
     * onInvitingButtonClick. It also sets the clip level on both half-circle backgrounds. The
     * casts require the layout to give halfCircleL and halfCircleR a ClipDrawable background, or a
     * ClassCastException is thrown here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        //设置header
        binding.headerView.apply {
            setMiddleTextSize(DimenUtil.dp2px(R.dimen.wm_schedule_common_text_size).toFloat())
            setMiddleText(R.string.wm_title_meeting_qr_code)
            setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            setLeftClickListener {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "on back button click.", null,
                    "unknown_file", "unknown_method", 0
                )
                // Finishing the activity closes the whole QR code screen, not just this view.
                activity.finish()
            }
            setRightImage(true, R.drawable.wm_icon_share_normal)
            setRightImageClickLister {
                // this is the HeaderView receiver of apply; it is passed on so the failure toast
                // can use its context.
                onInvitingButtonClick(this, it)
            }
        }
        //半圆形背景
        (binding.halfCircleL.background as ClipDrawable).let {
            it.level = CLIP_DRAWABLE_LEVEL
        }
        (binding.halfCircleR.background as ClipDrawable).let {
            it.level = CLIP_DRAWABLE_LEVEL
        }

    }

    private fun onInvitingButtonClick(thisRun: HeaderView, view: View) {
        LoggerHolder.log(
            7, LogTag.DEFAULT.name, "on inviting button click.", null,
            "unknown_file", "unknown_method", 0
        )
        // While loading, after a load failure or after an encode failure, the share sheet is never
        // built, so shareSheet stays unset and onItemClick cannot fire.
        if (loadState == STATE_GENERATE_CODE_SUCCESS) {
            showShareMenu()
        } else {
            WmToast.makeText(
                thisRun.context,
                R.string.wm_qr_code_failed_reload, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The query waits until the view model is attached because queryQRCodeData sends its request
     * through viewModel.handle.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        queryQRCodeData()
    }

    /**
     * Sends one of two numbered query commands: the id variant under an integer key, or the code
     * variant under a string key. With neither extra it only logs. The reload buttons call this
     * again, so a retry repeats exactly the same request.
     */
    private fun queryQRCodeData() {
        val intent = activity.intent ?: return
        if (intent.hasExtra(EXTRA_MEETING_ID)) {
            // If the extra exists but is not a long, getLongExtra returns the -1 default, and -1
            // is sent as the id.
            val meetingId = intent.getLongExtra(EXTRA_MEETING_ID, -1L)
            val param = Variant.newMap().apply {
                set("MeetingQrcodeShareQueryByIdFields_kIntegerMeetingId", meetingId)
            }
            viewModel.handle(
                1052605,
                param
            )
        } else if (intent.hasExtra(EXTRA_MEETING_CODE)) {
            // A null code ends the query silently, with no log and no state change.
            val meetingCode = intent.getStringExtra(EXTRA_MEETING_CODE) ?: return
            val param = Variant.newMap().apply {
                set("MeetingQrcodeShareQueryByCodeFields_kStringMeetingCode", meetingCode)
            }
            viewModel.handle(
                936192,
                param
            )
        } else {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "query qr code has no meeting id or meeting code", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * Reacts only to three state codes: one shows the loading indicator, one marks a load failure,
     * and one carries the data. Any other state value is ignored, and loading only ends through
     * the failure or data branches.
     */
    override fun onStateChange(value: Variant.Map) {
        when (value.getInt("state")) {
            968571 -> {
                (activity as BaseActivity).showLoading()
            }
            203374 -> {
                (activity as BaseActivity).dismissLoading()
                // The failure page replaces the card, and its reload button is re-bound on each
                // failure; setOnClickListener replaces the earlier listener rather than adding
                // another.
                loadState = STATE_LOAD_FAILED
                showQrCodeView(false)
                binding.reloadQrCode.setOnClickListener {
                    queryQRCodeData()
                }
            }
            438317 -> {
                // Set before encoding so that, while the bitmap is built, the share button still
                // shows the reload toast.
                loadState = STATE_LOAD_COMPLETE
                // asMap assumes the data entry is present and is a map.
                val data = value.get("data").asMap()
                (activity as BaseActivity).dismissLoading()
                binding.apply {
                    qrCodeSubject.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringSubject")
                    qrCodeMeetCode.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedMeetingCode")
                    qrCodeTimeStart.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedStartTime")
                    qrCodeTimeEnd.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedEndTime")
                    qrCodeMinutes.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringDuration")
                    qrCodeStartDate.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedStartDate")
                    qrCodeEndDate.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedEndDate")
                    qrTimeZone.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringTimezone")
                    //qrcode
                    val url =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringMeetingUrl")
                    var bitmap: Bitmap?
                    val qRCodeSize = DimenUtil.dp2px(R.dimen.wm_meet_qr_code_image_width)
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "qr code url = $url", null,
                        "unknown_file", "unknown_method", 0
                    )
                    // Encodes the meeting URL into a square bitmap whose side is
                    // wm_meet_qr_code_image_width converted to pixels. A null result means
                    // encoding failed.
                    bitmap = QBar.encode(
                        url, // content
                        qRCodeSize, // output width
                        qRCodeSize, // output height
                        12,
                        1,
                        "UTF-8", // charset
                        QBAR_ENCODE_VERSION
                    )
                    // On encode failure the method returns before the logo, scan hint, save and
                    // switch listeners are set, so those buttons stay unbound. The failure is
                    // reported with save result 1 through command 706842.
                    if (bitmap == null) {
                        loadState = STATE_GENERATE_CODE_ERROR
                        showQrCodeView(false)
                        binding.reloadQrCode.setOnClickListener {
                            queryQRCodeData()
                        }
                        val param = Variant.newMap().apply {
                            set(
                                "MeetingQrcodeShareSaveQrcodeImageFields_kIntegerResult",
                                1
                            )
                        }
                        viewModel.handle(706842, param)
                        return
                    }
                    // The same bitmap is shown in both the card and the QR-only view, so switching
                    // views never re-encodes.
                    qrCodePicContent.setImageBitmap(bitmap)
                    onlyQrCodePic.setImageBitmap(bitmap)

                    //设置二维码logo
                    bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_logo)
                    // The logo is decoded from resources, its corners are rounded by the dialog
                    // corner radius, and it is shown over the code in both containers.
                    bitmap = ImageUtil.getRoundedCornerBitmap(
                        bitmap,
                        DimenUtil.dp2px(R.dimen.wm_custom_dialog_corner)
                    )
                    qrCodeLogo.setImageBitmap(bitmap)
                    onlyQrCodeLogo.setImageBitmap(bitmap)

                    //扫码提示
                    qrCodeScanHint.text =
                        data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringScanAlert")

                    //保存二维码按钮
                    saveQrCode.setOnThrottleClickListener({
                        (activity as BaseActivity).requestPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            R.string.wm_permission_storage_rationale,
                            R.string.wm_permission_storage_settings, object :
                                BaseActivity.PermissionCallback {
                                // Saving starts only after storage permission is granted. The
                                // click listener is throttled, with 1000 as its interval argument.
                                override fun onGranted(permission: String) {
                                    saveQRBitmap()
                                }

                                override fun onDenied(
                                    permission: String,
                                    ifAskAgain: Boolean
                                ) {
                                    LoggerHolder.log(
                                        3, LogTag.DEFAULT.name,
                                        "save current board permission onDenied", null,
                                        "unknown_file", "unknown_method", 0
                                    )
                                    // A denial is reported through the same command 706842 as the
                                    // other save outcomes: 0 on a successful write, 1 on encode
                                    // failure, 2 on denied permission and 3 on a failed write.
                                    val param = Variant.newMap().apply {
                                        set(
                                            "MeetingQrcodeShareSaveQrcodeImageFields_kIntegerResult",
                                            2
                                        )
                                    }
                                    viewModel.handle(
                                        706842,
                                        param
                                    )
                                }
                            })
                    }, 1000)
                    // Tapping this swaps between the full card and the QR-only view.
                    switchCard.setOnThrottleClickListener {
                        switchQrCode()
                    }
                    //二维码加载成功
                    showQrCodeView(true)
                    // This must run after showQrCodeView(true), which sets the time container to
                    // VISIBLE; for PMI meetings it then becomes GONE.
                    if (data.getBoolean("MeetingQrcodeShareStateDataUpdateFields_kBooleanIsPmi")) {
                        qrCodeTimeContainer.visibility = View.GONE
                    }
                    // Set last, so the share menu becomes available only after all views and
                    // listeners are in place.
                    loadState = STATE_GENERATE_CODE_SUCCESS
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the card's layout space while the failure page shows, and the failure page
     * always takes the opposite visibility. A later show=true call makes the time container
     * visible again, which undoes an earlier GONE.
     */
    private fun showQrCodeView(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.qrCodeTitle.visibility = visibility
        binding.qrCodeTimeContainer.visibility = visibility
        binding.dashLine.visibility = visibility
        binding.qrCodePic.visibility = visibility
        binding.qrCodeLogoHorizon.visibility = visibility
        binding.qrCodeBottom.visibility = visibility
        binding.qrCodeFailedPage.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    /**
     * A null view or tag is ignored. The tag must be an ActionSheetItemViewHolder with a non-null
     * sheetItem, or the cast or the !! throws. The snapshot is taken here on the main thread,
     * before the coroutine starts, because views are drawn on the UI thread.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val tag = view?.tag ?: return
        val sheetItem = (tag as ShareActionSheet.ActionSheetItemViewHolder).sheetItem!!
        val container = if (isOnlyQrCode) binding.onlyQrCodeContainer else binding.qrCodeContainer
        val bitmap = view2Bitmap(container)

        // File writing and parameter building run on Dispatchers.IO, then the share starts on
        // Dispatchers.Main with the result.
        GlobalScope.launch {
            val shareParam = withContext(Dispatchers.IO) {
                // 1: QQ, 3: WeChat
                val (shareUri, shareImagePath) = when (sheetItem.action) {
                    // Action 1 writes a JPEG named after the current milliseconds into the app's
                    // external DCIM files directory. The URI stays empty, and the path is set only
                    // if the write succeeds.
                    1 -> {
                        var tmpUri = ""
                        val path = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                            ?.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
                        val result = FileUtil.saveBitmapToLocal(path, bitmap)
                        var tmpImagePath = ""
                        if (result) {
                            tmpImagePath = path
                        } else {
                            LoggerHolder.log(
                                6, LogTag.DEFAULT.name, "share save to local failed $path", null,
                                "unknown_file", "unknown_method", 0
                            )
                            tmpImagePath = ""
                        }
                        Pair(tmpUri, tmpImagePath)
                    }

                    3 -> {
                        var tmpUri = ""
                        var tmpImagePath = ""
                        // Below API 24 (N) both values stay empty, so action 3 ends at the
                        // empty-path check on the main thread and no share happens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val path =
                                context.filesDir?.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
                            tmpImagePath = path
                            // The file must be written and pass isValidFile before a content URI
                            // is made and read access is granted. Otherwise the path is cleared
                            // and the share is skipped.
                            if (FileUtil.saveBitmapToLocal(path, bitmap) && FileUtil.isValidFile(
                                    path
                                )
                            ) {
                                val uri =
                                    WeMeetFileProvider.getUriForFile(context, File(path))
                                context.grantUriPermission(
                                    WE_CHAT_PKG,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                                tmpUri = uri.toString()
                            } else {
                                LoggerHolder.log(
                                    6, LogTag.DEFAULT.name, "share save to local failed $path", null,
                                    "unknown_file", "unknown_method", 0
                                )
                                tmpImagePath = ""
                            }
                        }
                        Pair(tmpUri, tmpImagePath)
                    }

                    else -> {
                        // Action 4 and any other action get no file; the image reaches the sharing
                        // class only through the bitmap field.
                        Pair("", "")
                    }
                }

                val sharingThumb = Thumb(
                    THUMB_NAME,
                    R.mipmap.ic_logo
                )
                // Title, summary and message stay empty. The image is carried by url, path and
                // bitmap, so every action carries the snapshot bitmap whether or not a file was
                // written.
                SharingParams(
                    title = "",
                    summary = "",
                    url = shareUri,
                    thumb = sharingThumb,
                    packageName = activity.packageName,
                    appName = activity.getString(R.string.wm_wemeet_app_name),
                    path = shareImagePath,
                    message = "",
                    bitmap = bitmap
                )
            }
            withContext(Dispatchers.Main) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "qq share image path ${shareParam.path}", null,
                    "unknown_file", "unknown_method", 0
                )
                // For actions 1 and 3 an empty path means the file could not be prepared. The
                // coroutine returns here without sharing, and the sheet stays open.
                if (sheetItem.action == 1 || sheetItem.action == 3) {
                    if (TextUtils.isEmpty(shareParam.path)) {
                        return@withContext
                    }
                }
                shareQrCodeBitmap(sheetItem.action, shareParam)
                // The sheet is dismissed only after the share has been sent.
                shareSheet.dismiss()
            }

        }
    }

    /**
     * Rebuilds the sheet on every call. Items are ordered 3 then 1, and 4 is inserted at index 1
     * when getAppDrawable finds the com.tencent.wework package: for example [3, 4, 1] when it is
     * found and [3, 1] otherwise. These are the same codes onItemClick and shareQrCodeBitmap
     * branch on.
     */
    private fun showShareMenu() {
        shareSheet = ShareActionSheet(activity).apply {
            setActionSheetTitle(context.getString(R.string.wm_message_center_share_title))
            val shareWeChatItem = CommonUtil.createShareActionSheetItem(
                context.getString(R.string.wm_invite_member_first_row_wechat),
                R.drawable.wm_action_icon_wechat_default,
                true,
                3
            )
            val shareQQItem = CommonUtil.createShareActionSheetItem(
                context.getString(R.string.wm_invite_member_first_row_qq),
                R.drawable.wm_action_icon_qq_default,
                true,
                1
            )
            val sheetItems = mutableListOf(shareWeChatItem, shareQQItem)
            if (CommonUtil.getAppDrawable(context, "com.tencent.wework") != null) {
                val shareWeChatWorkerItem = CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_invite_member_first_row_wework),
                    R.drawable.wm_action_icon_wechatwork_default,
                    true,
                    4
                )
                sheetItems.add(1, shareWeChatWorkerItem)
            }
            // Wrapping the list in arrayOf passes all items to the sheet as a single row.
            setActionSheetItems(arrayOf(sheetItems))
            setItemClickListener(this@MeetingQRCodeView)
            show()
            val param = Variant.newMap()
            // Reported with an empty map once the sheet is on screen.
            viewModel.handle(644815, param)
        }

    }

    /**
     * The label names the view a tap would switch to. The flag is flipped last so the branch reads
     * the old value: from false, the QR-only view appears and the flag becomes true.
     */
    private fun switchQrCode() {
        if (isOnlyQrCode) {
            binding.onlyQrCodeContainer.visibility = View.GONE
            binding.qrCodeContainer.visibility = View.VISIBLE
            binding.qrCodeSwitchText.text = resources.getText(R.string.wm_qrcode_switch_to_code)
        } else {
            binding.onlyQrCodeContainer.visibility = View.VISIBLE
            binding.qrCodeContainer.visibility = View.GONE
            binding.qrCodeSwitchText.text = resources.getText(R.string.wm_qrcode_switch_to_card)
        }
        isOnlyQrCode = !isOnlyQrCode
    }

    /**
     * Picks the Sharing implementation for the action and reports the share type before sending: 3
     * gives 0, 1 gives 2 and 4 gives 1, the same mapping reportShareMeetingResult uses. An unknown
     * action returns null and nothing is sent or reported.
     */
    private fun shareQrCodeBitmap(action: Int, sharingParams: SharingParams) {
        val sharing: Sharing? = when (action) {
            3 -> {
                val sharing = WeChatImageSharing(sharingParams)
                val param = Variant.newMap().apply {
                    set("MeetingQrcodeShareShareToAppFields_kIntegerType", 0)
                }
                viewModel.handle(546967, param)
                sharing
            }
            1 -> {
                val sharing = QQImageSharing(sharingParams)
                (activity as MeetingQRCodeActivity).setQQShareListener(sharing)
                val param = Variant.newMap().apply {
                    set("MeetingQrcodeShareShareToAppFields_kIntegerType", 2)
                }
                viewModel.handle(546967, param)
                sharing
            }
            4 -> {
                val sharing = WeWorkImageSharing(sharingParams)
                val param = Variant.newMap().apply {
                    set("MeetingQrcodeShareShareToAppFields_kIntegerType", 1)
                }
                viewModel.handle(546967, param)
                sharing
            }
            else -> null
        }
        // Each callback deletes the temporary file when a path was set, then reports the outcome.
        // Completion counts as success; cancel and error are reported as failures with "cancel" or
        // the error message.
        if (null != sharing) {
            sharing.onComplete {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "QRCode share COMPLETE for action : $action", null,
                    "unknown_file", "unknown_method", 0
                )
                if (!TextUtils.isEmpty(sharingParams.path)) {
                    File(sharingParams.path).delete()
                }
                reportShareMeetingResult(true, action)
            }.onCancel {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "QRCode share cancel for action : $action", null,
                    "unknown_file", "unknown_method", 0
                )
                if (!TextUtils.isEmpty(sharingParams.path)) {
                    File(sharingParams.path).delete()
                }
                reportShareMeetingResult(false, action, "cancel")
            }.onError {
                LoggerHolder.log(
                    4, LogTag.DEFAULT.name, it.errorMessage, null,
                    "unknown_file", "unknown_method", 0
                )
                // 3: app not installed
                if (it.errorCode == 3) {
                    // For error code 3 the toast text comes from the sharing object's
                    // onAppNotInstalledTips; other error codes show the generic share error.
                    val warningId = sharing.onAppNotInstalledTips()
                    if (warningId > 0) {
                        WmToast.makeText(AppGlobals.application, warningId, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        throw IllegalArgumentException("unknown sharing type: ${it.webpageSharing}")
                    }
                } else {
                    WmToast.makeText(
                        AppGlobals.application,
                        R.string.wm_message_center_share_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "QRCode share ERROR for action : $action", null,
                    "unknown_file", "unknown_method", 0
                )
                if (!TextUtils.isEmpty(sharingParams.path)) {
                    File(sharingParams.path).delete()
                }
                reportShareMeetingResult(false, action, it.errorMessage)
            }.send(activity)
        }
    }

    /**
     * Sends command 572797 with result 1 or 0, the app type mapped from the action (-1 for unknown
     * actions) and the message. The message defaults to empty on success.
     */
    private fun reportShareMeetingResult(
        share: Boolean,
        action: Int,
        message: String? = ""
    ) {
        val shareType = when (action) {
            3 -> {
                0
            }
            1 -> {
                2
            }
            4 -> {
                1
            }
            else -> {
                -1
            }
        }
        val param = Variant.newMap().apply {
            set(
                "MeetingQrcodeShareThirdAppShareResultFields_kIntegerResult",
                if (share) 1 else 0
            )
            set(
                "MeetingQrcodeShareThirdAppShareResultFields_kIntegerAppName",
                shareType
            )
            set("MeetingQrcodeShareThirdAppShareResultFields_kStringMessage", message)
        }
        viewModel.handle(572797, param)
    }

    /**
     *view转换为bitmap
     */
    private fun view2Bitmap(view: View): Bitmap {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. The background is set to white for the snapshot so transparent areas of the card
        // come out white. It is then set to wm_bg_qr_code_card whatever it was before, so every
        // container passed in ends with that background.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        view.background = ContextCompat.getDrawable(context, R.color.wm_white)
        view.draw(c)
        //保存完截图换成卡片背景
        view.background = ContextCompat.getDrawable(context, R.drawable.wm_bg_qr_code_card)
        return bitmap
    }


    /**
     * Snapshots the visible container on the main thread, then writes it on Dispatchers.IO under
     * Pictures/<packageName> using the current milliseconds as the file name. Success or failure
     * is shown in a toast and reported through command 706842.
     */
    private fun saveQRBitmap() {
        val contain = if (isOnlyQrCode) binding.onlyQrCodeContainer else binding.qrCodeContainer
        val bitmap: Bitmap = view2Bitmap(contain)
        //保存文件
        val name = System.currentTimeMillis()
        // Exceptions from the coroutine arrive here on a background thread, so post moves the
        // toast and report onto the view's thread. The report uses the same result 3 as a failed
        // write.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            post {
                val tip = context.getString(R.string.wm_qr_save_img_fail)
                WmToast.apply {
                    makeText(
                        AppGlobals.application,
                        4,
                        tip,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                val param = Variant.newMap().apply {
                    set(
                        "MeetingQrcodeShareSaveQrcodeImageFields_kIntegerResult",
                        3
                    )
                }
                viewModel.handle(706842, param)
            }
        }
        GlobalScope.launch(exceptionHandler) {
            // NonCancellable lets the write and its toast finish even if the launched job is
            // cancelled.
            withContext(NonCancellable) {
                val saveResult = withContext(Dispatchers.IO) {
                    // A relative path such as "Pictures/com.example.app", built from
                    // Environment.DIRECTORY_PICTURES and the package name.
                    val imgArgLibPath =
                        "${Environment.DIRECTORY_PICTURES}${File.separator}${context.packageName}"
                    FileUtil.saveBitmap(
                        AppGlobals.application,
                        bitmap,
                        imgArgLibPath,
                        name.toString()
                    )
                }
                //主线程提示
                withContext(Dispatchers.Main) {
                    // The success toast passes 1 as its numeric argument and the failure toast
                    // passes 4, which sets the two toasts apart.
                    if (saveResult) {
                        val content = context.getString(R.string.wm_qr_code_save_success)
                        WmToast.makeText(
                            AppGlobals.application,
                            1,
                            content,
                            Toast.LENGTH_SHORT
                        ).show()
                        val param = Variant.newMap().apply {
                            set(
                                "MeetingQrcodeShareSaveQrcodeImageFields_kIntegerResult",
                                0
                            )
                        }
                        viewModel.handle(706842, param)
                    } else {
                        val tip = context.getString(R.string.wm_qr_save_img_fail)
                        WmToast.makeText(
                            AppGlobals.application,
                            4,
                            tip,
                            Toast.LENGTH_SHORT
                        ).show()

                        val param = Variant.newMap().apply {
                            set(
                                "MeetingQrcodeShareSaveQrcodeImageFields_kIntegerResult",
                                3
                            )
                        }
                        viewModel.handle(706842, param)
                    }
                }
            }
        }.invokeOnCompletion {
            // Runs after success, failure or an exception, so the snapshot is recycled exactly
            // once, after the write has finished with it.
            bitmap.recycle()
        }
    }
}
