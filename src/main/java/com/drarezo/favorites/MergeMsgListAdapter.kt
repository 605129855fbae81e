/*
 * Shows a list of IM messages, such as the items of a merged forward, as favorites-style rows with
 * one layout per message kind. Messages are appended through setData and kept in their list order.
 * getItemViewType turns each message into a view type, recalled ones included. onCreateViewHolder
 * maps that type to a layout, and onBindViewHolder fills the shared sender, date and click parts
 * before filling the body for each subtype. Media is loaded through GlideApp with the message
 * attached under IMUriLoader.MSG, and row clicks go to the optional OnItemClickListener.
 */
package com.drarezo.favorites

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.drarezo.UserHelper
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.FileState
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
import com.branoro.connect.R
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.listener.ImUriRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.glide.target.FileTarget
import com.branoro.model.ImageSizeInfo
import com.branoro.utils.FileUtil

import com.drarezo.im.api.utils.GsonHelper

import java.io.File

class MergeMsgListAdapter : RecyclerView.Adapter<MergeMsgHolder>() {
    /**
     * Optional row-click receiver; while it is null, row clicks do nothing because the call is
     * made with a safe call.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Backing list for every row; position N in the RecyclerView is element N here, so
     * getItemViewType and onBindViewHolder read the same message for a position.
     */
    private val data : ArrayList<IMMessage> = ArrayList()

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The view type is the raw subtype number, so each subtype gets its own holder pool. A
     * recalled message is reported as MESSAGE_CHAT_COMMON whatever its real subtype, so it is
     * inflated with the text layout that holds the description view used for the recalled notice.
     */
    override fun getItemViewType(position: Int): Int {
        val message = data[position]
        return if (message.isRecalled) SubType.MESSAGE_CHAT_COMMON.value else message.subType
    }

