/*
 * Renders a list of ElementMsgCard entries as a vertical stack of text, image, divider and button
 * views inside a white LinearLayout. render first turns the element types into a
 * one-character-per-view signature. Only when that signature changes does it call recover to strip
 * the children and the obtain methods to add fresh ones in element order. A second pass then binds
 * each element to the child at a running index. Image sizes are cached in view tags per primary
 * key, text icons load through Glide targets kept per TextView, and button and "action" clicks
 * both report to the single OnClickListener.
 */
package com.drarezo.session.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.sticker.emojicon.EmojiconTextView
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McButton
import com.branoro.glide.GlideApp
import com.branoro.wrap.R

import java.lang.ref.WeakReference
import java.util.Stack

/**
 * Children must stay in the same order as the typed elements of the last render, because render
 * binds them purely by position.
 */
class MsgCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Last rendered model; render returns early when the new one is equal, so the same model is
     * never re-bound.
     */
    private var mModel: Any? = null
    private var mOnClickListener: OnClickListener? = null
    /**
     * Key of the current render, stored in image view tags so that cached image sizes are reused
     * only for the same key.
     */
    private var mPrimaryKey: String? = null
    /**
     * Set only while binding an "action" element; performCardClick invokes it.
     */
    private var mOnCardClickListener: (() -> Unit)? = null
    /**
     * Icon request held by each TextView, so that a rebind can clear the previous request before
     * starting another.
     */
    private val mIconTargets = HashMap<TextView, CustomTarget<Drawable>>()

    /**
     * Views waiting for reuse, one stack per kind; weak references let unused views be collected,
     * and a cleared reference just yields a new view.
     */
    private var mImageViewCache = Stack<WeakReference<ImageView>>()
    private var mTextViewCache = Stack<WeakReference<TextView>>()
    private var mButtonCache = Stack<WeakReference<McButton>>()
    private var mDividerCache = Stack<WeakReference<View>>()

    /**
     * Type signature of the children built last; an equal signature lets render keep the current
     * children.
     */
    private var mSequence: String? = null

    /**
     * Card width in pixels used for image sizing, and the start/end margin applied to text and
     * image views.
     */
    private var mWidth = 0
    private var mMargin = 0

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        // With no minimum width, the width falls back to the mc_px_230 dimension.
        mWidth = if (minimumWidth == 0) {
            context.resources.getDimensionPixelSize(R.dimen.mc_px_230)
        }else {
            minimumWidth
        }
        mMargin = context.resources.getDimensionPixelSize(R.dimen.mc_px_10)
    }

    /**
     * Pops one cached entry, or creates a centered McButton with no radius or padding when the
     * stack is empty or the reference was cleared; either way the view is appended as a full-width
     * child of fixed mc_px_40 height.
     */
    private fun obtainButton(): McButton {
        val view = if (mButtonCache.isEmpty()) {
            null
        } else {
            mButtonCache.pop()
        }?.get() ?: McButton(context).apply {
            gravity = Gravity.CENTER
            setRadius(0)
            setPadding(0, 0, 0, 0)
        }
        val height = view.context.resources.getDimensionPixelSize(R.dimen.mc_px_40)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, height)
        addView(view, params)
        return view
    }

    /**
     * Appends a full-width 1px divider 5dp below the previous child; its color is set later in
     * render.
     */
    private fun obtainDivider(): View {
        val view = if (mDividerCache.isEmpty()) {
            null
        } else {
            mDividerCache.pop()
        }?.get() ?: View(context)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, 1).apply {
            topMargin = SizeUtils.dp2px(view.context, 5f)
        }
        addView(view, params)
        return view
    }

    /**
     * Appends a full-width image child with side margins; width and height are replaced by
     * renderImg during binding.
     */
    private fun obtainImageView(): ImageView {
        val view = if (mImageViewCache.isEmpty()) {
            null
        } else {
            mImageViewCache.pop()
        }?.get() ?: ImageView(context)
        view.adjustViewBounds = true
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.marginStart = mMargin
        params.marginEnd = mMargin
        addView(view, params)
        return view
    }

    /**
     * Appends a single-line, end-ellipsized text child; an EmojiconTextView is created when
     * nothing can be reused.
     */
    private fun obtainTextView(): TextView {
        val view = if (mTextViewCache.isEmpty()) {
            null
        } else {
            mTextViewCache.pop()
        }?.get() ?: EmojiconTextView(context)
        view.ellipsize = TextUtils.TruncateAt.END
        view.setSingleLine()
        view.compoundDrawablePadding = SizeUtils.dp2px(view.context, 5f)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.marginStart = mMargin
        params.marginEnd = mMargin
        addView(view, params)
        return view
    }

    /**
     * Removes every child and pushes each onto the cache whose flag equals its tag; a child with
     * no matching tag is dropped and not cached.
     */
    private fun recover() {
        val childCount = childCount
        if (childCount > 0) {
            (0 until childCount).forEach {
                // Index 0 each time, because removeView shifts the remaining children down.
                val childAt = getChildAt(0)
                // Clears the card click so no stale "action" handler remains once the children are
                // gone.
                mOnCardClickListener = null;
                childAt.setOnClickListener(null)
                childAt.setOnLongClickListener(null)
                removeView(childAt)
                when (childAt.tag) {
                    FLAG_TXT -> {
                        mTextViewCache.push(WeakReference(childAt as TextView))
                    }
                    FLAG_IMG -> {
                        mImageViewCache.push(WeakReference(childAt as ImageView))
                    }
                    FLAG_DIVIDER -> {
                        mDividerCache.push(WeakReference(childAt))
                    }
                    FLAG_BUTTON -> {
                        mButtonCache.push(WeakReference(childAt as McButton))
                    }
                }
            }
        }
    }

    /**
     * An unparseable font color falls back to black, a missing size to 13sp, and an unparseable
     * background to the M02 color; a click passes this element to the listener.
     */
    private fun renderButton(textView: McButton, element: ElementMsgCard) {
        val fColor = try {
            Color.parseColor(element.fColor)
        } catch (e: Throwable) {
            Color.BLACK
        }
        textView.setTextColor(fColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, element.fSize?.toFloat() ?: 13f)
        textView.setOnClickListener {
            mOnClickListener?.onClick(element)
        }
        val backgroundColor = try {
            Color.parseColor(element.backgroundColor)
        } catch (e: Throwable) {
            ContextCompat.getColor(textView.context, R.color.M02)
        }
        textView.setSelectedBackgroundColor(backgroundColor)
        textView.text = element.getLocaleText(textView.context)
    }



    /**
     * Sizes the image from the element before loading, then resizes it again to the loaded
     * drawable's real aspect ratio.
     */
    private fun renderImg(imageView: ImageView, element: ElementMsgCard) {
        val imageSize = imageView.getTag(com.branoro.connect.R.id.image_size_info) as Pair<Int, Int>?
        val primaryKey = imageView.getTag(com.branoro.connect.R.id.mid) as String?
        val targetW: Int
        val targetH: Int
        // Size is recomputed when no size is cached or the view last served another primary key;
        // for example mWidth 460 and margin 20 with an 800x600 element give 420x315, and a missing
        // width or height falls back to mWidth.
        if (imageSize == null || (primaryKey != mPrimaryKey)) {
            val w = element.width ?: mWidth
            val h = element.height ?: mWidth
            targetW = (mWidth - mMargin * 2)
            targetH = (targetW.toFloat() * h / w).toInt()
            imageView.setTag(com.branoro.connect.R.id.image_size_info, Pair(targetW, targetH))
            imageView.setTag(com.branoro.connect.R.id.mid, mPrimaryKey)
        }else {
            targetW = imageSize.first
            targetH = imageSize.second
        }

        val params = imageView.layoutParams as LayoutParams
        params.width = targetW
        params.height = targetH
        // Top and bottom margins come from the element in dp, defaulting to 0.
        params.topMargin = SizeUtils.dp2px(context, element.marginTop ?: 0)
        params.bottomMargin = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        imageView.layoutParams = params
        // MATRIX scale type lets the matrix set in onResourceReady decide the drawing scale.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        GlideApp.with(imageView)
                .load(element.src)
                .placeholder(R.color.M06)
                .listener(object : RequestListener<Drawable?> {
                    // Returning false lets Glide handle the failure as usual, showing its
                    // configured error or placeholder.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Scales the drawable to the view's inner width and sets the height to
                        // match; a 420px-wide view with no padding and an 840x500 drawable gives
                        // scale 0.5 and height 250.
                        resource?.let {
                            // 按控件宽度等比缩放图片
                            val view = (target as ImageViewTarget<*>).view
                            val params = view.layoutParams
                            val resourceWidth = resource.intrinsicWidth
                            val resourceHeight = resource.intrinsicHeight
                            val controlWidth = params.width - view.paddingLeft - view.paddingRight
                            val sScale = controlWidth * 1.0f / resourceWidth
                            val controlHeight = (resourceHeight * sScale).toInt() + view.paddingTop + view.paddingBottom
                            params.height = controlHeight
                            imageView.requestLayout()

                            val matrix = Matrix()
                            matrix.setScale(sScale, sScale)
                            view.imageMatrix = matrix
                        }
                        // Returning false lets Glide still put the drawable into the view.
                        return false
                    }
                }).into(imageView)
    }

    /**
     * Color and size fallbacks match renderButton: black and 13sp.
     */
    private fun renderTxt(textView: TextView, element: ElementMsgCard) {
        val fColor = try {
            Color.parseColor(element.fColor)
        } catch (e: Throwable) {
            Color.BLACK
        }
        textView.setTextColor(fColor)
        val textSize = TypedValue.COMPLEX_UNIT_SP
        textView.setTextSize(textSize, element.fSize?.toFloat() ?: 13f)
        textView.text = element.getLocaleText(textView.context)

        val params = textView.layoutParams as LayoutParams
        params.topMargin = SizeUtils.dp2px(context, element.marginTop ?: 0)
        params.bottomMargin = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        textView.layoutParams = params

        // Cancels the icon request of the message this view showed before.
        mIconTargets.remove(textView)?.let { GlideApp.with(textView).clear(it) }
        // With no icon, any compound drawable left from an earlier element is cleared.
        if (element.icon.isNullOrEmpty()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }else {
            val width = element.iconWidth
            val height = element.iconHeight
            val requestWidth: Int
            val requestHeight: Int
            // A null, zero or negative icon dimension makes the icon a 20dp square.
            if (width == null || width <= 0 || height == null || height <= 0) {
                val dp2px = SizeUtils.dp2px(getContext(), 20f)
                requestWidth = dp2px
                requestHeight = requestWidth
            }else {
                requestWidth = width
                requestHeight = height
            }
            // The icon is drawn as the start-side compound drawable, with the M06 color shown
            // while loading and again when the request is cleared.
            mIconTargets[textView] = GlideApp.with(textView)
                    .asDrawable()
                    .load(element.icon)
                    .placeholder(ColorDrawable(ContextCompat.getColor(getContext(), R.color.M06)))
                    .into(object : CustomTarget<Drawable>(requestWidth, requestHeight) {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null);
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        }
                    })
        }
    }

    /**
     * Does nothing unless the last render met an "action" element.
     */
    fun performCardClick() {
        mOnCardClickListener?.invoke();
    }

    /**
     * Rebinds only when the model changes; with null elements the children are left as they are
     * and only the model and key are updated.
     */
    fun render(elements: List<ElementMsgCard>?, model: Any, primaryKey: String?) {
        if (mModel == model) {
            return
        }
        mPrimaryKey = primaryKey
        if (elements != null) {
            val sequence = StringBuilder()
            elements.forEach {
                // Elements without a type are skipped in every pass, and an unknown type adds no
                // view; "action" also adds no view.
                when (it.type ?: return@forEach) {
                    "image" -> {
                        sequence.append(FLAG_IMG)
                    }
                    "divider" -> {
                        sequence.append(FLAG_DIVIDER)
                    }
                    "button" -> {
                        sequence.append(FLAG_BUTTON)
                    }
                    "text" -> {
                        sequence.append(FLAG_TXT)
                    }
                }
            }
            // For example text, image, button gives "013"; if the previous render built the same
            // signature, the existing children are reused as is.
            if (sequence.toString() != mSequence) {
                mSequence = sequence.toString()
                recover()
                // Views are appended in the same type order as the signature, so child positions
                // line up with the binding pass below.
                elements.forEach {
                    when (it.type ?: return@forEach) {
                        "image" -> obtainImageView()
                        "divider" -> obtainDivider()
                        "button" -> obtainButton()
                        "text" -> obtainTextView()
                    }
                }
            }
            // Reset so the card is clickable only when this element list holds an "action"; if
            // several exist, the last one wins.
            mOnCardClickListener = null
            // Advanced only for view-backed types, keeping it aligned with the children added
            // above.
            var index = 0
            elements.forEach {
                when (it.type ?: return@forEach) {
                    "text" -> {
                        val childAt = getChildAt(index++)
                        renderTxt(childAt as TextView, it)
                    }
                    "image" -> {
                        val childAt = getChildAt(index++)
                        renderImg(childAt as ImageView, it)
                    }
                    "divider" -> {
                        val childAt = getChildAt(index++)
                        // An unparseable divider color falls back to black.
                        val color = try {
                            Color.parseColor(it.color)
                        } catch (e: Throwable) {
                            Color.BLACK
                        }
                        childAt.setBackgroundColor(color)
                    }
                    "button" -> {
                        val childAt = getChildAt(index++)
                        renderButton(childAt as McButton, it);
                    }
                    "action" -> {
                        mOnCardClickListener = {
                            mOnClickListener?.onClick(it)
                        }
                    }
                }
            }
        }
        // Recorded after binding, so an equal model later skips all work.
        mModel = model
    }

    /**
     * Feeds both button clicks and the card click built from an "action" element; it does not
     * itself make the card clickable.
     */
    fun setOnCardClickListener(listener: OnClickListener?) {
        mOnClickListener = listener
    }

    interface OnClickListener {
        fun onClick(element: ElementMsgCard)
    }

    /**
     * Characters appended to the type signature in render, and compared against child tags in
     * recover to pick a cache.
     */
    companion object {
        const val FLAG_IMG = '1'
        const val FLAG_TXT = '0'
        const val FLAG_DIVIDER = '2'
        const val FLAG_BUTTON = '3'
    }
}
