/*
 * Shows the latest captions in a RecyclerView backed by a list of CaptionItemDate that holds at
 * most three entries. onReceiveCaption updates the entry with a matching seqId or appends a new
 * one, then passes only the texts to the adapter and scrolls to the end.
 * onReceiveCaptionStatusChanged clears everything when captions are hidden. While attached it
 * listens on the default EventBus for immersive-mode changes and slides its parent, unless a
 * visible whiteboard has been recorded. Each row's height depends on whether its text fits the
 * estimated one-line capacity.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.caption

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.databinding.WmInMeetingItemCaptionViewBinding
import com.tencent.wemeet.sdk.ktextensions.dp
import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.ImmersiveModeChanged
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class CaptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var mLayoutManager: CustomGridLayoutManager
    private val mData by lazy { ArrayList<CaptionItemDate>() }
    /**
     * Rows receive only message strings, so seqId never reaches a view holder.
     */
    private var mAdapter: BindableAdapter<String>
    private var translationYAnimation:ObjectAnimator ?=  null
    /**
     * Read only when an immersive event arrives; changing it does not move the captions by itself.
     */
    private var isWhiteBoardShow = false

    init {
        mLayoutManager = CustomGridLayoutManager(context)
        layoutManager = mLayoutManager
        mAdapter = BindableAdapter({ VH(it) }, R.layout.wm_in_meeting_item_caption_view)
        adapter = mAdapter
    }
    inner class VH(itemView: View) :  BindableViewHolder<String>(itemView) {
        private val binding: WmInMeetingItemCaptionViewBinding = WmInMeetingItemCaptionViewBinding.bind(itemView)
        /**
         * Estimates characters per line as width over average glyph width: 10 characters measuring
         * 200px with zero letterSpacing give 20px each, so a 600px row fits 30.
         */
        private fun getLineMaxNumber(text: String?, paint: TextPaint, width: Float): Int {
            if (text == null || text == "") {
                return 0
            }
            val textLength = text.length
            // 得到使用该paint写上text的时候,像素为多少
            val textPaintWidth = paint.measureText(text)
            // 控件可以有多少个字符
            return (width / (textPaintWidth / (textLength + paint.letterSpacing))).toInt()
        }

        override fun onBind(pos: Int, item: String) {
            val paint = binding.tvLine.paint

            // Before layout tvLine.width is 0, so the estimate is 0 and any non-empty item gets
            // the full height.
            val lineMaxNumber = getLineMaxNumber(item, paint, binding.tvLine.width.toFloat())
            // A 40-character item against a 30-character estimate takes the full height; 20
            // characters take half.
            if (item.length > lineMaxNumber) {
                binding.tvLine.layoutParams.height=resources.getDimensionPixelOffset(R.dimen.wm_caption_tv_height)
            }else{
                binding.tvLine.layoutParams.height=resources.getDimensionPixelOffset(R.dimen.wm_caption_tv_half_height)
            }
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "itemView.tvLine lineMaxNumber:" + lineMaxNumber + " item.length:" + item.length +
                        "  textview.height" + binding.tvLine.height,
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            binding.tvLine.text=item
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check stops a repeated attach from registering twice, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, where the animator must start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveModeChanged(event: ImmersiveModeChanged){
        // The parent must be a LinearLayout. A new animator from the current offset to the
        // target offset is built for each event.
        translationYAnimation?.cancel()
        translationYAnimation = ObjectAnimator.ofFloat(
            parent as LinearLayout,
            "translationY",
            (parent as LinearLayout).translationY,
            if (event.enterImmersive && !isWhiteBoardShow) 35.dp.toFloat() else 0f
        )
        // Only entering immersive mode with no whiteboard shown slides the captions; every other
        // case reverses the slide (the target offset above tells the two apart).
        translationYAnimation?.start()
    }
    /**
     * 语言转录
     */
    fun onReceiveCaption(seqId: String, msg: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "msg:$msg", null, "unknown_file", "unknown_method", 0)

        // Trimming happens before the lookup, so updating the oldest of three entries drops it and
        // re-adds it last: [a,b,c] with a new text for a becomes [b,c,a].
        if(mData.size>=3){
            mData.removeAt(0)
        }
        val caption: CaptionItemDate? = mData.find {
            it.seqId.equals(seqId)
        }
        // An existing entry keeps its position and only its text changes.
        caption?.msg=msg
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive caption cache:$caption", null, "unknown_file", "unknown_method", 0)

        if(caption==null){
            mData.add(CaptionItemDate(seqId, msg))
        }
        // Each call rebuilds the whole list of texts from mData.
        mAdapter.notifyDataSetChanged(mData.map { captionItemDate -> captionItemDate.msg })

        // 每次都滚动到最后一条
        scrollToPosition(mData.size - 1)
    }
    /**
     * 语言转录状态
     */
    fun onReceiveCaptionStatusChanged(isShow: Boolean) {
        // Showing captions changes nothing; entries are cleared only when hidden.
        if(!isShow){
            mData.clear()
            mAdapter.notifyDataSetChanged(mData.map { captionItemDate -> captionItemDate.msg })
        }
    }

    /**
     * 白板显示状态
     */
    fun onWhiteboardVisibilityChanged(isVisibility:Boolean){
        isWhiteBoardShow  = isVisibility
    }
}
