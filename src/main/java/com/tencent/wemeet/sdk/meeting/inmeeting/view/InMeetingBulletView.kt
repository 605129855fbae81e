/*
 * Shows a stacked feed of chat, private-message, red-packet, recipient, emoji and webinar-welcome
 * bullets that a caller pushes in as Variant.Map messages. onMsgItemChanged picks a builder by
 * msg_type; each builder inflates an item, fills its text, registers it in mItemContentList, trims
 * the oldest items to the limit, and addViewToBulletScreen places it in the container and scrolls
 * to the newest. mItemContentList mirrors the container's children in the same order, and every
 * removal path updates both. Orientation, webinar mode, immersive mode and the auto-fade flag are
 * state set from outside that change the item limit, margins, clickability and whether items fade
 * out by themselves.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.uikit.util.WmSpan
import com.tencent.wemeet.sdk.util.BitmapUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.asAutoDisposable

import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@WemeetModule(
    name = "app"
)
/**
 * Every lookup goes through findViewById, so the layout placed inside this view must contain a
 * LinearLayout with id bulletContainer inside a BulletScrollView with id bulletScrollView.
 */
class InMeetingBulletView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Items in the order they were added, oldest first; kept the same length and order as
     * bulletContainer's children, which clearAllBullet depends on when it indexes one by the
     * other.
     */
    private val mItemContentList: MutableList<View> = ArrayList()
    /**
     * Starts as portrait and changes only in onConfigurationChanged; maxCount reads it to choose
     * the item limit.
     */
    private var mOrientation = Configuration.ORIENTATION_PORTRAIT

    private lateinit var mLayoutTransition: LayoutTransition
    private var mEnterImmersive = false

    /**
     * Computed again on every read, so a change of webinar mode or orientation takes effect at the
     * next trim.
     */
    private val mEmojiDanmuArrayMaxSize
        get() = maxCount()

    /**
     * Read once for each new item in startAlphaAnimation; changing it later does not affect items
     * already shown.
     */
    private var autoDisappear = false
    private var mDisplayMetrics: DisplayMetrics? = null

    /**
     * Switching between webinar and normal mode removes every bullet, because the two modes use
     * different limits; setting the same value again does nothing.
     */
    private var isWebinar: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            clearAllBullet()
        }
    }
    /**
     * The lateinit listeners must be assigned before the matching item is clicked, otherwise
     * Kotlin throws UninitializedPropertyAccessException; each receives a copy of the map taken
     * when the item was built.
     */
    lateinit var textMsgClickListener: (target: View, map: Variant.Map) -> Unit

    lateinit var danmaMsgClickListener: (target: View, map: Variant.Map) -> Unit

    /**
     * Nullable, unlike the other listeners: a red-packet click before it is set is ignored.
     */
    var redPacketClickListener: ((target: View, map: Variant.Map) -> Unit)? = null

    lateinit var redPacketRecipientClickListener: (target: View, map: Variant.Map) -> Unit

    /**
     * onShow(true) is sent before each message is added, and onShow(false) when the last faded
     * item is removed.
     */
    lateinit var itemContentListListener: IBulletShowListener

    private fun addEmojiToBulletScreen(msg: Variant.Map) {
        val view = createDanmaView(msg)
        view.visibility = View.INVISIBLE
        val layoutParams = generateLayoutParams()
        findViewById<LinearLayout>(R.id.bulletContainer).addView(view, layoutParams)
        // The item is added invisible and made visible only on a later turn of the message queue,
        // after the add has been processed; then the list scrolls so the new item is in view.
        view.post {
            view.visibility = View.VISIBLE
            bulletScrollToBottom()
        }
    }

    private fun addRecipientToBulletScreen(msg: Variant.Map) {
        addViewToBulletScreen(msg) { createRedPacketRecipientView(it) }
    }

    private fun addRedPacketToBulletScreen(msg: Variant.Map) {
        addViewToBulletScreen(msg) { createRedPacketView(it) }
    }

    private fun addTextToBulletScreen(msg: Variant.Map) {
        addViewToBulletScreen(msg) { createNormalMsgView(it) }
    }

    private fun addWebinarWelcome(msg: Variant.Map) {
        addViewToBulletScreen(msg) { createWebinarWelComeView(it) }
    }

    /**
     * Shared by every message type except emoji; viewCreator has already registered the view and
     * trimmed old items before it is attached here.
     */
    private fun addViewToBulletScreen(map: Variant.Map, viewCreator: (map: Variant.Map) -> View) {
        val view = viewCreator(map)
        view.visibility = View.INVISIBLE
        val layoutParams = generateLayoutParams()
        findViewById<LinearLayout>(R.id.bulletContainer).addView(view, layoutParams)
        view.post {
            view.visibility = View.VISIBLE
            bulletScrollToBottom()
        }
    }

    /**
     * Walks from the last index down to 0, so removeViewAt and removeAt never shift an index that
     * is still to be visited; it assumes the list holds at least as many entries as the container
     * has children.
     */
    private fun clearAllBullet() {
        val bulletContainer = findViewById<LinearLayout>(R.id.bulletContainer)
        var count = bulletContainer.childCount
        while (--count >= 0) {
            // Hiding the item and clearing its animation before removal stops a fade that is still
            // running from showing on it.
            mItemContentList[count].alpha = 0f
            mItemContentList[count].clearAnimation()
            bulletContainer.removeViewAt(count)
            mItemContentList.removeAt(count)
        }
    }

    @SuppressLint("InflateParams")
    private fun createDanmaView(map: Variant.Map): View {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.wm_item_emoji_danmu_comment, null)
        val emoji = contentView.findViewById<TextView>(R.id.tv_emoji_danmu)
        val emojiIcon = contentView.findViewById<ImageView>(R.id.iv_emoji_danmu)
        val emojiIconTwo = contentView.findViewById<ImageView>(R.id.iv_emoji_danmu_two)

        generateEmojiText(map, emoji, emojiIcon, emojiIconTwo)

        startAlphaAnimation(contentView)

        // Trimming happens before the new view joins the list, so afterwards the list size equals
        // the limit.
        removeTopBulletScreenIfNeeded()
        val copyMap = map.copy()
        contentView.setOnClickListener { danmaMsgClickListener(it, copyMap) }

        // Items built during immersive mode start out unclickable; onImmersiveModeChanged flips
        // the ones already shown.
        if (mEnterImmersive) {
            contentView.isClickable = false
        }
        mItemContentList.add(contentView)
        return contentView
    }

    private fun createNormalMsgView(map: Variant.Map): View {
        val contentView = View.inflate(context, R.layout.wm_item_text_bullet_screen, null)
        val tvAllContent = contentView.findViewById<TextView>(R.id.tvAllContent)

        val tvSender = contentView.findViewById<TextView>(R.id.tvSender)
        val senderLL = contentView.findViewById<LinearLayout>(R.id.senderLL)

        generateBulletText(map, tvAllContent, senderLL, tvSender)
        val copyMap = map.copy()
        contentView.setOnClickListener {
            textMsgClickListener(it, copyMap)
        }
        if (mEnterImmersive) {
            contentView.isClickable = false
        }

        startAlphaAnimation(contentView)
        removeTopBulletScreenIfNeeded()

        mItemContentList.add(contentView)
        return contentView
    }

    private fun createRedPacketRecipientView(map: Variant.Map): View {
        val contentView = View.inflate(
            context,
            R.layout.wm_item_redpacket_recipient_bullet_screen, null
        )
        val tvHintTwo = contentView.findViewById<TextView>(R.id.tvRedPacketHintTwo)
        val tvSender = contentView.findViewById<TextView>(R.id.tvRedPacketSender)

        generateRedText(map, tvSender, tvHintTwo)

        val copyMap = map.copy()
        contentView.setOnClickListener {
            redPacketRecipientClickListener(it, copyMap)
        }
        startAlphaAnimation(contentView)
        removeTopBulletScreenIfNeeded()

        if (mEnterImmersive) {
            contentView.isClickable = false
        }
        mItemContentList.add(contentView)
        return contentView
    }

    private fun createRedPacketView(map: Variant.Map): View {
        val contentView =
            View.inflate(context, R.layout.wm_item_redpacket_bullet_screen, null)

        val tvHintTwo = contentView.findViewById<TextView>(R.id.tvRedPacketHintTwo)
        val tvSender = contentView.findViewById<TextView>(R.id.tvRedPacketSender)

        generateRedText(map, tvSender, tvHintTwo)

        val copyMap = map.copy()
        contentView.setOnClickListener {
            redPacketClickListener?.invoke(it, copyMap)
        }
        startAlphaAnimation(contentView)
        removeTopBulletScreenIfNeeded()

        if (mEnterImmersive) {
            contentView.isClickable = false
        }
        mItemContentList.add(contentView)
        return contentView
    }

    /**
     * Unlike the other builders, this one sets no click listener and starts no fade, so a welcome
     * tip stays until it is pushed out or cleared.
     */
    private fun createWebinarWelComeView(map: Variant.Map): View {
        val contentView =
            View.inflate(context, R.layout.wm_item_webinar_welcome_tips, null)
        val tvTitle: TextView = contentView.findViewById(R.id.tvTitle)
        val tvContent: TextView = contentView.findViewById(R.id.tvContent)
        tvTitle.text = map.getString("InMeetingBulletBulletTipFields_kStringWelcomTitle")
        tvContent.text = map.getString("InMeetingBulletBulletTipFields_kStringWelcomContent")

        removeTopBulletScreenIfNeeded()
        mItemContentList.add(contentView)
        return contentView
    }

    /**
     * Builds the sender prefix from the private-chat labels, then decides after layout whether the
     * sender goes on its own row or inline with the content.
     */
    private fun generateBulletText(
            map: Variant.Map,
            tvAllContent: TextView,
            senderLL: LinearLayout,
            tvSender: TextView
    ) {
        // Falls back to the default when the key is missing, so absent optional labels become
        // empty strings.
        fun getString(map: Variant.Map, key: String, default: String): String {
            return if (map.has(key)) map.getString(key) else default
        }

        // Empty parts are skipped entirely, so no double spaces appear.
        fun appendWithSpace(builder: StringBuilder, text: String) {
            if (!TextUtils.isEmpty(text)) {
                builder.append(" ")
                builder.append(text)
            }
        }

        // Clears the builder and refills it with the given parts, each preceded by a space
        fun composeTextWithSpaces(builder: StringBuilder, vararg texts: String): String {
            builder.setLength(0)
            for (text in texts) {
                appendWithSpace(builder, text)
            }
            return builder.toString()
        }

        val whisper = map.getInt("msg_type")
        val receiverText = getString(map, "msg_receiver", "")
        val youadd = getString(map, "you_label", "")
        val whisperText = getString(map, "private_chat_label", "")
        val receive = getString(map, "msg_receiver", "")

        val sender = map.getString("msg_sender")
        val content = getString(map, "msg_content", "")
        val fromSelf = map.getBoolean("from_self")

        // In both private-message branches composeTextWithSpaces clears the builder, so the
        // sender's name is replaced by the labels; the non-private branch keeps it.
        val stringBuilder = StringBuilder(sender)
        // msg_type 2 builds the private-message prefix; only the from-self form gets a trailing
        // colon.
        if (whisper == 2) {
            if (fromSelf) {
                composeTextWithSpaces(stringBuilder, youadd, whisperText, receiverText)
                stringBuilder.append(":")
            } else {
                composeTextWithSpaces(stringBuilder, receiverText, whisperText, youadd)
            }
        } else {
            // Example: type 0, sender "Ann", receiver "Bob" gives "Ann Bob:"; with no receiver the
            // builder still holds "Ann" and becomes "Ann:".
            if (whisper == 0 && !TextUtils.isEmpty(receive)) {
                composeTextWithSpaces(stringBuilder, sender, receive)
            }
            stringBuilder.append(":")
        }

        // Trimming removes the leading space that composeTextWithSpaces always adds; with content
        // "hi", allContent becomes "Ann: hi".
        val sender2 = stringBuilder.toString().trim()
        composeTextWithSpaces(stringBuilder, sender2, content)

        val allContent: CharSequence = stringBuilder.trim()

        tvSender.text = sender2
        // Posted because the TextView has no width until it is laid out. If the measured sender
        // text is wider than the view, the sender gets its own row and the content two lines;
        // otherwise everything shows inline in three lines with the sender part colored. A width
        // of 0 always takes the inline branch.
        tvSender.post {
            val p = tvSender.paint
            p.textSize = tvSender.textSize
            val senderTextWidth = p.measureText(sender2)
            if (senderTextWidth > tvSender.width && tvSender.width != 0) {
                senderLL.visibility = View.VISIBLE
                tvSender.text = sender2
                tvAllContent.maxLines = 2
                tvAllContent.text = content
            } else {
                senderLL.visibility = View.GONE
                tvAllContent.maxLines = 3
                tvAllContent.text = allContent
                setBulletTextColor(tvAllContent, 0, sender2.length, R.color.wm_red_packet_sender_text_color)
            }
            tvAllContent.visibility = View.VISIBLE
        }
    }

    private fun generateEmojiText(
            map: Variant.Map,
            emoji: TextView,
            emojiIcon: ImageView,
            emojiIconTwo: ImageView
    ) {
        val sender = map.getString("msg_sender")
        val imagePath = map.getString("bullet_image_path")
        // The colon is shown but not measured below, so the width test looks only at the name.
        emoji.text = "$sender:"
        emoji.post {
            val p = emoji.paint
            p.textSize = emoji.textSize
            val senderTextWidth = p.measureText(sender)

            // A name too wide for the row moves the image to the second ImageView; the bitmap is
            // later set on whichever view is visible.
            if (senderTextWidth > emoji.width && emoji.width != 0) {
                emojiIcon.visibility = View.GONE
                emojiIconTwo.visibility = View.VISIBLE
            } else {
                emojiIcon.visibility = View.VISIBLE
                emojiIconTwo.visibility = View.GONE
            }
            // Runs on the main dispatcher; a null result from decodeFileAsync leaves both images
            // empty and logs the path.
            GlobalScope.launch(Dispatchers.Main) {
                BitmapUtil.decodeFileAsync(imagePath)?.let {
                    if (emojiIconTwo.visibility == View.VISIBLE) {
                        emojiIconTwo.setImageBitmap(it)
                    } else if (emojiIcon.visibility == View.VISIBLE) {
                        emojiIcon.setImageBitmap(it)
                    }
                } ?: run {
                    LoggerHolder.log(
                        3, LogTag.DEFAULT.name,
                        "bullet res image file not exist, imagePath : $imagePath",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
            }.asAutoDisposable(this)
        }
    }

    /**
     * The height is passed in so onConfigurationChanged can rebuild the margins while keeping each
     * item's height. Margins are left from a dimen (the landscape one when the current resources
     * report landscape), top 6dp, right 5dp, bottom 0; at density 2 that is 12px top and 10px
     * right.
     */
    private fun generateLayoutParams(height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): LayoutParams {
        val layoutParams =
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
        val verticalMargin5 = getDip(5).toInt()
        val verticalMargin6 = getDip(6).toInt()
        val marginLeft = resources.getDimensionPixelOffset(R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left)
        val leftMargin = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resources.getDimensionPixelOffset(R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left_landscape)
        } else {
            marginLeft
        }
        layoutParams.setMargins(
            leftMargin,
            verticalMargin6,
            verticalMargin5,
            0
        )
        return layoutParams
    }

    /**
     * Red-packet text: desc carries a clickable span over [desc_click_range_start,
     * desc_click_range_end), colored wm_r4 for a Chinese locale and white otherwise.
     */
    private fun generateRedText(
            map: Variant.Map,
            tvSender: TextView,
            tvHintTwo: TextView
    ) {
        val sender = map.getString("msg_sender")
        val desc = map.getString("desc")
        val color = if (LocaleManager.isChinese()) {
            ContextCompat.getColor(context, R.color.wm_r4)
        } else {
            ContextCompat.getColor(context, R.color.wm_white)
        }
        val start = map.getInteger("desc_click_range_start").toInt()
        val end = map.getInteger("desc_click_range_end").toInt()
        val red = WmSpan.clickableSpan(context, desc, start, end, color)

        tvSender.text = sender
        val allContent = "$sender$desc"

        tvSender.post {
            val p = tvSender.paint
            p.textSize = tvSender.textSize
            val senderTextWidth = p.measureText(sender)

            // A sender too wide for one line is shown alone on one line in the sender color, with
            // the clickable desc on the second TextView.
            if (senderTextWidth > tvSender.width && tvSender.width != 0) {
                tvSender.text = sender
                tvHintTwo.text = red
                tvSender.maxLines = 1
                tvHintTwo.visibility = View.VISIBLE
                tvSender.setTextColor(resources.getColor(R.color.wm_red_packet_sender_text_color))
            } else {
                tvSender.maxLines = 2
                tvHintTwo.visibility = View.GONE
                // Inline form: the span range is shifted by the sender's length, e.g. sender "Bo"
                // with range 3..7 becomes 5..9 in "Bo"+desc; the first two characters are then
                // colored as the sender.
                tvSender.text = WmSpan.clickableSpan(
                    context,
                    allContent,
                    sender.length + start,
                    sender.length + end,
                    color
                )
                setBulletTextColor(tvSender, 0, sender.length, R.color.wm_red_packet_sender_text_color)
            }
        }
    }

    /**
     * The role text color is applied only when the map gives a non-empty color string.
     */
    private fun generateWebinarComeTips(map: Variant.Map, tvRole: TextView, tvSender: TextView, tvContent: TextView) {
        tvRole.text = map.getString("InMeetingBulletAnimatableTextItemFields_kStringUserRoleContent")
        val color = map.getString("InMeetingBulletAnimatableTextItemFields_kStringTextColor")
        if (color.isNotEmpty()) {
            tvRole.setTextColor(color.toColorOrDefault())
        }
        tvSender.text = map.getString("InMeetingBulletAnimatableTextItemFields_kStringNickname")
        tvContent.text = map.getString("InMeetingBulletAnimatableTextItemFields_kStringTip")
    }

    /**
     * Sets the APPEARING animator of the container's LayoutTransition to fade and scale from 0 to
     * 1, using the transition's default appearing duration.
     */
    private fun initTransition(container: ViewGroup) {
        mLayoutTransition = LayoutTransition()
        container.layoutTransition = mLayoutTransition
        val alpha = ObjectAnimator.ofPropertyValuesHolder(
            this, PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        ).setDuration(
            mLayoutTransition.getDuration(LayoutTransition.APPEARING)
        )

        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The target is read back from the animator, so the same listener serves every
                // child that appears; a view tagged "bullet" is made visible when its animation
                // starts.
                val view = (animator as ObjectAnimator).target as View
                if ("bullet" == view.tag) {
                    view.visibility = View.VISIBLE
                }
                // With the pivot at the left edge, 30dp down, the item grows out from its left
                // side.
                view.pivotX = 0f
                view.pivotY = getDip(30)
            }

            override fun onAnimationEnd(animation: Animator) {
                bulletScrollToBottom()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, alpha)
    }


    /**
     * Limits: normal mode 6 in portrait and 3 in landscape; webinar 8 and 4.
     */
    private fun maxCount(): Int {
        return when{
            isWebinar-> {
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) MAX_BULLET_COUNT_WEBINAR_LAND
                else  MAX_BULLET_COUNT_WEBINAR
            }
            else -> {
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) MAX_BULLET_COUNT_LAND
                else MAX_BULLET_COUNT
            }
        }
    }

    /**
     * Uses >= so there is room for the item about to be added: with the limit 6 and 6 items shown,
     * one is removed, and the caller's add brings the count back to 6.
     */
    private fun removeTopBulletScreenIfNeeded() {
        while (mItemContentList.size >= mEmojiDanmuArrayMaxSize) {
            mItemContentList[0].alpha = 0f
            mItemContentList[0].clearAnimation()
            findViewById<LinearLayout>(R.id.bulletContainer).removeView(mItemContentList[0])
            mItemContentList.removeAt(0)
        }
    }

    /**
     * Wraps the current text in a SpannableString and colors characters from start up to, but not
     * including, end; callers pass a range that starts at 0 and ends at the sender's length.
     */
    private fun setBulletTextColor(tvText: TextView, start: Int, end: Int, id: Int) {
        val text = tvText.text
        val spannableString = SpannableString(text)
        val colorSpan = ForegroundColorSpan(getColor(id))
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvText.text = spannableString
    }

    /**
     * Only when autoDisappear is on: after 5000ms the item fades over 3000ms, fillAfter keeps it
     * transparent, and at the end it is removed, so it is gone about 8 seconds after it was built.
     */
    private fun startAlphaAnimation(contentView: View?) {
        if (autoDisappear) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(DELAY_DURATION_TIME)
                val alphaAnimation =
                    AlphaAnimation(1f, 0f).apply {
                        duration = ALPHA_DURATION_TIME
                        fillAfter = true
                    }
                contentView?.startAnimation(alphaAnimation)
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) = Unit
                    override fun onAnimationEnd(animation: Animation?) {
                        // Removal is posted instead of done inside the animation callback, and it
                        // updates both the container and the list; emptying the list reports
                        // onShow(false).
                        post {
                            LoggerHolder.log(
                                6, LogTag.DEFAULT.name,
                                "target -> $animation. contentView -> $contentView",
                                null, "unknown_file", "unknown_method", 0
                            )
                            findViewById<LinearLayout>(R.id.bulletContainer).removeView(contentView)
                            mItemContentList.remove(contentView)
                            if (mItemContentList.size == 0) {
                                itemContentListListener.onShow(false)
                            }
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                })
            }.asAutoDisposable(this)
        }
    }

    fun bulletScrollToBottom() {
        val bulletScrollView = findViewById<BulletScrollView>(R.id.bulletScrollView)
        val edBulletContainer = findViewById<LinearLayout>(R.id.bulletContainer)
        // Posted so both heights are measured first. Example: container 900px in a 600px scroll
        // view scrolls to 300; a 400px container gives a negative offset, which is clamped to 0.
        bulletScrollView.post {
            val offset = edBulletContainer.measuredHeight - bulletScrollView.measuredHeight
            val endPoint = if (offset < 0) 0 else offset
            bulletScrollView.smoothScrollTo(0, endPoint)
        }
    }

    /**
     * Converts dp to pixels using display metrics cached on the first call. If the context cannot
     * be cast to Activity, the exception is logged and the freshly constructed DisplayMetrics is
     * kept and used from then on.
     */
    fun getDip(dipValue: Int): Float {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = DisplayMetrics()
            try {
                mDisplayMetrics = (context as Activity).resources.displayMetrics
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
            }
        }
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dipValue.toFloat(),
            mDisplayMetrics
        )
    }

    fun onAnimationChanged(on: Boolean) {
        autoDisappear = on
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val memInfo = ActivityManager.MemoryInfo()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        manager.getMemoryInfo(memInfo)
    }

    /**
     * Records the new orientation for the item limit and rebuilds every child's margins for it;
     * items above a smaller limit stay until the next message triggers a trim.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            mOrientation = newConfig.orientation
        }
        val bulletContainer = findViewById<LinearLayout>(R.id.bulletContainer)
        bulletContainer.children.forEach {
            val height = it.layoutParams.height
            it.layoutParams = generateLayoutParams(height)
        }
        bulletScrollToBottom()
    }

    /**
     * Updates items already shown only when the mode actually changes; new items read
     * mEnterImmersive when they are built.
     */
    fun onImmersiveModeChanged(event: Boolean) {
        if (event != mEnterImmersive) {
            mItemContentList.forEach {
                it.isClickable = !event
            }
        }
        mEnterImmersive = event
    }

    /**
     * The map is logged without msg_content. Types 0 and 2 are text, 3 a red packet, 4 a
     * recipient, and any other value an emoji bullet.
     */
    fun onMsgItemChanged(newValue: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, newValue.toStringWithout("msg_content"),
            null, "unknown_file", "unknown_method", 0
        )
        val msgType = newValue.getInt("msg_type")
        val sender = newValue.getString("msg_sender")
        LoggerHolder.log(7, LogTag.DEFAULT.name, "msg_sender $sender", null, "unknown_file", "unknown_method", 0)
        itemContentListListener.onShow(true)
        when (msgType) {
            // text or private message
            0, 2 -> {
                addTextToBulletScreen(newValue)
            }
            3 -> {
                addRedPacketToBulletScreen(newValue)
            }
            4 -> {
                addRecipientToBulletScreen(newValue)
            }
            else ->{
                addEmojiToBulletScreen(newValue)
            }
        }
    }

    fun onWebinarWelcome(newValue: Variant.Map) {
        addWebinarWelcome(newValue)
    }

    /**
     * Acts on this layout's direct children, not on the individual bullet items inside the
     * container.
     */
    fun updateAlpha(hide: Boolean) {
        //刷新UI透明度
        children.forEach {
            if (hide) {
                it.alpha = 0f
            } else {
                it.alpha = 1f
            }
        }
    }

    /**
     * Goes through the observable property, so a changed value clears every bullet.
     */
    fun isWebinar(activated: Boolean) {
        isWebinar = activated
    }

    companion object {
        /**
         * Durations are in milliseconds: the fade length and the delay before it starts.
         */
        const val ALPHA_DURATION_TIME = 3000L
        const val DELAY_DURATION_TIME = 5000L
        /**
         * Item limits used by maxCount for each mode and orientation.
         */
        const val MAX_BULLET_COUNT = 6
        const val MAX_BULLET_COUNT_LAND = 3
        const val MAX_BULLET_COUNT_WEBINAR = 8
        const val MAX_BULLET_COUNT_WEBINAR_LAND = 4
    }
}
