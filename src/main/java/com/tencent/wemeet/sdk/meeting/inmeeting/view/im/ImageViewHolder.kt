/*
 * Renders one image chat message, choosing among four image sources in priority order: the
 * sender's local original file, a downloaded local thumbnail, a remote thumbnail fetched with
 * Glide, or a damaged-image placeholder. Clicks on the image go to the ISelectListener stored by
 * setOnSelectListener. The click lambdas read mListener and imageInfo only when tapped, so the
 * listener may be set before or after setImage, and taps always see the most recently bound image.
 * Send progress and status come later through updateImageProgress and updateMessageStatus, which
 * toggle the mask, progress overlay and failed icon.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ISelectListener
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatImageUtil.STATE_DOWNLOADED
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatImageUtil.loadLocalImage
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatImageUtil.scaleImageToFixSize
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatImageUtil.setParamOnFail

internal class ImageViewHolder(
    val context: Context,
    itemView: View,
    longClickListener: View.OnLongClickListener? = null,
    clickListener: View.OnClickListener? = null
) : ImBinadableViewHolder(itemView, longClickListener, clickListener) {

    private val msgImage = itemView.findViewById<MaskImageView>(R.id.iv_msg_image)

    private val msgSendFailed = itemView.findViewById<ImageView>(R.id.iv_send_failed)

    private val layoutProgress = itemView.findViewById<LinearLayout>(R.id.layoutProgress)

    private val tvProgress = itemView.findViewById<TextView>(R.id.tvProgress)

    /**
     * Null until setOnSelectListener is called; taps before then do nothing because of the safe
     * call.
     */
    private var mListener: ISelectListener? = null

    /**
     * Assigned only by setImage, so any tap handler or status update that reads it must come after
     * the first bind.
     */
    private lateinit var imageInfo: ImageInfo

    override fun setImage(list: ArrayList<ImageInfo>, tag: Any?) {
        // Only the first entry is used, and an empty list throws here before any view is touched.
        imageInfo = list[0]

        //发送图片优先加载本地图片
        when {
            // The sender branch is the only one that wires msgSendFailed's click and sets the mask
            // colour, since only the sender's own message can fail to send.
            imageInfo.isSender && imageInfo.sendOrigPath.isNotEmpty() -> {
                msgImage.setMaskColor(
                    ContextCompat.getColor(context, R.color.wm_black_trans60)
                )

                msgImage.setOnLongClickListener(longClickListener)
                msgImage.tag = tag
                msgSendFailed.setOnClickListener(clickListener)
                msgSendFailed.tag = tag
                loadLocalImage(
                    context,
                    msgImage,
                    imageInfo.sendOrigPath,
                    imageInfo.origWidth,
                    imageInfo.origHeight
                )

                msgImage.setOnClickListener {
                    mListener?.onSelect(imageInfo)
                }

            }

            // Needs both the downloaded state and a non-empty path; a downloaded status with an
            // empty path falls through to the remote or placeholder branch.
            imageInfo.run { thumbDownloadStatus == STATE_DOWNLOADED && thumbPath.isNotEmpty() } -> {

                layoutProgress.visibility = View.GONE
                msgImage.setOnLongClickListener(longClickListener)
                msgImage.tag = tag
                loadLocalImage(
                    context,
                    msgImage,
                    imageInfo.thumbPath,
                    imageInfo.thumbWidth,
                    imageInfo.thumbHeight
                )

                msgImage.setOnClickListener {
                    mListener?.onSelect(imageInfo)
                }
            }

            // The progress overlay shows without its percentage text, and the click is cleared, so
            // the image cannot be opened until Glide reports success or failure.
            imageInfo.thumbUrl.isNotEmpty() -> {
                layoutProgress.visibility = View.VISIBLE
                tvProgress.visibility = View.GONE
                msgImage.setOnClickListener(null)

                msgImage.setOnLongClickListener(longClickListener)
                msgImage.tag = tag
                val glide = Glide.with(context)
                glide.load(imageInfo.thumbUrl)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            glideException: GlideException?,
                            `object`: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On failure the refresh drawable replaces the image, and a tap calls
                            // onSelect with false as the second argument, unlike every other
                            // branch.
                            layoutProgress.visibility = View.GONE
                            msgImage.setImageResource(R.drawable.wm_ic_thumb_refresh)
                            ChatImageUtil.setParamOnFail(msgImage)
                            msgImage.setOnClickListener {
                                mListener?.onSelect(imageInfo, false)
                            }
                            // Returning true tells Glide the failure is handled, so it does not
                            // put its own error drawable on the target over the refresh icon set
                            // above.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            o: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            layoutProgress.visibility = View.GONE
                            // Sizes the view from the thumbnail dimensions carried in imageInfo,
                            // not from the drawable's own size.
                            scaleImageToFixSize(
                                msgImage,
                                imageInfo.thumbWidth,
                                imageInfo.thumbHeight
                            )
                            msgImage.setOnClickListener {
                                mListener?.onSelect(imageInfo)
                            }
                            // Returning false lets Glide go on and set the drawable into msgImage.
                            return false
                        }
                    })
                    .into(msgImage)
            }
            else -> {
                // No usable path or URL: long-press still works but taps are cleared, so the
                // damaged placeholder opens nothing.
                msgImage.setOnLongClickListener(longClickListener)
                msgImage.tag = tag
                layoutProgress.visibility = View.GONE
                msgImage.setOnClickListener(null)
                msgImage.setImageResource(R.drawable.wm_ic_thumb_damaged)
                setParamOnFail(msgImage)
            }
        }

        // Runs after every branch, so a received image never keeps a mask from an earlier bind of
        // this view.
        if (!imageInfo.isSender) {
            msgImage.dismissMask()
        }
    }

    fun setOnSelectListener(listener: ISelectListener) {
        mListener = listener
    }

    override fun updateImageProgress(process: Double) {
        // The fraction is scaled and truncated, e.g. 0.375 becomes 37.5, then 37, shown as "37%".
        tvProgress.text = "${(process * 100).toInt()}%"
    }

    override fun updateMessageStatus(sendStatus: Int, isSelf: Boolean) {
        // For received messages status is ignored: the mask and failed icon are hidden and any
        // other status value leaves the views unchanged.
        if (!isSelf) {
            msgImage.dismissMask()
            msgSendFailed.visibility = View.GONE
            return
        }
        when (sendStatus) {
            // Status 2 clears the mask, background, progress overlay and failed icon.
            2 -> {
                msgImage.dismissMask()
                msgImage.setBackgroundColor(Color.TRANSPARENT)
                layoutProgress.visibility = View.GONE
                tvProgress.visibility = View.GONE
                msgSendFailed.visibility = View.GONE
            }
            // Status 1 is the only case that shows the mask together with the progress overlay and
            // its percentage text.
            1 -> {
                msgImage.showMask()
                layoutProgress.visibility = View.VISIBLE
                tvProgress.visibility = View.VISIBLE
                msgSendFailed.visibility = View.GONE
            }
            // Status 3 clears the mask and progress like status 2 but shows msgSendFailed, whose
            // click was wired in setImage's sender branch.
            3 -> {
                msgImage.dismissMask()
                msgImage.setBackgroundColor(Color.TRANSPARENT)
                layoutProgress.visibility = View.GONE
                tvProgress.visibility = View.GONE
                msgSendFailed.visibility = View.VISIBLE
            }
        }
    }
}
