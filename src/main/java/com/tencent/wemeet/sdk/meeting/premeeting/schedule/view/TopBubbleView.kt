/*
 * Shows a bubble with text and an optional image above an anchor view that shares its parent,
 * moving the bubble and its arrow by translation so the arrow points at the anchor. The inner
 * Helper holds the bubble and anchor only through weak references and is driven by a host view.
 * show fills in and reveals the bubble, and each host onLayout then places it, or dismisses it
 * once the anchor is gone. Touch and back-press calls dismiss it. setImage must follow show,
 * because show hides the image.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmLayoutTopBubbleViewBinding
import java.lang.ref.WeakReference

/**
 *     锚点上方的气泡view
 *
 */
class TopBubbleView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : FrameLayout(ctx, attrs, style) {
    /**
     * Declared before the init block, so the content views already exist when initAttributes
     * writes to them.
     */
    private val binding =
        WmLayoutTopBubbleViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Scratch rect used by updateLocation for both the anchor and the bubble, which avoids
     * allocating on every layout pass.
     */
    private val cacheRect = Rect()

    init {
        initAttributes(ctx, attrs)
    }

    /**
     * Text, size and max width from XML override the inflated layout only when given, so empty
     * text or a zero size keeps the layout's defaults; the size is read in pixels and applied with
     * COMPLEX_UNIT_PX so it is not scaled twice.
     */
    private fun initAttributes(ctx: Context, attrs: AttributeSet?) {
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.WMTopBubbleView).also {
            val text = it.getString(R.styleable.WMTopBubbleView_android_text)
            if (!text.isNullOrEmpty()) {
                binding.tvContent.text = text
            }
            val textSize = it.getDimensionPixelSize(R.styleable.WMTopBubbleView_android_textSize, 0)
            if (textSize > 0) {
                binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
            val maxWidth = it.getDimensionPixelSize(R.styleable.WMTopBubbleView_android_maxWidth, 0)
            if (maxWidth > 0) {
                binding.tvContent.maxWidth = maxWidth
            }
        }
        // Recycled only after the also block has read every value; the array must not be touched
        // afterwards.
        typedArray.recycle()
    }

    private fun setText(text: CharSequence?) {
        binding.tvContent.text = text
    }

    private fun updateLocation(anchor: View) {
        // 将view的区域换算到group的坐标系中，结果写入rect
        fun View.getLayoutRectTmp(group: ViewGroup, rect: Rect): Rect {
            rect.set(0, 0, width, height)
            group.offsetDescendantRectToMyCoords(this, rect)
            return rect
        }

        // Without a ViewGroup parent there is no shared coordinate space to measure in, so nothing
        // moves.
        val parent = parent as? ViewGroup ?: return
        val anchorRect = anchor.getLayoutRectTmp(parent, cacheRect)
        // The anchor's values are copied into locals before the bubble's rect is written into the
        // same cacheRect, which would otherwise overwrite them.
        val anchorTopY = anchorRect.top
        val anchorHalfX = anchorRect.centerX()
        val arrowHalfX = binding.arrow.width / 2

        val selfRect = this.getLayoutRectTmp(parent, cacheRect)
        val selfLeftX = selfRect.left
        val selfBottomY = selfRect.bottom
        val selfHalfX = selfRect.centerX()

        // Span of x positions the arrow's center can reach inside the bubble, kept clear of the
        // arrow's own padding.
        val arrowMinX = selfLeftX + binding.arrow.paddingLeft + arrowHalfX
        val arrowMaxX = selfRect.right - (binding.arrow.paddingRight + arrowHalfX)

        // Example with no padding and a 20px arrow: bubble spanning 100..500 gives a range of
        // 110..490, so an anchor center of 300 leaves the bubble in place and moves the arrow by
        // 300-100-10=190.
        if (anchorHalfX in arrowMinX..arrowMaxX) {
            translationX = 0f
            binding.arrow.translationX = (anchorHalfX - selfLeftX - arrowHalfX).toFloat()
        } else {
            // Anchor outside that range: the whole bubble centers on the anchor and the arrow
            // returns to the middle, e.g. anchor center 50 and bubble center 300 give -250.
            translationX = (anchorHalfX - selfHalfX).toFloat()
            binding.arrow.translationX = (width - binding.arrow.width) / 2f
        }
        val margin = (layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0

        // Lifts the bubble so its bottom sits bottomMargin above the anchor's top: anchor top 800,
        // bubble bottom 200 and margin 10 give 590.
        translationY = (anchorTopY - selfBottomY - margin).toFloat()
    }

    fun dismissImage() {
        binding.ivContent.visibility = GONE
    }

    fun setImage(id: Int) {
        binding.ivContent.visibility = VISIBLE
        binding.ivContent.setImageResource(id)
        // Decodes only the bounds, so no bitmap is allocated, just to learn the image's natural
        // size.
        var options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, id, options)
        // Width is the larger of the natural width and the text's max width, and the height keeps
        // the aspect ratio with integer division: 200x100 with maxWidth 400 becomes 400x200.
        val outWidth =
            if (options.outWidth > binding.tvContent.maxWidth) options.outWidth else binding.tvContent.maxWidth
        val outHeight = options.outHeight * outWidth / options.outWidth
        val layoutParams = binding.ivContent.layoutParams.also {
            it.width = outWidth
            it.height = outHeight
        }
        binding.ivContent.layoutParams = layoutParams
        // Stretches the image to exactly the computed bounds.
        binding.ivContent.scaleType = ImageView.ScaleType.FIT_XY
    }

    internal class Helper {
        private var anchorRef: WeakReference<View>? = null
        private var bubbleRef: WeakReference<TopBubbleView>? = null
        var dismissListener: (() -> Unit)? = null
        private fun isVisible(): Boolean {
            return bubbleRef?.get()?.visibility == VISIBLE
        }

        fun setImage(bubble: TopBubbleView, id: Int) {
            bubble.setImage(id)
        }

        /**
         * Does not place the bubble; placement waits for the next onLayout.
         */
        fun show(bubble: TopBubbleView, anchor: View, text: String) {
            bubbleRef = WeakReference(bubble)
            anchorRef = WeakReference(anchor)
            bubble.dismissImage()
            bubble.setText(text)
            bubble.visibility = VISIBLE
        }

        fun isShow(): Boolean {
            return bubbleRef?.get()?.visibility == VISIBLE
        }

        /**
         * Hides the bubble and notifies dismissListener only if it was visible, but always drops
         * both references; the result tells the host whether the event was consumed.
         */
        fun dismiss(): Boolean {
            val isVisible = isVisible()
            if (isVisible) {
                bubbleRef?.get()?.visibility = GONE
                dismissListener?.invoke()
            }
            bubbleRef = null
            anchorRef = null
            return isVisible
        }

        /**
         * While the bubble shows, the host intercepts touches so that the following onTouchEvent
         * dismisses it.
         */
        fun onInterceptTouchEvent(): Boolean {
            return isVisible()
        }

        fun onTouchEvent(): Boolean {
            return dismiss()
        }

        /**
         * A collected anchor ends the bubble; otherwise the bubble is placed again against the
         * anchor's current position.
         */
        fun onLayout() {
            val anchor = anchorRef?.get()
            if (anchor == null) {
                dismiss()
            } else {
                bubbleRef?.get()?.updateLocation(anchor)
            }
        }

        fun onBackPressed(): Boolean {
            return dismiss()
        }
    }
}