    /**
     * Appends to what is already held rather than replacing it; calling this twice with the same
     * three messages gives six rows. Then every row is redrawn through notifyDataSetChanged.
     */
    fun setData(msgList: List<IMMessage>) {
        data.addAll(msgList)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    /**
     * Picks the layout for a view type; the unknown layout stays the default for any subtype not
     * listed below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MergeMsgHolder {
        var layoutId = R.layout.p_favorites_recycler_item_unknown
        if (viewType == SubType.MESSAGE_CHAT_COMMON.value || viewType == SubType.MESSAGE_CHAT_TRANSFER_AUDIO.value) {
            //文本消息，或语音转的文本
            layoutId = R.layout.p_favorites_recycler_item_txt
        } else if (viewType == SubType.MESSAGE_CHAT_AUDIO.value) {
            //语音消息
            layoutId = R.layout.p_favorites_recycler_item_audio
        } else if (viewType == SubType.MESSAGE_CHAT_IMAGE.value) {
            //图片消息
            layoutId = R.layout.p_favorites_recycler_item_image
        } else if (viewType == SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value || viewType == SubType.MESSAGE_CHAT_CLOUD_DISK.value || viewType == SubType.MESSAGE_CHAT_FILE.value) {
            //在线文档、云盘消息、文件消息
            layoutId = R.layout.p_favorites_recycler_item_file
        } else if (viewType == SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value) {
            //WPS在线文档
            layoutId = R.layout.p_favorites_recycler_item_online_wps
        } else if (viewType == SubType.MESSAGE_CHAT_SHARE.value) {
            //分享消息
            layoutId = R.layout.p_favorites_recycler_item_link
        } else if (viewType == SubType.MESSAGE_CHAT_LOCATION.value) {
            //位置消息
            layoutId = R.layout.p_favorites_recycler_item_location
        } else if (viewType == SubType.MESSAGE_CHAT_RICHTEXT.value) {
            //富文本
            layoutId = R.layout.p_favorites_recycler_item_richtext
        } else if (viewType == SubType.MESSAGE_CHAT_MERGE.value) {
            //合并转发
            layoutId = R.layout.p_favorites_recycler_item_merge
        } else if (viewType == SubType.MESSAGE_CHAT_VIDEO.value) {
            //小视频
            layoutId = R.layout.p_favorites_recycler_item_txt
        }
        // Video messages and audio-to-text messages share the text layout; when bound they both
        // fall to the else branch, which writes a summary text into the description view.
        return MergeMsgHolder(parent, layoutId)
    }

    /**
     * Binds the parts every row has before branching on the subtype. Because holders are recycled,
     * each branch sets only the views of its own layout.
     */
    override fun onBindViewHolder(holder: MergeMsgHolder, position: Int) {
        val msg = data[position]
        // Resolves the sender from uid and app key and writes the name into the source view.
        UserHelper.DisplayBuilder.create()
                .uid(msg.fId)
                .appKey(msg.getfApp())
                .textView(holder.itemView.findViewById<TextView>(R.id.source))
                .show()
        // Shows the message time as month, day, hour and minute.
        holder.itemView.findViewById<TextView>(R.id.date).text = TimeUtil.formatDateMDHM(msg.millisTimestamp)
        // The listener is set again on each bind so the lambda captures the message now at this
        // position, not the one a recycled holder showed before.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder,msg)
        }
        // Recalled rows get the recalled notice and skip all subtype binding; sender, date and
        // click were already set above.
        if (msg.isRecalled) {
            holder.itemView.findViewById<TextView>(R.id.description).setText(R.string.p_session_msg_recalled)
            return
        }

        // Branches on the enum subtype; types without a case, such as video or audio-to-text, use
        // the summary text in the else branch.
        when (msg.messageSubType) {
            //文本消息
            SubType.MESSAGE_CHAT_COMMON -> {
                holder.itemView.findViewById<TextView>(R.id.description).text = msg.body
            }
            //语音消息
            SubType.MESSAGE_CHAT_AUDIO -> {
                // Duration and transcript come from the file element; the view is disabled, so the
                // row only displays the clip.
                val audioElement = ImMessageFileHelper.elementFile(msg)
                holder.itemView.findViewById<McAudioView>(R.id.audio_view).duration = audioElement.duration
                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setAudioText(audioElement.text)
                holder.itemView.findViewById<McAudioView>(R.id.audio_view).isEnabled = false
                // Loads the audio as a File through the IM URI; the listener turns each outcome
                // into a FileState on the audio view.
                val builder = GlideApp.with(holder.itemView)
                        .asFile()
                        .load(McUri.toImUri(msg).build())
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .listener(object : ImUriRequestListener<File>() {
                            // Bucket and expiry errors also set the description text to black; the
                            // generic file error below leaves the color alone.
                            override fun onBucketIdError(model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setDescriptionTextColor(Color.BLACK)
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR_BUCKET)
                                return true
                            }

                            override fun onExpire(model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setDescriptionTextColor(Color.BLACK)
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR_EXPIRE)
                                return true
                            }

                            override fun onFileError(errorCode: Int, model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR)
                                return true
                            }

                            // Returning true marks the resource as handled here, so by Glide's
                            // RequestListener contract the FileTarget is not handed the file from
                            // this path; only the DONE state is set.
                            override fun onResourceReady(resource: File, model: Any, target: Target<File>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.DONE)
                                return true
                            }
                        })
                builder.into(FileTarget(holder.itemView.findViewById<McAudioView>(R.id.audio_view)))
            }

            //图片消息
            SubType.MESSAGE_CHAT_IMAGE -> {
                // Width 0 together with wrap-content height and adjustViewBounds lets the image
                // size itself from its aspect ratio inside the constraints.
                holder.itemView.findViewById<ImageView>(R.id.icon).layoutParams = holder.itemView.findViewById<ImageView>(R.id.icon).layoutParams.apply {
                    //自适应
                    width = 0
                    height = RecyclerView.LayoutParams.WRAP_CONTENT
                }
                // Caps the thumbnail height at 200dp converted to pixels for this screen's
                // density.
                holder.itemView.findViewById<ImageView>(R.id.icon).maxHeight = SizeUtils.dp2px(holder.itemView.context, 200f) //最多200dp
                holder.itemView.findViewById<ImageView>(R.id.icon).adjustViewBounds = true //? 配合width=0&height=wrap_content
                (GlideApp.with(holder.itemView.context)
                        .load(McUri.toImUri(msg).appendQueryParameter("thum", "1").build())
                        .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                        .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .centerCrop() /** ImageView.ScaleType.CENTER_CROP*/
                        .listener(ImImageRequestListener<Drawable>(holder.itemView.findViewById<ImageView>(R.id.icon), R.string.p_session_file_expire_tips, R.string.p_session_file_bucket_error_tips))
                        .into(holder.itemView.findViewById<ImageView>(R.id.icon)))
            }
            //文件消息
            SubType.MESSAGE_CHAT_FILE -> {
                // Name, icon and size are set only when the file name is not null; otherwise the
                // recycled views keep whatever they held.
                val fileElement = ImMessageFileHelper.elementFile(msg)
                fileElement.fName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById<TextView>(R.id.name))
                }
                fileElement.fName?.let {
                    // The icon is picked from the extension of the file name.
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(it))) //根据文件后缀名显示图标
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                    // Turns the byte count into a readable memory size string.
                    holder.itemView.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(fileElement.fSize)
                }
            }
            //云盘消息
            SubType.MESSAGE_CHAT_CLOUD_DISK -> {
                // The title is read from the JSON body; if it is missing, the icon and name are
                // not touched.
                GsonHelper.getString((msg.bodyElement as JsonObject?), "title")?.let {
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(com.branoro.wrap.R.drawable.mc_file_netdisk)
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                }
            }
            //在线文档
            SubType.MESSAGE_CHAT_ONLINE_DOCUMENT -> {
                // The icon and name are set only when the element has a name. The size view is
                // always set, with a creator line built from the document body's fromName.
                ImMessageFileHelper.elementFile(msg).fName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById<TextView>(R.id.name))
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(com.branoro.wrap.R.drawable.mc_file_online)
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                }
                holder.itemView.findViewById<TextView>(R.id.size).text = String.format(
                        holder.itemView.context.getString(R.string.mc_create_online_file_format),
                        (msg.bodyElement as ElementOnlineDoc?)?.fromName)
            }
            //在线Wps文档
            SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT -> {
                // The non-null assertion means this subtype needs an ElementOnlineWps body; a null
                // body throws here.
                val elementObj = (msg.bodyElement as ElementOnlineWps?)!!
                elementObj.fileName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById<TextView>(R.id.name))
                }
                elementObj.fileName?.let {
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(it))) //根据文件后缀名显示图标
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                    // The size view shows the WPS file size and is only set when a file name is
                    // present.
                    holder.itemView.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(elementObj.fileSize)
                }
            }
            //分享消息
            SubType.MESSAGE_CHAT_SHARE -> {
                (GlideApp.with(holder.itemView.context)
                        .load((msg.bodyElement as ElementShareInfo?)?.imageUrl)
                        .placeholder(R.drawable.p_favorites_link_icon)
                        .error(R.drawable.p_favorites_link_icon)
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .centerCrop() /** ImageView.ScaleType.CENTER_CROP*/
                        .into(holder.itemView.findViewById<ImageView>(R.id.icon)))

                // The share title goes into the description view; a null body gives null text.
                holder.itemView.findViewById<TextView>(R.id.description).text = (msg.bodyElement as ElementShareInfo?)?.title

            }
            //位置消息
            SubType.MESSAGE_CHAT_LOCATION -> {
                // The location description fills the name view.
                holder.itemView.findViewById<TextView>(R.id.name).text = (msg.bodyElement as ElementLocation?)?.desc
            }
            //富文本
            SubType.MESSAGE_CHAT_RICHTEXT -> {
                // The tag is used as a one-time setup flag, so a recycled RichTextView is
                // configured only once; render runs on every bind.
                holder.itemView.findViewById<RichTextView>(R.id.rich_text).apply {
                    val hasSetup = this.tag ?: false
                    if (hasSetup == false) {
                        // Images are fixed at 50dp square, cropped to the center.
                        val imageWith = SizeUtils.dp2px(holder.itemView.context, 50f)
                        this.orientation = LinearLayout.HORIZONTAL
                        this.transformation = CenterCrop() // 图片居中裁剪
                        this.setImageSizeInfo(ImageSizeInfo(imageWith, imageWith))//图片大小
                        this.maxTextLine = 3 //正文最多3行
                        this.enableAutoLink = false
                        // A transparent 10dp square drawable shown only between children adds
                        // spacing between the rich-text parts.
                        this.setDividerDrawable(ShapeDrawable().apply {
                            paint.color = Color.TRANSPARENT
                            intrinsicWidth = SizeUtils.dp2px(context, 10f)
                            intrinsicHeight = intrinsicWidth
                        })
                        this.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                        this.setTextColor(Color.BLACK)
                        this.setLinkTextColor(ContextCompat.getColor(context, com.branoro.wrap.R.color.A06))
                        // Marking the view as set up makes later binds see true and skip this
                        // block.
                        this.tag = true
                    }
                }.render(msg)
            }
            //合并转发
            SubType.MESSAGE_CHAT_MERGE -> {
                // Merge rows hide the icon and put a framed background on the container.
                holder.itemView.findViewById<ImageView>(R.id.icon).visibility = View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.container).setBackgroundResource(R.drawable.p_favorites_recycler_item_container_bg)
                // Only a non-empty merge element fills the preview lines; with none, the container
                // children are left as they are.
                val mergeMsgElement = (msg.bodyElement as ElementMergeMsg?)
                if (mergeMsgElement != null && mergeMsgElement.size > 0) {
                    val frameLayout = holder.itemView.findViewById<ConstraintLayout>(R.id.container)
                    // the first child is not a name line, so text views start at index 1
                    for (i in 1 until frameLayout.childCount) {
                        // Every container child after the first is cast to TextView, so the merge
                        // layout must hold only TextViews past index 0.
                        val view = frameLayout.getChildAt(i) as TextView
                        val index = i - 1
                        if (index < mergeMsgElement.size) {
                            view.visibility = View.VISIBLE
                            // canSetText(false) keeps the helper from writing the bare name; the
                            // callback writes the name, a colon and that message's summary text
                            // once the name resolves.
                            UserHelper.DisplayBuilder.create()
                                    .textView(view)
                                    .canSetText(false)
                                    .uid((mergeMsgElement.get(index) as IMMessage).fId)
                                    .appKey(mergeMsgElement.get(index).getfApp())
                                    .callback(object : UserHelper.Callback() {
                                        override fun onSuccess(name: String) {
                                            view.text = name + ":" + ChatMessageHelper.getCommonText(frameLayout.context, mergeMsgElement.get(index))
                                        }
                                    }).show()

                        } else {
                            view.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                // Fallback for other subtypes: a short summary of the message goes into the
                // description view.
                holder.itemView.findViewById<TextView>(R.id.description).text = ChatMessageHelper.getCommonText(holder.itemView.context, msg)
            }
        }

    }

    /**
     * Callback for row taps, given the tapped holder and the message bound to it at the time of
     * the tap.
     */
    interface OnItemClickListener {
        fun onItemClick(holder : MergeMsgHolder,msg:IMMessage)
    }

}
