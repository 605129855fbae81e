/*
 * Sizes a TextureView, its controller view and its background view for a centred "big" or a corner
 * "small" display in portrait or landscape, and links the TextureView's Surface to PlayerManager.
 * setTextureView registers this object as the surface listener, applies the big layout and sets
 * the data source. When the SurfaceTexture becomes available, its Surface goes to PlayerManager
 * and preparation starts; when it is destroyed, playback stops. isBigScreen and mIsLand are shared
 * state: setIsLandScreen picks a layout from them, and each update method rewrites isBigScreen to
 * match the layout it applied. All sizes keep a 9:16 aspect taken from the display width.
 */
package com.tencent.wemeet.sdk.media

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.ValueOf
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.IOException

/**
 * PlayerTextureViewManager负责TextureView的布局尺寸，
 * 并将TextureView的Surface与播放器绑定
 */
object PlayerTextureViewManager : TextureView.SurfaceTextureListener {
    /**
     * Width divided by height, 0.5625; heights are computed as width / ratio, so 432 px wide gives
     * 768 px tall.
     */
    private val ratio = 9f / 16
    private val SMALL_RATIO = 0.4f
    private val LAND_RATIO = 0.5f
    /**
     * Overwritten by every update method, so it reflects the last layout applied, not only the
     * caller's choice.
     */
    var isBigScreen: Boolean = true
    private var mIsLand = false

    @SuppressLint("Recycle")
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // PlayerManager keeps this Surface and releases it in stop(); prepare() does nothing
        // unless setDataSource has already created a player.
        val surface = Surface(surfaceTexture)
        PlayerManager.run {
            setSurface(surface)
            prepare()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }


    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        PlayerManager.stop()
        // Returning true lets the TextureView release the SurfaceTexture once playback has been
        // stopped.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }


    /**
     * 设置屏幕切换
     */
    fun setIsLandScreen(
        island: Boolean,
        view: InMeetingPlayerControllerView?
    ) {
        mIsLand = island
        view?.run {
            // Because run is inline, this return leaves setIsLandScreen entirely, so no view is
            // resized when any of the three views is missing.
            if (this.mTextureView == null || this.getControllerView() == null || this.mPlayerBg == null) {
                return
            }
            if (isBigScreen) {
                updateControllerViewForBig(this.getControllerView()!!)
                updateControllerViewForBig(this.mPlayerBg!!)
                updateTextureViewForBig(this.mTextureView!!)
            } else {
                // The small mode is not used in landscape: the big layouts are applied instead,
                // and they also set isBigScreen back to true.
                if (mIsLand) {
                    updateControllerViewForBig(this.getControllerView()!!)
                    updateControllerViewForBig(this.mPlayerBg!!)
                    updateTextureViewForBig(this.mTextureView!!)
                } else {
                    updateControllerViewForSmall(this.getControllerView()!!)
                    updateControllerViewForSmall(this.mPlayerBg!!)
                    updateTextureViewForSmall(this.mTextureView!!)
                }
            }
        }
    }

    /**
     * 1. 设置视频播放路径
     * 2. 将TextureView和播放器的控制绑定
     */
    @Throws(IOException::class)
    fun setTextureView(textureView: TextureView, url: String) {
        textureView.surfaceTextureListener = this
        // The big layout is applied here whatever isBigScreen currently holds.
        updateTextureViewForBig(textureView)
        PlayerManager.setDataSource(url)
    }

    // 更新ControlView大屏布局
    fun updateControllerViewForBig(view: View) {
        isBigScreen = true
        val height: Int
        // Landscape example with a 1080 px display width: width 540, height 540 / 0.5625 = 960,
        // and because the params swap them the view ends up 960 wide and 540 tall.
        val width = if (mIsLand){
            ValueOf.toInt(DisplayUtil.displayWidth * LAND_RATIO)
        }else{
            // Portrait leaves dip2px(80) of horizontal room; if that is 240 px on a 1080 px
            // display, the width is 840 and the height about 1493.
            DisplayUtil.displayWidth - DisplayUtil.dip2px(80f)
        }
        height = ValueOf.toInt(width / ratio)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateControllerViewForBig width = $width" + "height = $height", null, "unknown_file", "unknown_method", 0)
        var layoutParams: RelativeLayout.LayoutParams = if (mIsLand) {
            // LayoutParams takes (width, height), so landscape passes the computed height as the
            // width.
            RelativeLayout.LayoutParams(height, width)
        } else {
            RelativeLayout.LayoutParams(width, height)
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        view.layoutParams = layoutParams
    }

    // 更新ControlView小屏布局
    fun updateControllerViewForSmall(view: View) {
        isBigScreen = false
        val width = ValueOf.toInt(DisplayUtil.displayWidth * SMALL_RATIO)
        val height: Int = ValueOf.toInt(width / ratio)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateControllerViewForSmall width = $width" + "height = $height", null, "unknown_file", "unknown_method", 0)
        var layoutParams: RelativeLayout.LayoutParams = if (mIsLand) {
            RelativeLayout.LayoutParams(height, width)
        } else {
            RelativeLayout.LayoutParams(width, height)
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.marginEnd = DisplayUtil.dip2px(16F)
        layoutParams.bottomMargin = DisplayUtil.dip2px(29F)
        view.layoutParams = layoutParams
    }

    // 更新TextureView大屏布局
    fun updateTextureViewForBig(view: View) {
        isBigScreen = true
        var width: Int
        var height: Int
        // Unlike the controller, landscape here derives width from height with no swap: height 540
        // on a 1080 px display gives a width of about 540 * 0.5625 ≈ 304.
        if (mIsLand){
            height = ValueOf.toInt(DisplayUtil.displayWidth * LAND_RATIO)
            width = ValueOf.toInt(height * ratio)
        }else{
             width = DisplayUtil.displayWidth - DisplayUtil.dip2px(80F)
             height = ValueOf.toInt(width / ratio)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateTextureViewForBig width = $width" + "height = $height", null, "unknown_file", "unknown_method", 0)
        var layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        view.layoutParams = layoutParams
    }

    // 更新TextureView小屏布局
    fun updateTextureViewForSmall(view: View) {
        isBigScreen = false
        // Small landscape uses LAND_RATIO instead of SMALL_RATIO, so a 1080 px display gives 540
        // by 960 before the swap below.
        val width: Int = if (mIsLand){
            ValueOf.toInt(DisplayUtil.displayWidth * LAND_RATIO)
        }else{
            ValueOf.toInt(DisplayUtil.displayWidth * SMALL_RATIO)
        }
        val height: Int = ValueOf.toInt(width / ratio)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateTextureViewForSmall width = $width" + "height = $height", null, "unknown_file", "unknown_method", 0)
        var layoutParams: RelativeLayout.LayoutParams = if (mIsLand) {
            RelativeLayout.LayoutParams(height, width)
        } else {
            RelativeLayout.LayoutParams(width, height)
        }

        // Pins the small view to the bottom-end corner with the same 16dp end and 29dp bottom
        // margins that updateControllerViewForSmall uses.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.marginEnd = DisplayUtil.dip2px(16F)
        layoutParams.bottomMargin = DisplayUtil.dip2px(29F)
        view.layoutParams = layoutParams
    }


}
