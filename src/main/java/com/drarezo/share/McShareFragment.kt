/*
 * Shows a bottom-sheet share dialog with two rows of buttons chosen from the fragment arguments:
 * social targets plus optional menu entries in the first row, and operations such as refresh,
 * favorite, copy link or minimize in the second. onStart reads the arguments into a ShareInfo,
 * then refreshShareRange builds both adapters, which report clicks back through invoke, keyed by
 * each button's icon resource. Operation buttons mostly hand a flag back to the hosting activity
 * through setResult and close the dialog. Share buttons go through the Umeng ShareAction, and any
 * images are loaded with Glide on an io thread before sharing. onDismiss passes the dismiss
 * listener true unless the favorite path has taken over closing the activity.
 */
package com.drarezo.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarezo.base.BaseActivity
import com.drarezo.base.ITipsDialog
import com.drarezo.base.LifecycleDialogFragment
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.favorites.Favorites
import com.drarezo.log.MLog
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McButton
import com.branoro.bean.DiffBean
import com.branoro.connect.R
import com.branoro.model.MenuInfo
import com.branoro.model.ShareInfo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util.IntentExtras
import app.share.ShareImageHelper
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * 分享弹框
 */
class McShareFragment : LifecycleDialogFragment(),
        ((McShareAdapter.ViewHolder, McShareAction) -> Unit) {
    /**
     * Callback handed to every ShareAction this dialog starts; each share reads it at click time,
     * so it must be set before a share button is tapped.
     */
    private var mUMShareListener: UMShareListener? = null

    /**
     * Built in onStart, either from a parcelled ShareInfo or from separate extras; handleShare
     * fills in a missing title and subtitle in place, so later clicks see those defaults.
     */
    private var mShareInfo: ShareInfo? = null
    /**
     * One of the CATEGORY_ constants; it decides which operation buttons appear.
     */
    private var mCategory = 0
    private var mOnDismissListener: ((Boolean) -> Unit)? = null
    private var mPicture: Bitmap? = null
    /**
     * Set only when a favorite is added from McShareActivity, where ActivityFinisher closes the
     * activity instead, so the dismiss listener then receives false.
     */
    private var mDoNotFinish = false
    /**
     * Extra entries shown in the first row; a click returns the chosen entry to the activity as
     * EXTRA_MENU_INFO.
     */
    private var mMenuInfoList: ArrayList<MenuInfo>? = null

    /**
     * Builds a title-less dialog pinned to the bottom edge at full screen width, with the
     * action-sheet animation; activity!! means it may only run while the fragment is attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.activity_share)
        dialog.setCanceledOnTouchOutside(true) //外部点击取消

        //设置窗口大小
        val window = dialog.window!!
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度充满屏幕
        window.attributes = lp
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation) //添加动画
        return dialog
    }

    /**
     * Runs for every dismissal, including the cancel button, outside taps and each click handler's
     * dismissAllowingStateLoss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener?.invoke(!mDoNotFinish)
    }

    /**
     * Re-reads the arguments and rebuilds both button rows each time the fragment starts, so a
     * restart replaces the adapters with fresh ones.
     */
    override fun onStart() {
        super.onStart()
        val data = arguments
        if (data != null) {
            mPicture = data.getParcelable(EXTRA_PICTURE)
            mCategory = data.getInt(EXTRA_CATEGORY, CATEGORY_WEB)
            var shareInfo: ShareInfo? = data.getParcelable(EXTRA_SHARE_INFO)
            // Open type 1 maps to OPEN_TYPE_H5, 2 to OPEN_TYPE_LOCAL, and anything else, including
            // a missing value read as 0, to OPEN_TYPE_URL; a missing action type defaults to 1.
            if (shareInfo == null) {
                // 未传入ShareInfo时由单独的参数构建
                shareInfo = ShareInfo(
                        data.getString(EXTRA_TITLE),
                        data.getString(EXTRA_CONTENT),
                        when (data.getInt(EXTRA_OPEN_TYPE)) {
                            1 -> OPEN_TYPE_H5
                            2 -> OPEN_TYPE_LOCAL
                            else -> OPEN_TYPE_URL
                        },
                        data.getString(EXTRA_WIDGET_ID),
                        data.getString(EXTRA_WIDGET),
                        data.getString(EXTRA_URL),
                        data.getString(EXTRA_IMAGE_URL),
                        data.getInt(EXTRA_ACTION_TYPE, 1),
                        data.getString(EXTRA_SID))
                shareInfo.sharePageTitle = data.getString(EXTRA_SHARE_PAGE_TITLE)
                shareInfo.shareRange = data.getInt(EXTRA_SHARE_RANGE)
            }
            mShareInfo = shareInfo
            mMenuInfoList = data.getParcelableArrayList(EXTRA_MENU_INFO)
        }

        // The cancel button only dismisses; no result is set.
        dialog?.findViewById<McButton>(R.id.share_cancel_btn)?.apply {
            this.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        refreshShareRange(mShareInfo)

    }

    fun setOnDismissListener(dismiss: ((Boolean) -> Unit)?) {
        this.mOnDismissListener = dismiss
    }

    fun setUMShareListener(mUMShareListener: UMShareListener?) {
        this.mUMShareListener = mUMShareListener
    }

    /**
     * 根据分享范围和分类生成分享按钮与操作按钮
     */
    private fun refreshShareRange(shareInfo: ShareInfo?) {

        val socialActionList = mutableListOf<McShareAction>()
        val operateActionList = mutableListOf<McShareAction>()
        // 非模块分类下，既无链接也无标题的普通分享只保留刷新
        if (mCategory == CATEGORY_MODULE || shareInfo == null || shareInfo.actionType != 1 || !shareInfo.url.isNullOrEmpty() || !shareInfo.title.isNullOrEmpty()) {
            // RANGE_NOT_ALLOW and unknown ranges add no social buttons. WeChat and moments need a
            // WeChat secret in the build config; QQ also needs a non-image action type.
            when (shareInfo?.shareRange) {
                RANGE_THIRD_PARTY -> {
                    if (!TextUtils.isEmpty(BuildConfigHelper.weixinAppSecret())) {
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_wechat, getString(R.string.mc_share_to_wx)))
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_moments, getString(R.string.mc_share_to_moments)))
                    }
                    if (shareInfo.actionType != ACTION_TYPE_SHARE_IMAGE && !TextUtils.isEmpty(BuildConfigHelper.qqAppSecret())) {
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_qq, getString(R.string.mc_share_to_qq)))
                    }
                }
                // Same as the third-party range, with the app's own share entry placed first.
                RANGE_ALL -> {
                    socialActionList.add(McShareAction(DiffBean.getInstance().shareAppIcon, getString(DiffBean.getInstance().shareAppText)))

                    if (!TextUtils.isEmpty(BuildConfigHelper.weixinAppSecret())) {
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_wechat, getString(R.string.mc_share_to_wx)))
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_moments, getString(R.string.mc_share_to_moments)))
                    }
                    if (shareInfo.actionType != ACTION_TYPE_SHARE_IMAGE && !TextUtils.isEmpty(BuildConfigHelper.qqAppSecret())) {
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_qq, getString(R.string.mc_share_to_qq)))
                    }
                }
                RANGE_MEIXIN -> {
                    socialActionList.add(McShareAction(DiffBean.getInstance().shareAppIcon, getString(DiffBean.getInstance().shareAppText)))
                }
                RANGE_NOT_ALLOW -> {
                }
            }
            // Module pages get refresh, a minimize toggle that reads EXTRA_MINIMIZE to offer the
            // opposite state, add to desktop and about, whatever the share range.
            if (mCategory == CATEGORY_MODULE) {
                operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))

                if (arguments?.getBoolean(EXTRA_MINIMIZE) == true) {
                    operateActionList.add(McShareAction(R.drawable.mc_share_ic_cancel_minimize, getString(R.string.mc_share_cancel_minimize)))
                } else {
                    operateActionList.add(McShareAction(R.drawable.mc_share_ic_minimize, getString(R.string.mc_share_minimize)))
                }
                operateActionList.add(McShareAction(R.drawable.mc_share_ic_add_desktop, getString(R.string.mc_share_add_to_desktop)))
                operateActionList.add(McShareAction(R.drawable.mc_share_ic_about, getString(R.string.mc_share_about)))
            } else if (mCategory == CATEGORY_WEB) {
                // On web pages the third-party range gets no operations. The all range adds
                // refresh, favorite, copy link, and browser only when the url is non-empty. The
                // in-app range adds refresh and favorite unless the action is openLocal. Any other
                // range, or a null info, gets refresh alone.
                when (shareInfo?.shareRange) {
                    RANGE_THIRD_PARTY -> {
                    }
                    RANGE_ALL -> {
                        operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                        operateActionList.add(McShareAction(R.drawable.mc_share_ic_favoirte, getString(R.string.mc_share_add_to_favorite)))
                        operateActionList.add(McShareAction(R.drawable.mc_share_ic_link, getString(R.string.mc_share_copy_link)))
                        shareInfo.url?.also {
                            if (it.isNotEmpty()) {
                                operateActionList.add(McShareAction(R.drawable.mc_share_ic_browser, getString(R.string.mc_share_browser)))
                            }
                        }
                    }
                    RANGE_MEIXIN -> {
                        if (shareInfo.action != "openLocal") {
                            operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                            operateActionList.add(McShareAction(R.drawable.mc_share_ic_favoirte, getString(R.string.mc_share_add_to_favorite)))
                        }
                    }
                    else -> {
                        operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                    }
                }
            } else {
                operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
            }
        } else {
            operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
        }
        socialActionList.remove(McShareAction(R.drawable.mc_share_ic_wechat, getString(R.string.mc_share_to_wx)))
        socialActionList.remove(McShareAction(R.drawable.mc_share_ic_moments, getString(R.string.mc_share_to_moments)))
        socialActionList.remove(McShareAction(R.drawable.mc_share_ic_qq, getString(R.string.mc_share_to_qq)))
        // The first row is shown when there are social buttons or menu entries; otherwise its
        // visibility is left untouched.
        if (socialActionList.isNotEmpty() || mMenuInfoList?.isNotEmpty()==true) {
            dialog?.findViewById<RecyclerView>(R.id.list1)?.apply {
                visibility = View.VISIBLE
                val socialAdapter = McShareAdapter( socialActionList,mMenuInfoList)
                socialAdapter.setOnActionClickListener(this@McShareFragment)
                // A menu-entry click hands the entry back through setResult and closes the dialog
                // without going through invoke.
                socialAdapter.setOnMenuClickListener { _, menuInfo ->
                    activity?.apply {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(EXTRA_MENU_INFO, menuInfo)
                        })
                    }
                    dismissAllowingStateLoss()
                }
                adapter = socialAdapter
                // Both rows pass both lists, so they share one layout choice and line up.
                layoutManager = getLayoutManager(this, socialActionList, operateActionList)
            }
        }
        if (operateActionList.isNotEmpty()) {
            dialog?.findViewById<RecyclerView>(R.id.list2)?.apply {
                visibility = View.VISIBLE
                val operateAdapter = McShareAdapter(operateActionList)
                operateAdapter.setOnActionClickListener(this@McShareFragment)
                adapter = operateAdapter
                layoutManager = getLayoutManager(this, socialActionList, operateActionList)
            }
        }
    }

    /**
     * Uses a horizontally scrolling list when either row has more than COLUMN (4) items, and a
     * 4-column grid otherwise. Example: 2 social and 5 operate buttons make both rows scroll
     * horizontally; 3 and 4 give grids.
     */
    private fun getLayoutManager(recyclerView: RecyclerView, socialActionList: MutableList<McShareAction>, operateActionList: List<McShareAction>): RecyclerView.LayoutManager {
        return if (socialActionList.size > COLUMN || operateActionList.size > COLUMN) {
            // onStart can rebuild the rows on the same RecyclerView, so the spacing decoration is
            // added only once to keep offsets from stacking.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(ItemDecoration())
            }
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        } else {
            GridLayoutManager(recyclerView.context, COLUMN)
        }
    }

    /**
     * Returns EXTRA_MINIMIZE with the requested state to the activity, then closes.
     */
    private fun clickMinimize(minimize: Boolean) {
        activity?.apply {
            val result = Intent()
            result.putExtra(EXTRA_MINIMIZE, minimize)
            setResult(Activity.RESULT_OK, result)
        }
        dismissAllowingStateLoss()
    }

    /**
     * From McShareActivity the favorite is added with ActivityFinisher as its completion action,
     * and mDoNotFinish keeps the dismiss listener from being told to finish. From other
     * BaseActivity hosts no completion action is passed, and any other host adds nothing.
     */
    private fun clickShareStar() {
        try {
            activity?.also { activity ->
                mShareInfo?.also {
                    if (activity is McShareActivity) {
                        mDoNotFinish = true
                        Favorites.getInstance(activity).addFavorite(activity, it, ActivityFinisher(activity))
                    } else if (activity is BaseActivity<*>) {
                        Favorites.getInstance(activity).addFavorite(activity, it)
                    }
                }
            }

        } catch (e: Exception) {
            // Errors are only logged; the finally block closes the dialog in every case.
            MLog.e(e)
        } finally {
            dismissAllowingStateLoss()
        }
    }

    private fun clickShareMoments() {
        handleShare(SHARE_MEDIA.WEIXIN_CIRCLE)
    }

    private fun clickShareWeChat() {
        IntentExtras.navigate("subscription_click_shareWechat", null)
        handleShare(SHARE_MEDIA.WEIXIN)
    }

    private fun clickShareQQ() {
        handleShare(SHARE_MEDIA.QQ)
    }

    private fun clickShareQZone() {
        handleShare(SHARE_MEDIA.QZONE)
    }

    /**
     * Image shares need imageUrl and otherwise just close. Other shares prefer a web link when url
     * is set, then an image from imageUrl, then plain text from the subtitle. A null mShareInfo
     * does nothing and leaves the dialog open.
     */
    private fun handleShare(shareType: SHARE_MEDIA) {
        mShareInfo?.also {
            if (it.actionType == ACTION_TYPE_SHARE_IMAGE) {
                val url = it.imageUrl
                if (!url.isNullOrEmpty()) {
                    shareImage(shareType, url)
                } else {
                    dismissAllowingStateLoss()
                }
            } else {
                val cover = it.url
                if (!cover.isNullOrEmpty()) {
                    val web = UMWeb(it.url)
                    // Only null is replaced here, so an empty title stays empty in the web card;
                    // the text path below also replaces empty strings.
                    if (it.title == null) {
                        it.title = "no title"
                    }
                    if (it.subTitle == null) {
                        it.subTitle = it.title
                    }
                    web.title = it.title//标题
                    web.description = it.subTitle//描述
                    // shareWithThumb starts the share and closes the dialog itself, so no dismiss
                    // follows here.
                    ShareAction(activity).setPlatform(shareType)
                        .setCallback(mUMShareListener)
                        .withMedia(web)
                        .shareWithThumb(web, it.imageUrl)
                } else {
                    val url = it.imageUrl
                    if (!url.isNullOrEmpty()) {
                        shareImage(shareType, url)
                    } else {
                        val shareAction = ShareAction(activity)
                        shareAction.setPlatform(shareType).setCallback(mUMShareListener)
                        if (TextUtils.isEmpty(it.title)) {
                            it.title = "no title"
                        }
                        if (TextUtils.isEmpty(it.subTitle)) {
                            it.subTitle = it.title
                        }
                        // The text share sends the subtitle, which falls back to the title and
                        // then to "no title".
                        shareAction.withText(it.subTitle).share()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Glide's get blocks, so loading runs on the io scheduler with a 5000 ms limit per load. The
     * thumbnail is scaled to 150 by 150 from the already loaded bitmap, and both are encoded as
     * JPEG at quality 100 and 60. A timeout or load error goes to ShareErrorLogger, and no share
     * starts.
     */
    private fun shareImage(shareType: SHARE_MEDIA, b: String) {
        Observable.fromCallable {
            Glide.with(this).asBitmap()
                    .load(b)
                    .submit()
                    .get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
        }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // doOnSubscribe sits after subscribeOn, so the loading indicator is shown on
                    // the subscribing thread as the chain starts.
                    if (activity is ITipsDialog) {
                        (activity as ITipsDialog).showLoading()
                    }
                }
                .map {
                    val thumb = Glide.with(this).asBitmap()
                            .load(it)
                            .submit(DEFAULT_THUMB_SIZE, DEFAULT_THUMB_SIZE)
                            .get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    Pair(it, thumb)
                }
                .map(BitmapPairEncoder)
                .map {
                    val image = UMImage(activity, it[0])
                    image.thumb = UMImage(activity, it[1])
                    ShareAction(activity).setPlatform(shareType)
                            .setCallback(mUMShareListener)
                            .withMedia(image)
                }
                .compose(bindToLifecycle())
                .doFinally {
                    dismissAllowingStateLoss()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareActionConsumer, ShareErrorLogger)
    }

    /**
     * A null thumbnail url shares at once with no thumbnail. Otherwise the thumbnail is loaded at
     * 150 by 150 within 5000 ms and encoded as JPEG at quality 100. If that fails,
     * ShareFallbackConsumer shares without it. The dialog closes either way.
     */
    private fun ShareAction.shareWithThumb(media: BaseMediaObject, thumbUrl: String?) {
        if (thumbUrl == null) {
            // 不使用缩略图
            share()
            dismissAllowingStateLoss()
        } else {
            Observable.fromCallable {
                Glide.with(this@McShareFragment).asBitmap()
                        .load(thumbUrl)
                        .submit(DEFAULT_THUMB_SIZE, DEFAULT_THUMB_SIZE)
                        .get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            }.subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        if (this@McShareFragment.activity is ITipsDialog) {
                            (this@McShareFragment.activity as ITipsDialog).showLoading()
                        }
                    }
                    .map(BitmapToJpegEncoder)
                    .compose(bindToLifecycle())
                    .doFinally {
                        dismissAllowingStateLoss()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // context!! requires the fragment to still be attached when the
                                // thumbnail arrives.
                                media.thumb = UMImage(this@McShareFragment.context!!, it)
                                share()
                            },
                            ShareFallbackConsumer(this))
        }
    }

    /**
     * Click handler for both adapters. Buttons are told apart only by icon resource, so each
     * action needs its own icon. The app share icon is checked after the fixed ones, so if it
     * equals one of them, the earlier branch wins. An unknown icon does nothing and leaves the
     * dialog open.
     */
    override fun invoke(holder: McShareAdapter.ViewHolder, action: McShareAction) {
        when (action.iconRes) {
            R.drawable.mc_share_ic_cancel_minimize -> {
                clickMinimize(false)
            }
            R.drawable.mc_share_ic_minimize -> {
                clickMinimize(true)
            }
            R.drawable.mc_share_ic_refresh -> {
                clickReload()
            }
            R.drawable.mc_share_ic_about -> {
                clickAbout()
            }
            R.drawable.mc_share_ic_add_desktop -> {
                clickDesktop()
            }
            R.drawable.mc_share_ic_browser -> {
                clickOpenBrowse()
            }
            R.drawable.mc_share_ic_link -> {
                clickCopyUrl()
            }
            R.drawable.mc_share_ic_favoirte -> {
                clickShareStar()
            }
            DiffBean.getInstance().shareAppIcon -> {
                clickShareConnect()
            }
            R.drawable.mc_share_ic_wechat -> {
                clickShareWeChat()
            }
            R.drawable.mc_share_ic_moments -> {
                clickShareMoments()
            }
            R.drawable.mc_share_ic_qq -> {
                clickShareQQ()
            }
        }
    }

    /**
     * 点击打开关于
     */
    private fun clickAbout() {
        // Sets EXTRA_SHOW_ABOUT to true for the activity; the dialog closes even when no activity
        // is attached.
        activity?.apply {
            val result = Intent()
            result.putExtra(EXTRA_SHOW_ABOUT, true)
            setResult(Activity.RESULT_OK, result)
        }
        dismissAllowingStateLoss()
    }

    /**
     * 点击添加到桌面
     */
    private fun clickDesktop() {
        // Sets EXTRA_ADD_TO_DESKTOP to true for the activity before closing.
        activity?.apply {
            val result = Intent()
            result.putExtra(EXTRA_ADD_TO_DESKTOP, true)
            setResult(Activity.RESULT_OK, result)
        }
        dismissAllowingStateLoss()
    }

    /**
     * 点击打开到浏览器
     */
    private fun clickOpenBrowse() {

        // The browser button is added only when the url is non-empty.
        mShareInfo?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
        }
        dismissAllowingStateLoss()
    }

    /**
     * 点击复制连接
     */
    private fun clickCopyUrl() {

        // A failure anywhere shows the copy-failed toast; the dialog closes in both cases.
        try {
            val manager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    ?: throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
            val clip = ClipData.newPlainText("text", mShareInfo?.url)
            manager.setPrimaryClip(clip)
            ToastUtils.showShort(activity!!, R.string.mc_copy_success)
        } catch (e: Exception) {
            ToastUtils.showShort(activity!!, R.string.mc_copy_fail)
        } finally {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets EXTRA_RELOAD for the activity; every refresh button in either row ends here.
     */
    private fun clickReload() {
        activity?.apply {
            val result = Intent()
            result.putExtra(EXTRA_RELOAD, true)
            setResult(Activity.RESULT_OK, result)
        }
        dismissAllowingStateLoss()
    }

    /**
     * Image shares go to ShareImageHelper: a url containing "http" is downloaded, one containing
     * "base64" is saved and shared, and any other value does nothing. Other shares open
     * ChooseActivity with the share info. The dialog closes in every case.
     */
    private fun clickShareConnect() {
        IntentExtras.navigate("subscription_click_shareColleague", null)
        mShareInfo?.let {
            if (it.actionType == ACTION_TYPE_SHARE_IMAGE) {
                val url = it.imageUrl
                if (url != null && url.contains("http")) {
                    ShareImageHelper.getInstance().downloadImageAndChoose(activity,it.imageUrl.toString())
                } else if (it.imageUrl != null && it.imageUrl?.contains("base64") == true) {
                    ShareImageHelper.getInstance().saveBase64ImageAndShare(activity, it.imageUrl.toString(), null)
                }
            } else {
                ChooseActivity.intent(activity)
                        .share(it)
                        .actionType(ACTION_TYPE_SHARE_IMAGE)
                        .start()
            }
        }

        dismissAllowingStateLoss()
    }

    fun show(manager: FragmentManager) {
        this.show(manager, TAG)
    }

    /**
     * If the normal show throws, for example after the host has saved its state, the fragment is
     * added with commitAllowingStateLoss instead.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Spacing for horizontal rows: the first item gets mc_px_20 on both sides and each later item
     * only on its right, so gaps between items match the edge margin.
     */
    inner class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = (view.layoutParams as RecyclerView.LayoutParams?
                    ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")).viewLayoutPosition
            val space = parent.context.resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_20)
            if (position == 0) {
                outRect.set(space, 0, space, 0)
            } else {
                outRect.set(0, 0, space, 0)
            }
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(params: Bundle): McShareFragment {
            return create(params)
        }

        fun create(params: Bundle): McShareFragment {
            val fragment = McShareFragment()
            fragment.arguments = params
            return fragment
        }

        /**
         * Tag used by show(manager).
         */
        val TAG = McShareFragment::class.java.simpleName!!

        /**
         * Values for EXTRA_CATEGORY; a missing category reads as CATEGORY_WEB.
         */
        const val CATEGORY_WEB = 0
        const val CATEGORY_MODULE = 1
        const val CATEGORY_OTHER = 2
        const val EXTRA_CATEGORY = "category"
        const val EXTRA_PICTURE = "picture"

        const val EXTRA_TITLE = "title"
        const val EXTRA_SID = "sid"

        const val EXTRA_CONTENT = "content"
        const val EXTRA_OPEN_TYPE = "openType"
        const val EXTRA_WIDGET_ID = "widgetId"
        const val EXTRA_WIDGET = "widgetExtra"
        const val EXTRA_URL = "url"
        const val EXTRA_THUMB = "thumb"
        const val EXTRA_SHARE_INFO = "shareInfo"
        const val EXTRA_SHARE_PAGE_TITLE = "sharePageTitle"
        const val EXTRA_SHARE_RANGE = "shareRange"
        const val EXTRA_SHARE_RESULT = "shareResult"
        const val EXTRA_ACTION_TYPE = "actionType"

        const val EXTRA_WX_URL = "wxUrl"
        const val EXTRA_IMAGE_URL = "imageUrl"
        const val EXTRA_ACTION = "action"
        const val EXTRA_RELOAD = "reload"
        const val EXTRA_ADD_TO_DESKTOP = "addToDesktop"
        const val EXTRA_MINIMIZE = "minimize"
        const val EXTRA_SHOW_ABOUT = "showAbout"
        const val EXTRA_MENU_INFO = "menuInfo"

        /**
         * Only ACTION_TYPE_SHARE_IMAGE changes the share path here; actionType 1 also drives the
         * empty-link check in refreshShareRange.
         */
        const val ACTION_TYPE_SHARE = 1
        const val ACTION_TYPE_RED_PACKET = 2
        const val ACTION_TYPE_NETDISK = 3
        const val ACTION_TYPE_RED_PACKET_NOTICE = 4
        const val ACTION_TYPE_SHARE_IMAGE = 5
        const val ACTION_TYPE_SHARE_MINI_PROGRAM = 6

        /**
         * Open types chosen from the integer EXTRA_OPEN_TYPE when no ShareInfo is passed.
         */
        const val OPEN_TYPE_LOCAL = "openLocal"
        const val OPEN_TYPE_URL = "openUrl"
        const val OPEN_TYPE_H5 = "openH5"

        /**
         * Values for shareRange, which choose the social buttons and the web operation buttons.
         */
        const val RANGE_NOT_ALLOW = 0
        const val RANGE_MEIXIN = 1
        const val RANGE_ALL = 2
        const val RANGE_THIRD_PARTY = 3

        /**
         * Thumbnail edge in pixels, and the Glide wait in milliseconds for each image load.
         */
        const val DEFAULT_THUMB_SIZE = 150
        const val DEFAULT_TIMEOUT = 5000L

        /**
         * Grid width, and the item count above which rows scroll horizontally.
         */
        const val COLUMN = 4
    }

}
