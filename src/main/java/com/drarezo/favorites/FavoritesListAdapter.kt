/*
 * Feeds a RecyclerView with saved favorite items, choosing one layout resource per item from its
 * favorite type and subtype and using that layout id as the view type. Pages arrive through
 * addData: a first page replaces the list and a later page is appended at its end. A full bind
 * fills the shared source and date fields, wires the click and checkbox handlers, then dispatches
 * on the view type to a per-kind binder that reads the item's message body and loads thumbnails or
 * files with Glide. Selection state lives in enableSelect, selectedSet and selectAll, and changes
 * reach bound rows as Int payloads that the payload overload of onBindViewHolder applies without a
 * full rebind.
 */
package com.drarezo.favorites

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.activity.LifecycleHost
import com.drarezo.im.api.utils.GsonHelper

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.drarezo.UserHelper
import com.drarezo.im.api.model.ElementLenovoCloud
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.MessageType.SubType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.session.widget.McAudioView
import com.drarezo.session.widget.RichTextView
import com.drarezo.util.FileUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.drarezo.util.TimeUtil
import com.drarezo.widget.McCheckBox
import com.branoro.connect.R
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.glide.target.FileTarget
import com.branoro.model.ImageSizeInfo
import com.branoro.utils.FileUtil

import java.io.File

/**
 * The view type handed to onCreateViewHolder and FavoritesHolder is a layout resource id from
 * getItemViewType, not a small index, and full binds dispatch on that same id.
 */
class FavoritesListAdapter : RecyclerView.Adapter<FavoritesHolder>, Selectable {

    /**
     * Read only by onBindRichTextHolder, which passes its lifecycle to the rich text view's quote
     * recall check.
     */
    private var provider: LifecycleHost
    /**
     * Holds the RecyclerView only between the attach and detach callbacks and is null at all other
     * times.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * The last page given to addData; a null page is stored too, even though it leaves the list
     * unchanged.
     */
    var page: Page? = null
    /**
     * Backing list for every position-based lookup: view type, item id, binding and getItem.
     */
    private var data = ArrayList<Favorite>()
    private var mOnItemClickListener: OnItemClickListener? = null
    private var watcher: KeywordWatcher? = null
    /**
     * Assigning this property directly skips the selection clearing and row notification that
     * enableSelect(Boolean) performs.
     */
    var enableSelect = false
    /**
     * Rows show as checked when their item is in this set, unless selectAll is set. The same
     * instance is passed to onCheckChange, so listeners see later edits to it.
     */
    var selectedSet = HashSet<Favorite>()
        private set
    /**
     * While true, full binds and the enable/select-all payloads show every checkbox as checked
     * whatever the set holds.
     */
    var selectAll = false
        private set

    interface OnItemClickListener {
        fun onItemClick(view: View, holder: FavoritesHolder, item: Favorite)
        fun onItemLongClick(view: View, holder: FavoritesHolder, item: Favorite): Boolean
        fun onItemElementClick(view: View, holder: FavoritesHolder, item: Favorite)
        fun onCheckChange(selectedSet: HashSet<Favorite>)
    }

    /**
     * keyword() is called on every highLight, so a new keyword takes effect only when rows are
     * bound again.
     */
    interface KeywordWatcher {
        fun keyword(): String?
    }

    constructor(provider: LifecycleHost, keywordWatcher: KeywordWatcher?) {
        this.provider = provider
        this.watcher = keywordWatcher
    }

    /**
     * A null keyword becomes an empty string before coloring. The text is set as SPANNABLE so the
     * colored spans survive, and the ellipsis is adjusted afterwards.
     */
    private fun highLight(view: TextView, value: String) {
        view.setText(StringUtils.setKeywordColor(view.context, value, watcher?.keyword() ?: "", com.branoro.wrap.R.color.A06), TextView.BufferType.SPANNABLE)
        StringUtils.setTextViewSpannableEllipsizeEnd(view)
    }

    /**
     * A first page clears and replaces the list and redraws everything. A later page is appended
     * and reported as an insertion: with 20 rows and a 10-item page, notifyItemRangeInserted(20,
     * 10). A null page changes only this.page.
     */
    fun addData(page: Page?) {
        this.page = page
        if (page != null && page.isFirstPage) {
            this.data.clear()
            this.data.addAll(page.list)
            notifyDataSetChanged()
        } else if (page != null && !page.isFirstPage) {
            val size = this.data.size
            this.data.addAll(page.list)
            notifyItemRangeInserted(size, page.list.size)
        }
    }

