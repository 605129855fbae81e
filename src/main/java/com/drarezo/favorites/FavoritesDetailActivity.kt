/*
 * Shows one saved favorite. onCreate reads a Favorite from the launching intent, fills in the
 * avatar, name and date header, and then bindContent builds one content view chosen by the message
 * subtype and adds it to a frame container. Video favorites instead hide the scroll view and
 * inflate a video layout into a non-scrolling container. Before any playback, the video click
 * handler checks the server, expiry and bucket state, then asks ChatBean for the video state. The
 * options menu opens an action sheet with forward, plus delete when the favorite has an id; a
 * successful delete finishes with RESULT_OK. Every method reads favorite, so it must be assigned
 * in onCreate before any binding runs.
 */
package com.drarezo.favorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.drarezo.UserHelper
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.decorate.WaterMarkHelper
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.widget.ChatBubbleLayout
import com.drarezo.session.widget.MsgCardView
import com.drarezo.session.widget.RichTextView
import com.drarezo.session.widget.VideoView
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.sticker.model.Sticker
import com.drarezo.util.SizeUtils
import com.drarezo.util.TimeUtil
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.drarezo.widget.textview.McLinkTextView
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ChatBean
import com.branoro.bean.MucServerListBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.wrap.R as WrapR
import com.branoro.glide.GlideUtil
import com.branoro.model.VideoState
import com.branoro.type.VideoStateType
import com.branoro.utils.BitmapUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class FavoritesDetailActivity : McBaseActivity() {
    /**
     * Assigned only in onCreate from the EXTRA_FAVORITE extra; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var favorite: Favorite

    /**
     * Compares favoriteSubtype against five subtypes in order and builds at most one view. For any
     * other subtype view stays null and nothing is added. The video branch also leaves view null,
     * because its content is inflated by bindVideo into a different container.
     */
    private fun bindContent() {
        var view: View? = null
        if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_COMMON.value) {
            view = McLinkTextView(context).apply {
                Emojix.wrapView(this)
                // Every branch casts favorite.serial() to IMMessage; a result of another type
                // throws ClassCastException here.
                val message = favorite.serial() as IMMessage
                text = message.body
            }
        } else if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value) {
            view = RichTextView(context).apply {
                setMaxImageSize(SizeUtils.dp2px(context, 50f), SizeUtils.dp2px(context, 345F))
                setTransformation(CenterCrop())
                setTextColor(Color.BLACK)
                setLinkTextColor(ContextCompat.getColor(context, WrapR.color.A06))
                setIgnoreQuote(true)
                Emojix.wrapView(this)
                val message = favorite.serial() as IMMessage
                render(message)
                checkQuoteRecall(lifecycle, true)
                // Tapping an image inside the rich text opens a photo preview of just that image,
                // built from a copy of the message.
                setOnRichItemClickListener { v, _ ->
                    // the clicked image is matched by task id or file key stored on the view's tag
                    val item = (message.bodyElement as List<*>?)?.firstOrNull {
                        val element = it as ElementRichText
                        element.type == "image" && (element.taskId == v.getTag(R.id.task_id) || element.fileKey == v.getTag(R.id.task_id))
                    } as ElementRichText?
                    item?.let { element ->
                        val exteriorMsg = message.deepClone()
                        // The copy is rewritten into a single-image message: image subtype, the
                        // element's string form as the body, and the element index appended to
                        // mid, so mid "abc" with index 2 becomes "abc#2".
                        exteriorMsg.subType = MessageType.SubType.MESSAGE_CHAT_IMAGE.value
                        exteriorMsg.body = element.toString()
                        exteriorMsg.mid += "#${element.index}"
                        FavoritePhotoPreviewActivity.start(
                            activity,
                            v,
                            Favorite.fromMessage(exteriorMsg)
                        )
                    }
                }
            }
        } else if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_STICKER.value) {
            view = AppCompatImageView(context).apply {
                val message = favorite.serial() as IMMessage
                val info = ImMessageFileHelper.elementFile(message)
                // The display size is derived from the width and height stored in the sticker's
                // file element.
                val calculateImageSize = BitmapUtil.calculateImageSize(context, info.width, info.height)
                // Both values are WRAP_CONTENT and are then replaced by the size calculated
                // from the file's width and height.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    width = calculateImageSize.width
                    height = calculateImageSize.height
                }
                (favorite.serial() as IMMessage).let {
                    StickerCore.render(this, Sticker.parseFromJson(it.body))
                }
            }
        } else if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_VIDEO.value) {
            (favorite.serial() as IMMessage).let {
                bindVideo(it)
                findViewById<FrameLayout>(R.id.no_scroll_container).apply {
                    findViewById<VideoView>(R.id.video_view).setMessage(it)
                }
            }
        } else if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_CARD.value) {
            val msgCardView = MsgCardView(context).apply {
                Emojix.wrapView(this)
                setOnCardClickListener(object : MsgCardView.OnClickListener {
                    override fun onClick(element: ElementMsgCard) {
                        // A null url returns at once and an empty url is ignored; only a non-empty
                        // url opens the web page, titled with the card title.
                        val url = element.url ?: return
                        if (url.isNotEmpty()) {
                            WebHelper.intent(this@apply.context)
                                .url(element.url)
                                .from(From.WEB)
                                .title(element.title)
                                .start()
                        }
                    }
                })
                setBackgroundResource(WrapR.color.M02)
            }
            // The card is wrapped in a bubble with 12dp corners on all four sides and the chat
            // bubble foreground. It is sized to its content and centered horizontally.
            view = ChatBubbleLayout(context).apply {
                val r = SizeUtils.dp2px(context, 12f).toFloat()
                setRadius(r, r, r, r)
                setForegroundResource(WrapR.drawable.p_session_chat_bubble_foreground)
                addView(msgCardView)
                (favorite.serial() as IMMessage).let {
                    @Suppress("UNCHECKED_CAST")
                    msgCardView.render(it.bodyElement as List<ElementMsgCard>?, it, it.mid)
                }
                setOnClickListener {
                    // A tap anywhere on the bubble is routed into the card's own click handling,
                    // which ends in the url listener above.
                    msgCardView.performCardClick()
                }
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        }
        if (view != null) {
            val container = findViewById<View>(R.id.content_container) as FrameLayout
            // Views that set no layoutParams fall back to MATCH_PARENT in both directions.
            container.addView(view, view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }


    /**
     * Switches to the non-scrolling container and inflates the video layout into it. inflate with
     * a root attaches the result, so getChildAt(0) is the inflated root only while the container
     * was empty beforehand. The root is then stretched to full width and given the mc_px_200
     * height.
     */
    private fun bindVideo(message: IMMessage) {
        disableContainerScroll()
        layoutInflater.inflate(
            R.layout.p_session_chat_video_content,
            findViewById<FrameLayout>(R.id.no_scroll_container)
        )
        val view = findViewById<FrameLayout>(R.id.no_scroll_container).getChildAt(0)
        view.layoutParams = view.layoutParams.apply {
            ImMessageFileHelper.elementFile(message)
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = view.context.resources.getDimensionPixelSize(WrapR.dimen.mc_px_200)
        }
        findViewById<FrameLayout>(R.id.no_scroll_container).findViewById<VideoView>(R.id.video_view)
            .setDurationGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        findViewById<FrameLayout>(R.id.no_scroll_container).findViewById<VideoView>(R.id.video_view)
            .setOnClickListener {
                // The three checks run in order (server validity, file expiry, bucket error). The
                // first one that fails shows its toast and stops the handler, so the video state
                // is only requested when all three pass.
                if (!MucServerListBean.isVaild(message)) {
                    ToastUtils.showShort(context, R.string.file_err_server)
                    return@setOnClickListener
                }
                if (findViewById<FrameLayout>(R.id.no_scroll_container).
                    findViewById<VideoView>(R.id.video_view).isFileExpire()
                ) {
                    ToastUtils.showShort(context, R.string.p_session_file_expire_tips)
                    return@setOnClickListener
                }

                if (findViewById<FrameLayout>(R.id.no_scroll_container).
                    findViewById<VideoView>(R.id.video_view).isFileBucketError()
                ) {
                    ToastUtils.showShort(context, R.string.p_session_file_bucket_error_tips)
                    return@setOnClickListener
                }
                // bindToLifecycle ties this subscription to the activity's lifecycle.
                ChatBean.getInstance()
                    .getVideoState(message)
                    .compose(bindToLifecycle())
                    .subscribe(object : Consumer<VideoState> {
                        override fun accept(state: VideoState) {
                            // EXIST starts a player by the implicit action packageName + ".player"
                            // (package "com.x" gives "com.x.player") and passes the path and the
                            // message. DOWNLOAD pauses and NO_EXIST starts a download.
                            // FILE_NO_PERMISSION and OUT_OF_DATE reuse the bucket-error and expiry
                            // toasts; any other state does nothing.
                            when (state.stateType) {
                                VideoStateType.EXIST -> {
                                    val intent = Intent(context.packageName + ".player")
                                    intent.putExtra("video_path", state.videoPath)
                                    intent.putExtra("msg", message as Serializable)
                                    startActivity(intent)
                                }
                                VideoStateType.DOWNLOAD ->
                                    findViewById<FrameLayout>(R.id.no_scroll_container).
                                    findViewById<VideoView>(R.id.video_view).pause()
                                VideoStateType.NO_EXIST -> findViewById<FrameLayout>(R.id.no_scroll_container).
                                findViewById<VideoView>(R.id.video_view).download()
                                VideoStateType.FILE_NO_PERMISSION ->
                                    ToastUtils.showShort(context, R.string.p_session_file_bucket_error_tips)
                                VideoStateType.OUT_OF_DATE -> ToastUtils.showShort(context, R.string.p_session_file_expire_tips)
                                else -> {}
                            }
                        }
                    })
            }
    }

    /**
     * Hides the scroll view and shows the fixed container, so the video is laid out outside any
     * scrolling parent.
     */
    private fun disableContainerScroll() {
        findViewById<NestedScrollView>(R.id.scroll_view).apply {
            visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.no_scroll_container).apply {
            visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion throws if the extra is missing; start and startForResult both put
        // it under EXTRA_FAVORITE.
        favorite = intent.getParcelableExtra<Parcelable>(EXTRA_FAVORITE)!! as Favorite
        setContentView(R.layout.p_favorites_activity_detail)
        // The avatar loads only when mip is non-null, while the name builder below is called with
        // mip either way.
        favorite.mip?.also { mip ->
            GlideUtil.createContactHead(
                findViewById<AppCompatImageView>(R.id.avatar),
                mip,
                MucSdk.appKey()
            )
        }
        // bind name
        UserHelper.DisplayBuilder.create().textView(
            findViewById<AppCompatTextView>(R.id.name_tv)
        )
            .uid(favorite.mip)
            .appKey(MucSdk.appKey())
            .show()
        // With an empty id the header shows the message's own send date. Otherwise it shows
        // favoriteTime inside the add-time format. The same empty-id test hides delete in the
        // action sheet.
        if (favorite.id.isEmpty()) {
            //bind date
            findViewById<TextView>(R.id.date_tv).apply {
                text = TimeUtil.formatDateYMD((favorite.serial() as IMMessage).millisTimestamp)
            }
        } else {
            //bind date
            findViewById<TextView>(R.id.date_tv).apply {
                text = getString(
                    R.string.p_favorites_add_time_format,
                    TimeUtil.formatDateYMD(favorite.favoriteTime)
                )
            }
        }

        // bind content
        bindContent()
        // The organization watermark is drawn over the whole decor view after the content is
        // bound.
        WaterMarkHelper.renderOrgMark(window.decorView)
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_favorites_detail
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(WrapR.menu.service_detail, menu)
        return true
    }

    /**
     * Only action_more is handled here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == WrapR.id.action_more) {
            // Forward is always at position 0. Delete is at position 1 only when the id is
            // non-empty, so position 1 can be tapped only when delete is listed.
            val adapter = if (favorite.id.isEmpty()) {
                McActionSheet.ListAdapter(arrayOf(getString(R.string.p_favorites_forward)))
            } else {
                McActionSheet.ListAdapter(
                    arrayOf(
                        getString(R.string.p_favorites_forward),
                        getString(WrapR.string.delete)
                    )
                )
            }
            adapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<String> {
                override fun onItemClick(
                    sheet: McActionSheet,
                    holder: McActionSheet.ItemHolder,
                    item: String
                ) {
                    // The action is chosen by adapter position, not by the item text, so the order
                    // of the array above decides which action runs.
                    when (holder.adapterPosition) {
                        0 -> forward()
                        1 -> delete()
                    }
                }

            })
            McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
                .show(supportFragmentManager)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the contact chooser with the favorite's message as the only entry, action type 0 and
     * custom title support turned on.
     */
    fun forward() {
        ChooseActivity.IntentBuilder(context)
            .actionType(0)
            .supportCustomerTitle(true)
            .messages(listOf(favorite.serial() as IMMessage))
            .start()
    }

    /**
     * Removes the favorite by id. The request runs on the io scheduler and its result is handled
     * on the main thread. doOnSubscribe sits below subscribeOn, so showLoading runs on the
     * subscribing thread, the main thread when called from the action sheet.
     */
    fun delete() {
        Favorites.getInstance(this)
            .delFavorite(favorite.id)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(context) {
                override fun onSuccess(result: Result<*>?) {
                    // After the success tip, the 500 ms delay keeps it visible before the result
                    // is set. RESULT_OK then reaches a fragment that launched this screen through
                    // startForResult.
                    showTips(2, getString(R.string.p_favorites_delete_success))
                    postDelayed({
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, 500L)
                }

                override fun onFailed(e: Throwable?) {
                    // On failure only the tips dialog is hidden; the activity stays open.
                    hideTipsDialog()
                }

                // report is overridden with an empty body, so McObserver's reporting step does
                // nothing for this request.
                override fun report(context: Context?, e: Throwable?) {}
            })
    }

    companion object {
        /**
         * Intent extra key shared by both starters and read back in onCreate.
         */
        const val EXTRA_FAVORITE = "favorite"
        fun start(context: Context, favorite: Favorite) {
            context.startActivity(Intent(context, FavoritesDetailActivity::class.java).apply {
                putExtra(EXTRA_FAVORITE, favorite)
            })
        }

        /**
         * Launching from a Fragment routes the result of a delete to that fragment's
         * onActivityResult under requestCode.
         */
        fun startForResult(context: Fragment, favorite: Favorite, requestCode: Int) {
            context.startActivityForResult(Intent(context.activity, FavoritesDetailActivity::class.java).apply {
                putExtra(EXTRA_FAVORITE, favorite)
            }, requestCode)
        }
    }
}
