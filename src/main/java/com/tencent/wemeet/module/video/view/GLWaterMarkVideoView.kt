/*
 * Wraps a lazily created GLSingleVideoView together with watermark views and a portrait video view
 * inflated from a binding. Most accessors call checkSingleVideoView first, so they create the GL
 * view on demand. gLSingleVideoViewMayNull, getBitmap and setVisibility use it only if it already
 * exists. destroyGLSingleVideoView detaches and drops it, and the next on-demand accessor creates
 * a fresh one. Portrait methods forward straight to the binding, and setWaterMarkContent picks a
 * single-row or multi-row watermark by type.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.video.databinding.WmInMeetingWaterMarkVideoViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.WaterMarkMultRowsDrawable
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.xcast.GLSingleVideoView
import com.tencent.xcast.IRenderControl

@WemeetModule(name = "video")
class GLWaterMarkVideoView(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {
    /**
     * Inflation attaches the watermark and portrait views to this frame right away, before any GL
     * view exists.
     */
    val binding = WmInMeetingWaterMarkVideoViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var inMeetingSingleVideoView: GLSingleVideoView? = null

    private var mWaterMarkType = 0

    init {
        // Clears any padding that comes from XML attributes or style, so the children fill the
        // whole frame.
        setPadding(0, 0, 0, 0)
    }

    private fun checkSingleVideoView() {
        if (inMeetingSingleVideoView == null) {
            createGLSingleVideoView()
        }
    }

    fun createGLSingleVideoView() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "try to create GLSingleVideoView", null, "unknown_file", "unknown_method", 0)
        if (inMeetingSingleVideoView == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "create GLSingleVideoView", null, "unknown_file", "unknown_method", 0)
            inMeetingSingleVideoView = GLSingleVideoView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
            }
            // Index 0 puts the GL view beneath the inflated watermark and portrait children, so
            // those draw on top of the video.
            addView(inMeetingSingleVideoView, 0)
        }
    }

    fun destroyGLSingleVideoView() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "try to destroy GLSingleVideoView", null, "unknown_file", "unknown_method", 0)
        if (inMeetingSingleVideoView != null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "destroy GLSingleVideoView", null, "unknown_file", "unknown_method", 0)
            // The id and event listener are cleared before removal, so the detached view no longer
            // calls back into a listener such as AutoScaleListener.
            inMeetingSingleVideoView!!.viewId = "";
            inMeetingSingleVideoView!!.setVideoViewEvent(null);
            removeView(inMeetingSingleVideoView)
            inMeetingSingleVideoView = null
        }
    }

    /**
     * Returns null when there is no GL view, it has no children, or the texture is still 0 by 0.
     * The first child is assumed to be a TextureView. A 1280x720 texture yields an ARGB_8888 copy
     * of 1280*720*4 = 3,686,400 bytes.
     */
    fun getBitmap() : Bitmap? {
        val singleView = inMeetingSingleVideoView ?: return null
        if (singleView.childCount == 0) return null
        val textureView = singleView.getChildAt(0) as TextureView
        if (textureView.width == 0 || textureView.height == 0) return null
        val bitmap = Bitmap.createBitmap(textureView.width, textureView.height, Bitmap.Config.ARGB_8888)
        textureView.getBitmap(bitmap)
        return bitmap
    }

    val gLSingleVideoView: GLSingleVideoView
        get() {
            checkSingleVideoView()
            return inMeetingSingleVideoView!!
        }

    val gLSingleVideoViewMayNull: GLSingleVideoView?
        get() = inMeetingSingleVideoView

    fun getVideoHeight(): Int {
        checkSingleVideoView()
        return inMeetingSingleVideoView!!.height
    }

    fun getVideoWidth(): Int {
        checkSingleVideoView()
        return inMeetingSingleVideoView!!.width
    }

    fun getViewId(): String {
        checkSingleVideoView()
        return inMeetingSingleVideoView!!.getViewId()
    }

    fun hideGLSingleVideoView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hide GLSingleVideoView", null, "unknown_file", "unknown_method", 0)
        checkSingleVideoView()
        inMeetingSingleVideoView!!.visibility = View.GONE
    }

    fun setContentDescription(viewId: String) {
        checkSingleVideoView()
        inMeetingSingleVideoView!!.contentDescription = viewId
    }

    fun setPortraitPositionInfo(data: Variant.Map, isStart: Boolean) {
        binding.inMeetingPortraitVideoView.updatePortraitPositionInfo(data, isStart)
    }

    fun setPortraitVideoShowState(show: Boolean) {
        binding.inMeetingPortraitVideoView.setSingleViewShow(show)
    }

    fun setPortraitVideoStream(userId: String, stream: String) {
        binding.inMeetingPortraitVideoView.updatePortraitVideoStream(userId, stream)
    }

    fun setPortraitVideoViewBounds(
        widthSingleVideo: Int,
        heightSingleVideo: Int,
        leftSingleVideo: Int,
        topSingleVideo: Int,
        singleVideoScale: Float,
        displayMinWidth: Int,
        displayMinHeight: Int
    ) {
        binding.inMeetingPortraitVideoView.updatePortraitVideoViewBounds(
            widthSingleVideo,
            heightSingleVideo,
            leftSingleVideo,
            topSingleVideo,
            singleVideoScale,
            displayMinWidth,
            displayMinHeight
        )
    }

    fun setTargetViewSize(width: Int, height: Int) {
        binding.inMeetingPortraitVideoView.setTargetViewSize(width, height)
    }

    fun setVideoViewBounds(left: Int, top: Int, right: Int, bottom: Int) {
        checkSingleVideoView()
        inMeetingSingleVideoView!!.setVideoViewBounds(left, top, right, bottom)
    }

    fun setVideoViewEvent(videoEvent: IRenderControl.VideoViewEvent?) {
        checkSingleVideoView()
        inMeetingSingleVideoView!!.setVideoViewEvent(videoEvent)
    }

    fun setViewId(viewId: String) {
        checkSingleVideoView()
        inMeetingSingleVideoView!!.viewId = viewId
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The GL view's visibility follows this frame's visibility, but hiding the frame does not
        // create a GL view.
        if (inMeetingSingleVideoView != null) {
            inMeetingSingleVideoView!!.visibility = visibility
        }
    }

    fun setWaterMarkContent(content: String, type: Int) {
        // Empty content hides both watermarks and leaves mWaterMarkType unchanged.
        if (content.isEmpty()) {
            binding.inMeetingWatermark.visibility = View.GONE
            binding.inMeetingMultRowsWatermark.visibility = View.GONE
            return
        }

        mWaterMarkType = type

        // Spaces become no-break spaces and the text is then split on them, so "Alice 1234" yields
        // ["Alice", "1234"]; any no-break spaces already in the text also split it.
        val rows = content.replace(" ", "\u00A0").split("\u00A0").toMutableList() // 空格替换为非换行空格
        when (mWaterMarkType) {
            0 -> { // 默认单行水印
                binding.inMeetingMultRowsWatermark.visibility = View.GONE
                binding.inMeetingWatermark.visibility = View.VISIBLE
                // Shows the second token above the first, so "Alice 1234" becomes "1234\nAlice".
                // The second token loses one trailing character at a time until it fits the view
                // width. Any tokens after the second are dropped.
                if (rows.size > 1) {
                    while (binding.inMeetingWatermark.paint.measureText(rows[1]) > width) {
                        if (rows[1].isNotEmpty()) {
                            rows[1] = rows[1].substring(0, rows[1].length - 1)
                        }
                    }
                    val display = "${rows[1]}\n${rows[0]}"
                    binding.inMeetingWatermark.text = display
                } else if (rows.size == 1) {
                    binding.inMeetingWatermark.text = rows[0]
                } else {
                    binding.inMeetingWatermark.text = ""
                }
            }
            // Passes every token to the multi-row drawable as its background. A type other than 0
            // or 1 changes neither watermark's visibility.
            1 -> { // 多行水印
                binding.inMeetingWatermark.visibility = View.GONE
                binding.inMeetingMultRowsWatermark.visibility = View.VISIBLE
                binding.inMeetingMultRowsWatermark.background = WaterMarkMultRowsDrawable(context, rows, 16)
            }
        }

    }

    fun showGLSingleVideoView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show GLSingleVideoView", null, "unknown_file", "unknown_method", 0)
        checkSingleVideoView()
        inMeetingSingleVideoView!!.visibility = View.VISIBLE
    }

    fun stopPortraitVideo() {
        // Only the portrait view's start state is cleared; the GL single video view is not
        // touched.
        binding.inMeetingPortraitVideoView.setStartState(false);
    }

}