    /**
     * Finds the item through indexOf, so only the first equal entry is removed, and an item that
     * is absent changes nothing.
     */
    fun removeItem(favorite: Favorite) {
        val index = data.indexOf(favorite)
        if (index >= 0) {
            data.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesHolder = FavoritesHolder(parent, viewType)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun setOnItemClickListener(itemClick: FavoritesListAdapter.OnItemClickListener) {
        this.mOnItemClickListener = itemClick
    }

    /**
     * Type 1 maps many chat subtypes to their own layouts. Type 2 recognizes only share and image,
     * and any other type falls back to the text layout. Unmatched subtypes get the unknown layout,
     * which has no per-kind binder, so only the common fields are filled.
     */
    override fun getItemViewType(position: Int): Int {
        val favorite = data.get(position)

        return when (favorite.favoriteType) {
            1 -> {
                when (favorite.favoriteSubtype) {
                    //文本
                    SubType.MESSAGE_CHAT_COMMON.value -> {
                        R.layout.p_favorites_recycler_item_txt
                    }
                    //语音
                    SubType.MESSAGE_CHAT_AUDIO.value -> {
                        R.layout.p_favorites_recycler_item_audio
                    }
                    //图片
                    SubType.MESSAGE_CHAT_IMAGE.value -> {
                        R.layout.p_favorites_recycler_item_image
                    }
                    //在线文档
                    //秒传文件
                    //本地文件
                    SubType.MESSAGE_CHAT_CLOUD_DISK.value,
                    SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value,
                    SubType.MESSAGE_CHAT_FILE.value -> {
                        R.layout.p_favorites_recycler_item_file
                    }
                    //Wps在线文档
                    SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value -> {
                        R.layout.p_favorites_recycler_item_online_wps
                    }
                    //链接分享
                    SubType.MESSAGE_CHAT_SHARE.value -> {
                        R.layout.p_favorites_recycler_item_link
                    }
                    //合并转发
                    SubType.MESSAGE_CHAT_MERGE.value -> {
                        R.layout.p_favorites_recycler_item_merge
                    }
                    //位置
                    SubType.MESSAGE_CHAT_LOCATION.value -> {
                        R.layout.p_favorites_recycler_item_location
                    }
                    SubType.MESSAGE_CHAT_RICHTEXT.value -> {
                        R.layout.p_favorites_recycler_item_richtext
                    }
                    // Video, sticker, task and card favorites reuse the text layout, so
                    // onBindTextHolder shows their common text.
                    SubType.MESSAGE_CHAT_VIDEO.value -> {
                        R.layout.p_favorites_recycler_item_txt
                    }
                    SubType.MESSAGE_CHAT_STICKER.value -> {
                        R.layout.p_favorites_recycler_item_txt
                    }
                    SubType.MESSAGE_CHAT_COCO_TASK.value -> {
                        R.layout.p_favorites_recycler_item_txt
                    }
                    SubType.MESSAGE_CHAT_CARD.value -> {
                        R.layout.p_favorites_recycler_item_txt
                    }

                    // Bound by onBindLenovoNetDiskHolder.
                    SubType.MESSAGE_CHAT_LENOVO_CLOUD.value -> {
                        R.layout.p_favorites_recycler_item_lenovo_netdisk
                    }

                    else -> R.layout.p_favorites_recycler_item_unknown
                }
            }
            // Type 2 items may carry a non-IMMessage payload, which the image and link binders
            // handle separately.
            2 -> {
                when (favorite.favoriteSubtype) {
                    //链接分享
                    SubType.MESSAGE_CHAT_SHARE.value -> {
                        R.layout.p_favorites_recycler_item_link
                    }
                    //图片
                    SubType.MESSAGE_CHAT_IMAGE.value -> {
                        R.layout.p_favorites_recycler_item_image
                    }
                    else -> R.layout.p_favorites_recycler_item_unknown
                }
            }
            else -> R.layout.p_favorites_recycler_item_txt
        }
    }

    fun getItem(position: Int): Favorite = data.get(position)


    /**
     * The favorite's id widened to Long.
     */
    override fun getItemId(position: Int): Long {
        return data.get(position).id.toLong()
    }

    override fun getItemCount(): Int = data.size

    /**
     * Only the first payload is read, and it must be an Int matching one of the companion
     * constants; an unmatched Int leaves the row untouched. An empty payload list falls through to
     * the full bind.
     */
    override fun onBindViewHolder(holder: FavoritesHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            when (payloads[0] as Int) {
                PAYLOAD_ENABLE_SELECT -> {
                    if (enableSelect) {
                        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).visibility = View.VISIBLE
                        // An item counts as checked when selectAll is set or the item is in
                        // selectedSet.
                        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isChecked = selectAll || selectedSet.contains(data[position])
                    } else {
                        // Leaving selection mode also unchecks the box, so hidden boxes never keep
                        // a stale check.
                        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).visibility = View.GONE
                        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isChecked = false
                    }
                }
                PAYLOAD_SELECT_ALL -> {
                    holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isChecked = if (selectAll) true else selectedSet.contains(data[position])
                }
                // Unlike the other two payloads, this one reads selectedSet alone and ignores
                // selectAll.
                UPDATE_CHECK_STATE -> {
                    holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isChecked = selectedSet.contains(data[position])
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: FavoritesHolder, position: Int) {
        val item = data.get(position)
        // Every layout is expected to contain source, date and checkbox views, because these
        // lookups run for every view type.
        highLight(holder.itemView.findViewById<TextView>(R.id.source), item.sourceName)
        holder.itemView.findViewById<TextView>(R.id.date).text = TimeUtil.transformMessageTimeFor12(holder.itemView.context, item.favoriteTime)

        // In selection mode a row tap is routed to the checkbox click, so the same toggle logic
        // and onCheckChange callback run.
        holder.itemView.setOnClickListener {
            if (!enableSelect) {
                mOnItemClickListener?.onItemClick(it, holder, item)
            } else {
                holder.itemView.findViewById<McCheckBox>(R.id.checkbox).performClick()
            }
        }
        // Always returns true, so the long press is consumed even in selection mode, where the
        // listener is not called.
        holder.itemView.setOnLongClickListener {
            if (!enableSelect) {
                mOnItemClickListener?.onItemLongClick(it, holder, item)
            }
            true
        }

        // Toggles the item captured at bind time and sets the box's checked state by hand before
        // reporting the whole set.
        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).setOnClickListener {
            it as Checkable
            if (selectedSet.contains(item)) {
                selectedSet.remove(item)
                it.isChecked = false
            } else {
                selectedSet.add(item)
                it.isChecked = true
            }
            mOnItemClickListener?.onCheckChange(selectedSet)
        }

        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).visibility = if (enableSelect) View.VISIBLE else View.GONE
        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isChecked = if (selectAll) true else selectedSet.contains(item)

        // The unknown layout has no branch here, so it shows only the fields bound above.
        when (holder.itemViewType) {
            R.layout.p_favorites_recycler_item_audio -> {
                onBindAudioHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_file -> {
                onBindFileHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_image -> {
                onBindImageHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_link -> {
                onBindLinkHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_location -> {
                onBindLocationHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_merge -> {
                onBindMergeHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_online_wps -> {
                onBindOnLineWpsHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_richtext -> {
                onBindRichTextHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_txt -> {
                onBindTextHolder(holder, position, item)
            }
            R.layout.p_favorites_recycler_item_lenovo_netdisk -> {
                onBindLenovoNetDiskHolder(holder, position, item)
            }
        }
    }

    /**
     * Folders hide the size and use the folder icon, while files show the size and pick an icon
     * from the file-name extension. If the file name is null, the icon and name keep their
     * previous content, but the size text is still set from the body.
     */
    private fun onBindLenovoNetDiskHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage
        if (item.favoriteSubtype == SubType.MESSAGE_CHAT_LENOVO_CLOUD.value) {
            val bodyElement = (message.bodyElement as ElementLenovoCloud?)
            bodyElement?.run {
                getFileName()?.let { fileName ->
                    val iconResId = if (isFolderType()) {
                        holder.itemView.findViewById<TextView>(R.id.size).visibility = View.GONE
                        R.drawable.p_lenovo_ic_folder
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.size).visibility = View.VISIBLE
                        FileUtil.getFileIcon(FileUtils.getFileExtension(fileName))
                    }

                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(iconResId)
                    highLight(holder.itemView.findViewById(R.id.name), fileName)
                }
            }

            // Runs whether or not the body has a file name, and becomes null text when the body is
            // null.
            holder.itemView.findViewById<TextView>(R.id.size).text = bodyElement?.getFileSize()
        }
    }

    /**
     * Configures the audio view from the message's file element, then has Glide resolve the
     * message's audio file and deliver it into the view through FileTarget.
     */
    private fun onBindAudioHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val elementFile = ImMessageFileHelper.elementFile(item.serial() as IMMessage)

        holder.itemView.findViewById<McAudioView>(R.id.audio_view).run {
            setDuration(elementFile.duration)
        }

        holder.itemView.findViewById<McAudioView>(R.id.audio_view).run {
            setAudioText(elementFile.text)
        }

        holder.itemView.findViewById<McAudioView>(R.id.audio_view).run {
            isEnabled = false
        }

        holder.itemView.findViewById<McAudioView>(R.id.audio_view).run {
            unBindAudioListener()
        }

        holder.itemView.findViewById<McAudioView>(R.id.audio_view).run {
            // Taps on the audio area are reported as element clicks instead of row clicks.
            setOnClickListener {
                mOnItemClickListener?.onItemElementClick(it, holder, item)
            }
        }

        holder.itemView.findViewById<McAudioView>(R.id.audio_view).run {
            setStopOnDetached(true)
        }

        GlideApp.with(holder.itemView)
                .asFile()
                .load(McUri.toImUri(item.serial() as IMMessage).build())
                .apply(RequestOptions().set(IMUriLoader.MSG, item.serial() as IMMessage))
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(FileTarget(holder.itemView.findViewById<McAudioView>(R.id.audio_view)))

    }

    /**
     * Cloud disk bodies are read as raw JSON, with the name taken from "title". Other file kinds
     * go through the file element, and only online documents swap the size for a creator line and
     * use a fixed icon.
     */
    private fun onBindFileHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage
        if (item.favoriteSubtype == SubType.MESSAGE_CHAT_CLOUD_DISK.value) {
            val jsonObject = (message.bodyElement as JsonObject?)
            // Cleared first because the title may be missing, and a recycled row would otherwise
            // keep the previous size.
            holder.itemView.findViewById<TextView>(R.id.size).text = ""
            GsonHelper.getString(jsonObject, "title")?.let { fileName ->
                holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(com.branoro.wrap.R.drawable.mc_file_netdisk)
                highLight(holder.itemView.findViewById(R.id.name), fileName)
            }
        } else {
            val elementFile = ImMessageFileHelper.elementFile(message)
            elementFile.fName?.let { fileName ->

                var fileIcon = com.branoro.wrap.R.drawable.mc_file_online;

                // A file named "a.docx" gets its icon from the "docx" extension unless it is an
                // online document, which keeps the online icon.
                if (SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value != item.favoriteSubtype) {
                    fileIcon = FileUtil.getFileIcon(FileUtils.getFileExtension(fileName))
                }

                holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(fileIcon)
                highLight(holder.itemView.findViewById<TextView>(R.id.name), fileName)
                holder.itemView.findViewById<TextView>(R.id.size).text =
                        if (SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value == item.favoriteSubtype) {
                    String.format(holder.itemView.context.getString(R.string.mc_create_online_file_format), (message.bodyElement as ElementOnlineDoc?)?.getFromName())
                } else {
                    // Converts the file size in bytes into a readable unit string.
                    FileUtils.byte2FitMemorySize(elementFile.fSize)
                }

            }
        }
    }

    /**
     * A message payload is loaded as a thumbnail: its IM uri gets thum=1, and the message is
     * attached as the MSG option. Any other payload is loaded by its toString() value as the
     * model.
     */
    private fun onBindImageHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        if (item.serial() is IMMessage) {
            GlideApp.with(holder.itemView.context)
                    .load(McUri.toImUri(item.serial() as IMMessage).appendQueryParameter("thum", "1").build())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                    .apply(RequestOptions().set(IMUriLoader.MSG, item.serial() as IMMessage))
                    .centerCrop()
                    .listener(ImImageRequestListener(holder.itemView.findViewById<ImageView>(R.id.icon),
                            R.string.p_session_file_expire_tips,
                            R.string.p_session_file_bucket_error_tips))
                    .into(holder.itemView.findViewById<ImageView>(R.id.icon))
        } else {
            GlideApp.with(holder.itemView.context)
                    .load(item.serial().toString())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                    .centerCrop()
                    .into(holder.itemView.findViewById<ImageView>(R.id.icon))
        }
    }

    /**
     * The share info comes either from a message body or directly from the payload. A missing
     * title shows as empty text, and a null imageUrl leaves the placeholder icon.
     */
    private fun onBindLinkHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val elementShareInfo =
                if (item.serial() is IMMessage) {
                    ((item.serial() as IMMessage).bodyElement as ElementShareInfo?)
                } else {
                    item.serial() as ElementShareInfo?
                }
        highLight(holder.itemView.findViewById<TextView>(R.id.description), elementShareInfo?.title
                ?: "")

        // Tying the request to the icon view scopes it to that view's lifecycle.
        GlideApp.with(holder.itemView.findViewById<ImageView>(R.id.icon))
                .load(elementShareInfo?.imageUrl)
                .placeholder(R.drawable.p_favorites_link_icon)
                .centerCrop()
                .into(holder.itemView.findViewById<ImageView>(R.id.icon))
    }

    /**
     * The body must be non-null here, because the !! throws a NullPointerException otherwise. The
     * icon comes from the file extension and the size from the byte count.
     */
    private fun onBindOnLineWpsHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage
        if (item.favoriteSubtype == SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value) {
            (message.bodyElement as ElementOnlineWps?)!!.run {
                getFileName()?.let { fileName ->
                    val iconResId = FileUtil.getFileIcon(FileUtils.getFileExtension(fileName))
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(iconResId)
                    highLight(holder.itemView.findViewById<TextView>(R.id.name), fileName)
                    holder.itemView.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(getFileSize().toLong())
                }
            }
        }
    }

    private fun onBindLocationHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        // Shows the location description, or null text when the body is missing.
        holder.itemView.findViewById<TextView>(R.id.name).text = ((item.serial() as IMMessage).bodyElement as ElementLocation?)?.getDesc()
    }

