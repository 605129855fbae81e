/*
 * Displays a video message's thumbnail, size text and progress button, and can download or cancel
 * its file. setMessage binds the message and starts two Glide loads: one for the file state into
 * MessageTarget and one for the thumbnail. download starts a transfer for the bound message, and
 * pause cancels it. A single VideoViewListener, registered with TransferListeners by download or
 * setIsSender, filters transfer callbacks for this view. setProcess switches the text, button
 * visibility and mask for each state. On ON_DESTROY of a lifecycle-owning context, the transfer is
 * cancelled and the listener removed.
 */
package com.drarezo.session.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.drarezo.im.api.manager.needRead
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.FileState
import com.branoro.connect.R
import com.branoro.connect.R.ViewIds
import com.branoro.glide.GlideApp
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferListener
import com.branoro.widget.VideoProgressButton
import com.branoro.widget.VideoProgressButton.State

import app.util.transfer.MessageTransfers
import app.util.transfer.TransferListeners

import kotlin.jvm.JvmOverloads

class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Half-transparent black layer that setProcess and showMask set as the thumbnail wrapper's
     * foreground.
     */
    val mForeground: ColorDrawable = ColorDrawable(Color.parseColor("#80000000"))
    /**
     * Changes setProcess: during progress a sender gets the mask and a hidden button, while a
     * receiver keeps the button visible.
     */
    var mIsSender: Boolean = false
    /**
     * Message currently bound. download and pause do nothing while it is null, and
     * VideoViewListener rejects requests tagged with a different message.
     */
    var mMsg: IMMessage? = null
    /**
     * Kept as one instance so that the contains checks and the removal in onDestroy act on the
     * same registration.
     */
    val mListener: TransferListener

    init {
        View.inflate(context, R.layout.p_session_layout_video_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoView, defStyleAttr, 0)
        // Attribute index 0, default 2. A value of 1 maps to start, 4 maps to end, and 2 or any
        // other value maps to centre.
        val durationGravity = typedArray.getInt(0, 2)
        val textView = findViewById<TextView>(ViewIds.size)
        textView.gravity = when (durationGravity) {
            1 -> {
                Gravity.START or Gravity.CENTER_VERTICAL
            }
            2 -> {
                Gravity.CENTER
            }
            4 -> {
                Gravity.END or Gravity.CENTER_VERTICAL
            }
            else -> {
                Gravity.CENTER
            }
        }
        typedArray.recycle()
        findViewById<ImageView>(ViewIds.thumbnail).isClickable = false
        mListener = VideoViewListener(this)
        // Only a LifecycleOwner context delivers ON_DESTROY to onDestroy; with any other context
        // nothing here calls it.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    fun download() {
        val msg = mMsg ?: return
        // Both download and setIsSender add the listener, so this check keeps it registered only
        // once.
        if (!TransferListeners.instance.contains(mListener)) {
            TransferListeners.instance.add(mListener)
        }
        // The URL must equal the MessageTransfers.downloadUrl value that VideoViewListener
        // compares against, or its callbacks are dropped.
        val request = Transfer.newMessageRequestBuilder(msg, MessageTransfers.downloadUrl(msg)).build()
        Transfer.startTransfer(request)
    }

    /**
     * Like isFileExpire, this is true only when the thumbnail's tag under that key is the Boolean
     * true; a missing tag gives false.
     */
    fun isFileBucketError(): Boolean {
        return findViewById<ImageView>(ViewIds.thumbnail).getTag(ViewIds.file_bucket_error) == true
    }

    fun isFileExpire(): Boolean {
        return findViewById<ImageView>(ViewIds.thumbnail).getTag(ViewIds.file_expire) == true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels the bound message's transfer first, then stops receiving transfer callbacks.
        pause()
        TransferListeners.instance.remove(mListener)
    }

    fun pause() {
        mMsg?.let { Transfer.cancelTransfer(it) }
    }

    fun setDurationGravity(gravity: Int) {
        val textView = findViewById<TextView>(ViewIds.size)
        textView.gravity = gravity
    }

    fun setIsSender(isSender: Boolean) {
        mIsSender = isSender
        if (!TransferListeners.instance.contains(mListener)) {
            TransferListeners.instance.add(mListener)
        }
    }

    fun setMessage(message: IMMessage) {
        mMsg = message
        // The file state is loaded with disk and memory caching off, so each bind reads it fresh.
        // It is delivered to MessageTarget together with the progress button.
        GlideApp.with(context)
                .`as`(FileState::class.java)
                .load(McUri.toGetFileStateUri(message))
                .apply(RequestOptions().set(IMUriLoader.MSG, message))
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(MessageTarget(this, message, findViewById(ViewIds.progress_btn)))
        // When needRead is true, only a fixed background is shown and no thumbnail is requested.
        if (needRead(message)) {
            findViewById<ImageView>(ViewIds.thumbnail).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.p_session_mixin_image_background))
        } else {
            // The thumbnail listener receives the thumbnail view plus the file-expire and
            // bucket-error tip strings.
            GlideApp.with(context)
                    .load(McUri.toImUri(message).build())
                    .apply(RequestOptions().set(IMUriLoader.MSG, message))
                    .placeholder(com.branoro.wrap.R.drawable.wrap_default_image_placeholder)
                    .error(R.drawable.wrap_default_image_load_failed)
                    .centerCrop()
                    .listener(ImImageRequestListener(findViewById<ImageView>(ViewIds.thumbnail), R.string.p_session_file_expire_tips, R.string.p_session_file_bucket_error_tips))
                    .into(findViewById<ImageView>(ViewIds.thumbnail))
        }
    }

    /**
     * START shows the size text and clears the mask. PROGRESS shows the percentage. Any other
     * state restores the size text; for a sender it also shows the button, clears the mask on
     * COMPLETE and sets it on ERROR. A receiver's mask is left untouched except in START.
     */
    fun setProcess(state: State, @FloatRange(from = 0.0, to = 1.0) process: Float) {
        val videoProgressButton = findViewById<VideoProgressButton>(ViewIds.progress_btn)
        videoProgressButton.state = state
        if (state === State.START) {
            findViewById<TextView>(ViewIds.size).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.process_tv).visibility = View.GONE
            findViewById<FrameLayout>(ViewIds.thumbnail_wrapper).foreground = null
        } else if (state === State.PROGRESS) {
            // Truncates: a process of 0.456 gives 45.6, shown as 45%.
            findViewById<TextView>(ViewIds.process_tv).text = "${(process * 100).toInt()}%"
            findViewById<VideoProgressButton>(ViewIds.progress_btn).setProcess(process)
            findViewById<TextView>(ViewIds.process_tv).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.size).visibility = View.GONE
            if (mIsSender) {
                findViewById<FrameLayout>(ViewIds.thumbnail_wrapper).foreground = mForeground
                findViewById<VideoProgressButton>(ViewIds.progress_btn).visibility = View.GONE
            } else {
                findViewById<VideoProgressButton>(ViewIds.progress_btn).visibility = View.VISIBLE
            }
        } else {
            if (mIsSender) {
                findViewById<VideoProgressButton>(ViewIds.progress_btn).visibility = View.VISIBLE
            }
            if (state === State.COMPLETE) {
                if (mIsSender) {
                    findViewById<FrameLayout>(ViewIds.thumbnail_wrapper).foreground = null
                }
            } else if (state === State.ERROR) {
                if (mIsSender) {
                    findViewById<FrameLayout>(ViewIds.thumbnail_wrapper).foreground = mForeground
                }
            }
            findViewById<TextView>(ViewIds.process_tv).visibility = View.GONE
            findViewById<TextView>(ViewIds.size).visibility = View.VISIBLE
        }
    }

    fun setSize(sizeStr: String?) {
        val textView = findViewById<TextView>(ViewIds.size)
        textView.text = sizeStr
    }

    /**
     * Sets or clears the same mask that setProcess uses, whatever the current state.
     */
    fun showMask(show: Boolean) {
        findViewById<FrameLayout>(ViewIds.thumbnail_wrapper).foreground = if (show) mForeground else null
    }

}
