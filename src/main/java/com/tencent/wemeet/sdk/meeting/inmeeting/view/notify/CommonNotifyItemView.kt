/*
 * Shows one notification card that slides in from above and slides back out, then removes itself
 * from its parent. showAnimated stores the token and params, binds the icon and texts, and runs a
 * 1→0 animator whose value sets translationY as a fraction of the view's bottom; hideAnimated
 * reverses it. onAnimationEnd, posted to the next frame, clears state and detaches only if a hide
 * is still pending, so an update can revive a hiding card. A tap on the card hides it and reports
 * a dismiss through Callback; a tap on the positive text reports a positive click.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notify

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "app")
class CommonNotifyItemView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(ctx, attributeSet, defStyle),
    ValueAnimator.AnimatorUpdateListener,
    Animator.AnimatorListener,
    View.OnClickListener {

    interface Callback {
        fun onPositiveClick(params: Variant.Map)
        fun onDismissClick(params: Variant.Map)
    }

    companion object {

        const val ANIMATOR_DURATION = 500L

        const val INVALID_TOKEN = Int.MIN_VALUE

        /**
         * Shows the text view only when the visibility flag is true and the text is present and
         * non-empty; the text is assigned either way, so a missing key sets null.
         */
        private fun doBind(
            textView: TextView,
            map: Variant.Map,
            visibleKey: String,
            textKey: String
        ) {
            val text = map.getStringOrNull(textKey)
            textView.setVisible(map.getBoolean(visibleKey) && !text.isNullOrEmpty())
            textView.text = text
        }

        /**
         * False before the first layout, when layout is null; otherwise checks only the last
         * laid-out line for an ellipsis.
         */
        private fun TextView.isEllipsized(): Boolean {
            val layout = layout
            return layout != null && layout.getEllipsisCount(layout.lineCount - 1) > 0
        }

        private fun Variant.Map.getStringOrNull(key: String): String? {
            return if (has(key)) getString(key) else null
        }

        // A non-positive value means no line limit.
        private fun Variant.Map.getMaxLineCount(key: String): Int {
            // For example, 3 stays 3, while 0 or -1 become Int.MAX_VALUE.
            val i = getInt(key)
            return if (i > 0) i else Int.MAX_VALUE
        }
    }

    private var callback: Callback? = null

    var token = INVALID_TOKEN
        private set

    private var params: Variant.Map? = null

    /**
     * True from a hide request until the posted end of the reverse animation; any update clears
     * it, which cancels the pending removal.
     */
    private var isHiding = false

    /**
     * Set only by a tap on the card; a hide started by hideAnimated alone removes the card without
     * onDismissClick.
     */
    private var isHideByUser = false

    private var isEllipsizeButton = false

    /**
     * True only during the first measure pass in onMeasure, when the positive text is given zero
     * size.
     */
    private var isButtonForcedGone = false

    /**
     * At 1 the card is shifted up by its bottom, just above the parent's top edge; at 0 it rests
     * in place.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = ANIMATOR_DURATION
        addListener(this@CommonNotifyItemView)
        addUpdateListener(this@CommonNotifyItemView)
    }

    private fun bindViews(data: Variant.Map) {
        // Only icon code 1 maps to a drawable; any other value hides the icon and sets resource 0.
        val iconRes = when (data.getInt("icon")) {
            1 -> R.drawable.wm_breakout_room_ask_help
            else -> 0
        }
        val icon = findViewById<ImageView>(R.id.icon)
        icon.setVisible(iconRes != 0)
        icon.setImageResource(iconRes)

        val title = findViewById<TextView>(R.id.title)
        doBind(title, data, "title_visible", "title")

        val content = findViewById<TextView>(R.id.content)
        doBind(content, data, "content_visible", "content")
        content.maxLines = data.getMaxLineCount("content_max_line")

        val positiveText = findViewById<TextView>(R.id.positiveText)
        doBind(positiveText, data, "positive_visible", "positive_text")
        isEllipsizeButton = data.getBoolean("positive_visible_if_content_over_flow")
        // Forces the button visible even if doBind hid it; whether it gets any space is decided in
        // onMeasure.
        if (isEllipsizeButton) {
            positiveText.visibility = View.VISIBLE
        }
    }

    fun doUpdateViews(
        data: Variant.Map
    ) {
        isHiding = false
        params = data.copy()
        bindViews(data)
    }

    private fun updateAnimatedTranslationY() {
        val value = animator.animatedValue as Float
        // With bottom 200 px and value 0.25, translationY is -50, so the card sits 50 px above its
        // laid-out position.
        translationY = bottom * -value
    }

    fun showAnimated(data: Variant.Map, token: Int) {
        this.token = token
        doUpdateViews(data)
        animator.start()
    }

    fun hideAnimated() {
        // A repeated hide while already hiding is ignored, so the animator is not reversed back
        // toward showing.
        if (isHiding) return
        isHiding = true
        animator.reverse()
    }

    fun updateViews(data: Variant.Map) {
        // An update during a hide reverses the animator again so the card slides back in;
        // doUpdateViews then clears isHiding.
        if (isHiding) {
            animator.reverse()
        }
        doUpdateViews(data)
    }

    fun setCallback(cb: Callback) {
        callback = cb
    }

    override fun measureChildWithMargins(
        child: View?, parentWidthMeasureSpec: Int, widthUsed: Int,
        parentHeightMeasureSpec: Int, heightUsed: Int
    ) {
        // In the first onMeasure pass the positive text is measured at exactly 0×0, so the content
        // gets the full width.
        if (isButtonForcedGone && child == findViewById<View>(R.id.positiveText)) {
            val widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            child?.measure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.measureChildWithMargins(
                child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!isEllipsizeButton) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Measures once with the button collapsed; only if the content's last line is then
        // ellipsized does a second pass measure the button normally, so the button takes space
        // only when the content overflows.
        isButtonForcedGone = true
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        isButtonForcedGone = false
        if (findViewById<TextView>(R.id.content).isEllipsized()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Layout can change bottom, so the offset is recomputed to stay proportional to it.
        updateAnimatedTranslationY()
    }

    override fun onAnimationStart(animator: Animator) {
        updateAnimatedTranslationY()
    }

    override fun onAnimationEnd(animator: Animator) {
        // The isHiding check skips both the end of a forward show and a card that an update
        // revived before this post runs.
        post {
            if (!isHiding) return@post
            if (isHideByUser) {
                params?.let { callback?.onDismissClick(it) }
            }
            token = INVALID_TOKEN
            params = null
            callback = null
            isHideByUser = false
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        updateAnimatedTranslationY()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The card and its positive text share this listener; onClick tells them apart.
        setOnClickListener(this)
        findViewById<View>(R.id.positiveText).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == this) {
            isHideByUser = true
            hideAnimated()
        } else if (v.id == R.id.positiveText) {
            // Ignored once the card has been reset and holds no params or callback.
            val p = params ?: return
            val c = callback ?: return
            c.onPositiveClick(p)
        }
    }
}