    /**
     * If the first merged message is an image, its thumbnail fills the icon and text lines start
     * from the second message. Otherwise the icon is hidden and lines start from the first
     * message. Container child 0 is never used as a text line.
     */
    private fun onBindMergeHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage

        (message.bodyElement as ElementMergeMsg?)?.run {
            var hasImg = 0
            if (size > 0) {
                if (get(0).getMessageSubType() == SubType.MESSAGE_CHAT_IMAGE) {
                    hasImg = 1
                    holder.itemView.findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
                    GlideApp.with(holder.itemView.context)
                            .load(McUri.toImUri(get(0)).appendQueryParameter("thum", "1").build())
                            .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                            .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                            .apply(RequestOptions().set(IMUriLoader.MSG, get(0)))
                            .centerCrop()
                            .listener(ImImageRequestListener(holder.itemView.findViewById<ImageView>(R.id.icon),
                                    R.string.p_session_file_expire_tips,
                                    R.string.p_session_file_bucket_error_tips))
                            .into(holder.itemView.findViewById<ImageView>(R.id.icon))
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.icon).visibility = View.GONE
                }

                val container = holder.itemView.findViewById<ConstraintLayout>(R.id.container) as ViewGroup

                // With 2 merged messages, the first being text, and 4 container children: hasImg
                // is 0, available is min(2, 3) = 2, and the loop runs i = 0..2. Children 1 and 2
                // show messages 0 and 1, and child 3 is hidden.
                val avaibleCount = Math.min(this.size, hasImg + container.childCount - 1)

                // With an image and 4 children, i runs 1..3 and reads children 1..3 directly,
                // showing messages 1..3 as far as size allows.
                for (i in hasImg until hasImg + container.childCount - 1) {

                    var tv = if (hasImg == 1) {
                        container.getChildAt(i) as TextView
                    } else {
                        container.getChildAt(i + 1) as TextView
                    }

                    if (i < avaibleCount) {
                        tv.visibility = View.VISIBLE
                        // The sender name arrives asynchronously. canSetText(false) stops the
                        // helper from writing the name, so the callback writes "name:text" itself.
                        UserHelper.DisplayBuilder.create().textView(tv).uid(get(i).getFId())
                                .appKey(get(i).getfApp()).canSetText(false).callback(object : UserHelper.Callback() {
                                    override fun onSuccess(name: String) {

                                        var tvText: String
                                        // Rich text messages use the shorter getCommonText
                                        // overload, and every other kind passes true.
                                        if (get(i).getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                                            tvText = name + ":" + ChatMessageHelper.getCommonText(holder.itemView.context, get(i))
                                        } else {
                                            tvText = name + ":" + ChatMessageHelper.getCommonText(holder.itemView.context, get(i), true)
                                        }
                                        tv.text = tvText
                                    }

                                }).show()
                    } else {
                        tv.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Shows the message as a horizontal rich text of at most three lines with square thumbnails,
     * then checks quote recall against the host lifecycle.
     */
    private fun onBindRichTextHolder(holder: FavoritesHolder, position: Int, item: Favorite) {

        val message = item.serial() as IMMessage

        val rtv = holder.itemView.findViewById<RichTextView>(R.id.rich_text)
        // configure the view only once; the tag marks it as done
        if ((rtv.tag ?: false) == false) {
            // 50dp converted to pixels gives the width and height of each image slot.
            val widthAndHeight = SizeUtils.dp2px(holder.itemView.context, 50F)
            rtv.run {
                orientation = LinearLayout.HORIZONTAL
                setTransformation(CenterCrop())
                setImageSizeInfo(ImageSizeInfo(widthAndHeight, widthAndHeight))
                setMaxTextLine(3)
                setEnableAutoLink(false)
                setIgnoreQuote(true)
            }

            // A transparent drawable is used only to leave a 10dp gap between the view's children.
            val mDivider = ShapeDrawable()
            mDivider.paint.color = Color.TRANSPARENT
            // Size given to ShapeDrawable is in fact the intrisic size of the drawable.
            mDivider.intrinsicWidth = SizeUtils.dp2px(rtv.context, 10F)
            // The divider is square, so the gap is the same whichever way it is measured.
            mDivider.intrinsicHeight = mDivider.intrinsicWidth
            rtv.dividerDrawable = mDivider
            rtv.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            rtv.setTextColor(Color.BLACK)
            rtv.setLinkTextColor(ContextCompat.getColor(rtv.context, com.branoro.wrap.R.color.A06))
            rtv.tag = true
        }

        // Rendering runs on every bind, while the configuration block above runs only on the first
        // bind of this view.
        rtv.render(message)
        rtv.checkQuoteRecall(provider.getLifecycle(), true)

    }

    private fun onBindTextHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        // Fills the description with the message's common text, with the keyword highlighted.
        highLight(holder.itemView.findViewById(R.id.description), ChatMessageHelper.getCommonText(holder.itemView.context, item.serial() as IMMessage))
    }

    /**
     * Does nothing when the mode is unchanged. Any change clears the selection and pushes
     * PAYLOAD_ENABLE_SELECT so rows show or hide their boxes.
     */
    override fun enableSelect(enable: Boolean) {
        if (enableSelect != enable) {
            this.enableSelect = enable
            selectedSet.clear()
            notifyVisibleItemRangeChanged(PAYLOAD_ENABLE_SELECT)
        }
    }

    /**
     * Turning it on copies every loaded item into selectedSet, and turning it off empties the set.
     * Passing notify = false updates state without touching rows. Repeating the current value does
     * nothing.
     */
    fun setSelectAll(selectAll: Boolean, notify: Boolean = true) {
        if (this.selectAll != selectAll) {
            this.selectAll = selectAll
            if (!selectAll) {
                selectedSet.clear()
            } else {
                selectedSet.addAll(data)
            }
            if (notify) {
                notifyVisibleItemRangeChanged(PAYLOAD_SELECT_ALL)
            }
        }
    }

    /**
     * Re-syncs every row's checkbox from selectedSet, then reports the set to the listener if one
     * is set.
     */
    fun notifyAllCheckState() {
        notifyItemRangeChanged(0, itemCount, UPDATE_CHECK_STATE)
        mOnItemClickListener?.let { mOnItemClickListener?.onCheckChange(selectedSet) }
    }

    /**
     * Notifies the full range from 0 to itemCount with the payload. RecyclerView applies it to
     * bound rows and binds the others normally later.
     */
    private fun notifyVisibleItemRangeChanged(payload: Int) {
        notifyItemRangeChanged(0, itemCount, payload)
    }

    /**
     * These values are matched in the payload overload of onBindViewHolder, so each must stay
     * distinct.
     */
    companion object {
        const val PAYLOAD_ENABLE_SELECT = 0
        const val PAYLOAD_SELECT_ALL = 1
        const val UPDATE_CHECK_STATE = 2
    }
}
