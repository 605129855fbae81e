/*
 * Shows a chat record as a vertical list with three kinds of rows: tips, image messages and text
 * messages. Message maps arrive through notifyMessageSetChanged, are copied and appended to
 * AdapterImpl, and getItemViewType decides which holder binds each one. Image and text holders
 * share header binding and show a send-failure marker for the user's own messages. A long press on
 * a text row stores its position in currentPos, rebinds it as selected and opens a copy menu,
 * whose listener later clears the selection. Image taps and copies are reported to the host
 * through callback.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.chat

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.ktextensions.startActivityWithNotFound
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MessageMenu
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatImageUtil
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImageInfo
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.MaskImageView
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "app")
class ChatRecordListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in createViewHolder; any id other
         * than image or message builds a tip row.
         */
        const val ITEM_TYPE_TIP = 0
        const val ITEM_TYPE_IMAGE = 1
        const val ITEM_TYPE_MESSAGE = 2
        /**
         * Value of currentPos while no text row has its menu open.
         */
        const val POS_NONE = -1
        /**
         * Packed colour int painted onto every LinkSpan in updateDrawState.
         */
        const val LINK_COLOR = -13025042

        const val SCHEME_HTTP = "http://"
        const val SCHEME_HTTPS = "https://"

        /**
         * A "\r\n" pair or a lone '\r' becomes a single "\n".
         */
        private fun sanitizeNewLines(s: String) = s.replace("\r\n", "\n").replace('\r', '\n')

        /**
         * Joins the item_content of every entry in order. In rich mode, each entry whose item_type
         * is 2 gets a LinkSpan over exactly its own segment: for entries "see " and "a.com" (type
         * 2), the result is "see a.com" with a link over offsets 4 to 9.
         */
        private fun doParseText(content: Variant.List, plain: Boolean): CharSequence {
            val sb = SpannableStringBuilder()
            for (item in content) {
                // Taken before appending, so the span covers only this entry's text.
                val start = sb.length
                val e = item.asMap()
                val text = sanitizeNewLines(e.getString("item_content"))
                sb.append(text)
                if (plain) continue
                val end = sb.length
                if (e.getInt("item_type") == 2) {
                    // Exclusive bounds keep the span from growing over text inserted at its edges.
                    sb.setSpan(LinkSpan(text), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // toString drops every span, so plain mode returns an unstyled String.
            return if (plain) sb.toString() else sb
        }

        fun parsePlainText(content: Variant.List): CharSequence {
            return doParseText(content, true)
        }

        fun parseRichText(content: Variant.List): CharSequence {
            return doParseText(content, false)
        }
    }

    /**
     * Lets the host react after a message is copied and when an image is tapped for preview.
     */
    interface Callback {
        fun onMessageCopyButtonClicked()
        fun onNavigateToPreviewImage(image: ImageInfo)
    }

    init {
        // No item animator, so the notifyItemChanged calls made on long press and menu dismiss
        // redraw the row without a change animation.
        layoutManager = LinearLayoutManager(context)
        itemAnimator = null
        // The adapterImpl getter casts adapter to AdapterImpl, so this must stay the adapter for
        // the view's lifetime.
        adapter = AdapterImpl()
        setWillNotDraw(false)
    }

    class LinkSpan(url: String) : ClickableSpan() {
        /**
         * Normalised once at construction, and onClick uses the result.
         */
        val resolvedUrl: String = sanitizeUrl(url)

        private fun sanitizeUrl(s: String): String {
            return if (!s.startsWith(SCHEME_HTTP, ignoreCase = true)
                && !s.startsWith(SCHEME_HTTPS, ignoreCase = true)
                && Uri.parse(s).scheme == null
            ) {
                "http://$s"
            } else {
                s
            }
        }

        override fun onClick(widget: View) {
            // Opens the resolved URL with a generic view intent from the clicked widget's context.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(resolvedUrl))
            widget.context.startActivityWithNotFound(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = LINK_COLOR
            ds.isUnderlineText = true
        }
    }

    /**
     * Adapters
     */

    inner class AdapterImpl : MultiTypeBindableAdapter<Variant.Map>() {
        /**
         * Order matters: msg_type 1 makes a tip even if sub_type is present; otherwise any item
         * that has a sub_type key is an image, and everything else is a text message.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return when {
                item.getInt("msg_type") == 1 -> ITEM_TYPE_TIP
                item.has("sub_type") -> ITEM_TYPE_IMAGE
                else -> ITEM_TYPE_MESSAGE
            }
        }

        override fun createViewHolder(
            inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
            viewType: Int
        ): BindableViewHolder<Variant.Map> {
            // Image and message rows share one container layout. Its ViewStub is pointed at the
            // part layout, so the container's itemHeader sits next to the row-specific views that
            // ViewHolderBase and the subclasses look up.
            fun inflateWithStub(inflater: MultiTypeBindableAdapter.SimpleLayoutInflater, @LayoutRes layoutId: Int): View {
                return inflater.inflate(R.layout.wm_chat_record_item_container).also {
                    val stub = it.findViewById<ViewStub>(R.ViewIds.stubContent)
                    // layoutResource has to be set before inflate(); each container is freshly
                    // inflated, so its stub is inflated only once.
                    stub.layoutResource = layoutId
                    stub.inflate()
                }
            }
            return when (viewType) {
                ITEM_TYPE_IMAGE -> ViewHolderImage(inflateWithStub(inflater, R.layout.wm_chat_record_item_part_image))
                ITEM_TYPE_MESSAGE -> ViewHolderMessage(inflateWithStub(inflater,  R.layout.wm_chat_record_item_part_message))
                else -> ViewHolderTip(inflater.inflate(R.layout.wm_chat_record_item_tip))
            }
        }
    }

    /**
     * Casts the tip layout's root to TextView and shows plain text, so links in tips are not
     * clickable.
     */
    inner class ViewHolderTip(itemVew: View) : BindableViewHolder<Variant.Map>(itemVew) {
        override fun onBind(pos: Int, item: Variant.Map) {
            (itemView as TextView).text = parsePlainText(item["msg_content"].asList())
        }
    }

    /**
     * Holds the message text as it was when the long press happened, and uses that text for
     * copying.
     */
    inner class MenuListener(val mText: String) : MessageMenu.OnMenuListener {
        override fun onMenuDismiss() {
            // Reads currentPos and resets it before notifying, so the rebound row sees POS_NONE
            // and clears its isSelected state.
            val pos = currentPos
            currentPos = POS_NONE
            if(pos != POS_NONE){
                adapterImpl.notifyItemChanged(pos)
            }
        }

        /**
         * Only op 1 is handled: it logs the statistic, copies mText and then informs callback. Any
         * other op does nothing.
         */
        override fun onMenuItemClick(op: Int) {
            // 1: copy
            if (1 == op) {
                Statistics.stat(
                    "meetingpage_impanel_null_message_copy_null_click",
                    mapOf("situation" to "2")
                )
                ClipboardUtil.copyTextToClipboard(context, "Label", mText)
                callback?.onMessageCopyButtonClicked()
            }
        }
    }

    abstract inner class ViewHolderBase(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private fun update(textView: TextView, s: String?) {
            textView.text = s
            textView.setVisible(!(s == null || s.isEmpty()))
        }

        @CallSuper
        override fun onBind(pos: Int, item: Variant.Map) {
            val header = itemView.findViewById<ChatItemHeaderView>(R.ViewIds.itemHeader)
            header.setTimeLabel(item.getString("msg_format_time"))
            header.setSendToLabel(item.getString("send_to_label"))
            header.setPrivateChatLabel(item.getString("private_chat_label"))
            // Each name is passed together with its own colour int taken from the item.
            header.setSenderName(item.getString("msg_sender"), item.getInt("sender_color"))
            header.setReceiverName(item.getString("msg_receiver"), item.getInt("receiver_color"))
        }
    }

    inner class ViewHolderImage(itemView: View) : ViewHolderBase(itemView) {
        fun startImagePreview(imageInfo: ImageInfo) {
            callback?.onNavigateToPreviewImage(imageInfo)
        }

        /**
         * State 2 shows the image and hides the failure layout. State 3 shows both only for the
         * user's own message and hides both otherwise. Any other state leaves both views as they
         * are.
         */
        private fun updateMessageStatus(state: Int, isSelf: Boolean) {
            val ivMsgImage = itemView.findViewById<ImageView>(R.ViewIds.ivMsgImage)
            val layoutSendFail = itemView.findViewById<View>(R.ViewIds.layoutSendFail)

            // 2: sent, 3: send failed
            when (state) {
                2 -> {
                    ivMsgImage.visibility = View.VISIBLE
                    layoutSendFail.visibility = View.GONE
                }

                3 -> {
                    ivMsgImage.setVisible(isSelf)
                    layoutSendFail.setVisible(isSelf)
                }
            }
        }

        private fun setChatImage(list: ArrayList<ImageInfo>) {
            // Only the first image is shown; with an empty list the views are left untouched.
            val imageInfo = list.firstOrNull() ?: return
            val maskImageView = itemView.findViewById<MaskImageView>(R.ViewIds.ivMsgImage)
            val progress = itemView.findViewById<LinearLayout>(R.ViewIds.progressRecord)
            // The sender's local original takes priority, then a downloaded local thumbnail, then
            // a remote thumbnail, and a damaged placeholder is the last resort. Only the first two
            // set a click listener at once.
            if (imageInfo.isSender && imageInfo.sendOrigPath.isNotEmpty()) {
                progress.visibility = View.GONE
                ChatImageUtil.loadLocalImage(
                    context,
                    maskImageView,
                    imageInfo.sendOrigPath,
                    imageInfo.origWidth,
                    imageInfo.origHeight
                )
                maskImageView.setOnClickListener {
                    startImagePreview(imageInfo)
                }
            } else if (imageInfo.thumbDownloadStatus == ChatImageUtil.STATE_DOWNLOADED && imageInfo.thumbPath.isNotEmpty()) {
                progress.visibility = View.GONE
                ChatImageUtil.loadLocalImage(
                    context,
                    maskImageView,
                    imageInfo.thumbPath,
                    imageInfo.thumbWidth,
                    imageInfo.thumbHeight
                )
                maskImageView.setOnClickListener {
                    startImagePreview(imageInfo)
                }
            } else if (imageInfo.thumbUrl.isNotEmpty()) {
                progress.visibility = View.VISIBLE
                ChatImageUtil.setParamOnProgress(progress)
                // Taps do nothing while the thumbnail loads; the preview listener is attached only
                // in onResourceReady.
                maskImageView.setOnClickListener(null)

                Glide.with(context).load(imageInfo.thumbUrl).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progress.visibility = View.GONE
                        maskImageView.setImageResource(R.drawable.wm_ic_thumb_damaged)
                        ChatImageUtil.setParamOnFail(maskImageView)
                        // Returning true tells Glide the failure is handled, so the damaged
                        // placeholder set above stays.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progress.visibility = View.GONE
                        ChatImageUtil.scaleImageToFixSize(maskImageView, imageInfo.thumbWidth, imageInfo.thumbHeight)
                        maskImageView.setOnClickListener {
                            startImagePreview(imageInfo)
                        }
                        // Returning false lets Glide place the loaded drawable into maskImageView
                        // itself.
                        return false
                    }
                }).into(maskImageView)
            } else {
                progress.visibility = View.GONE
                maskImageView.setOnClickListener(null)
                maskImageView.setImageResource(R.drawable.wm_ic_thumb_damaged)
                ChatImageUtil.setParamOnFail(maskImageView)
            }
        }

        override fun onBind(pos: Int, item: Variant.Map) {
            super.onBind(pos, item)
            // Binds the header first through super, then the image, then the send status.
            setChatImage(ImageInfo.newList(item))
            updateMessageStatus(item.getInt("message_status"), item.getBoolean("msg_is_self"))
        }
    }

    inner class ViewHolderMessage(itemView: View) : ViewHolderBase(itemView) {
        /**
         * Only the failure layout is involved: state 2 hides it, state 3 shows it only for the
         * user's own message.
         */
        private fun updateMessageStatus(state: Int, isSelf: Boolean) {
            val layoutSendFail = itemView.findViewById<View>(R.ViewIds.layoutSendFail)
            // 2: sent, 3: send failed
            when (state) {
                2 -> {
                    layoutSendFail.visibility = View.GONE
                }

                3 -> {
                    layoutSendFail.setVisible(isSelf)
                }
            }
        }

        override fun onBind(pos: Int, item: Variant.Map) {
            super.onBind(pos, item)

            // 内容
            val textView = itemView.findViewById<TextView>(R.ViewIds.tv_msg_text)
            // Rich text keeps the LinkSpans, and LinkMovementMethod below passes taps on them to
            // LinkSpan.onClick.
            textView.text = parseRichText(item["msg_content"].asList())
            // Recomputed on every bind, so only the row whose menu is open looks selected.
            textView.isSelected = currentPos == pos
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setOnLongClickListener { v ->
                if (v != null) {
                    // Uses layoutPosition instead of the bound pos, which may be out of date if
                    // rows have moved since binding. Rebinding this row then marks it selected,
                    // and returning true consumes the long press.
                    currentPos = layoutPosition;
                    adapterImpl.notifyItemChanged(currentPos)
                    MessageMenu.showMessageMenu(
                        v,
                        1,
                        MenuListener(textView.text.toString())
                    )
                }
                true
            }

            updateMessageStatus(item.getInt("message_status"), item.getBoolean("msg_is_self"))
        }

    }

    /**
     * Fields
     */

    var callback: Callback? = null
    /**
     * Valid only while the adapter set in init is still attached.
     */
    private val adapterImpl get() = adapter as AdapterImpl
    /**
     * Adapter position of the text row whose copy menu is open, or POS_NONE. It is written by the
     * long-press handler and by MenuListener.onMenuDismiss, and read during binding.
     */
    var currentPos = POS_NONE

    /**
     * Public methods
     */

    fun clear() {
        adapterImpl.notifyDataSetCleared()
    }

    val itemCount get() = adapterImpl.itemCount

    fun notifyMessageSetChanged(data: Variant.Map) {
        val msgList = data["msg_list"].asList()
        val updateType = data.getInt("update_type")
        // Each message map is copied, so later changes to the incoming Variant data do not reach
        // the adapter's items.
        val copy = ArrayList<Variant.Map>().apply {
            (0 until msgList.sizeDeprecated()).forEach {
                add(msgList[it].asMap().copy())
            }
        }
        // Only update_type 2, an append, changes the list; any other update type is ignored.
        if (updateType == 2) {
            val adapter = adapterImpl
            // Checked before inserting. For example, an empty list that receives 5 messages
            // scrolls to position 4, but a list of 3 that receives 2 does not scroll.
            val shouldScrollToBottom = adapter.itemCount == 0
            adapter.notifyItemRangeInserted(copy, true)
            // Scroll to last item
            if (shouldScrollToBottom && copy.isNotEmpty()) {
                scrollToPosition(adapter.itemCount - 1)
            }
        }
    }
}
