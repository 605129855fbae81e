/*
 * Draws grouped list headers for a RecyclerView: each run of consecutive items with the same "tag"
 * string gets a header band above its first item, items inside a run are separated by divider
 * lines, and the current group's header stays pinned at the top, pushed up as the next group's
 * header reaches it. A header is either text on a coloured band or, when a TagPresenter is given,
 * one inflated layout that is rebound and drawn for every header. Builder holds the configuration
 * and the data, and is shared with the decoration; notifyDataSetChanged must supply data before
 * drawing. Per frame, getItemOffsets reserves space, onDraw paints inline headers and dividers,
 * and onDrawOver paints the sticky header. Header y positions are stored in tops so a tap caught
 * by the touch listener can be mapped back to its tag.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener

import com.tencent.wemeet.sdk.appcommon.Variant.Map
import com.tencent.wemeet.sdk.appcommon.Variant.VariantSubclass
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.Lazy1
import com.tencent.wemeet.sdk.util.lazy1
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Index positions used here are layout positions minus headerCount, so they index directly into
 * builder.data, whose items are each expected to carry a "tag" string.
 */
class EasyListDecoration<BT : VariantSubclass> private constructor(private val builder: Builder<BT>) :
    ItemDecoration(), OnItemTouchListener {

    companion object {
        /**
         * Marks a position whose header was not drawn in the current frame; tap lookup skips such
         * entries.
         */
        const val INVALID_TOP = Int.MIN_VALUE
    }

    /**
     * Created on first use with the RecyclerView as inflation parent, then cached, so one view is
     * reused for every XML header.
     */
    private val viewHolder: Lazy1<RecyclerView, EasyListViewHolder> = lazy1 { createViewHolder(it) }
    private val paint = Paint()
    private val divider: Drawable
    private val rect = Rect()
    private val detector = TagClickHelper(builder.context)
    /**
     * Fixed at construction: presence of a presenter selects layout-drawn headers, otherwise
     * headers are plain text.
     */
    private var type = if (builder.presenter != null) ShowType.XML else ShowType.TEXT

    init {
        paint.textSize = builder.tagTextSize.toFloat()
        paint.isAntiAlias = true
        divider = ColorDrawable(builder.dividerColor)
    }

    /**
     * The view is inflated against rv only to get proper layout params and is not attached. Its
     * measured height replaces builder.tagHeight, so in XML mode any tagHeight set on the builder
     * is overridden once the holder exists.
     */
    private fun createViewHolder(rv: RecyclerView): EasyListViewHolder {
        val inflater = LayoutInflater.from(builder.context)
        val rootView = inflater.inflate(builder.presenter!!.layoutId, rv, false)
        measureView(rootView, rv)
        val holder = EasyListViewHolder(rootView)
        builder.tagHeight = rootView.measuredHeight
        return holder
    }

    private fun dispatchDraw(
        c: Canvas,
        position: Int,
        parent: RecyclerView,
        top: Int,
        bottom: Int
    ) {
        if (type == ShowType.TEXT) {
            drawText(c, position, parent, top, bottom)
        } else {
            drawXML(c, position, parent, top, bottom)
        }
    }

    private fun drawText(
        c: Canvas,
        position: Int,
        parent: RecyclerView,
        top: Int,
        bottom: Int
    ) {
        // The band spans the list's inner width, from left padding to right edge minus right
        // padding.
        paint.color = builder.tagBgColor
        c.drawRect(
            parent.paddingLeft.toFloat(),
            top.toFloat(),
            parent.right.toFloat() - parent.paddingRight.toFloat(),
            bottom.toFloat(),
            paint
        )

        val item = builder.data[position]
        val tagText = item.getString("tag")
        paint.color = builder.tagTextColor
        paint.getTextBounds(tagText, 0, tagText.length, rect)
        // The baseline sits (tagHeight - textHeight) / 2 above the band bottom; for tagHeight 300
        // and text bounds 42 high it is 129 px above bottom, roughly centring the text. Text
        // headers never write tops, so taps on them are not matched.
        c.drawText(
            tagText, (parent.paddingLeft + builder.tagTextLeftPadding).toFloat(),
            (bottom - (builder.tagHeight - rect.height()) / 2).toFloat(), paint
        )
    }

    private fun drawXML(
        c: Canvas,
        position: Int,
        parent: RecyclerView,
        top: Int,
        bottom: Int
    ) {
        if (builder.data.isEmpty()) {
            return
        }
        // Out-of-range positions are logged and skipped rather than indexing data.
        if (position !in 0..(builder.data.size - 1)) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "position传值错误 $position ${builder.data.indices}",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }
        val holder = viewHolder.get(parent)
        // The shared view is rebound for this item, then remeasured because bound content may
        // change its size.
        builder.presenter!!.onBind(holder, builder.data[position])
        // Records where this header was drawn so onInterceptTouchEvent can hit-test taps against
        // it.
        builder.tops[position] = top
        c.save()
        // Translating the canvas places the view at top; the save/restore pair keeps the shift
        // from leaking into later drawing.
        c.translate(0f, top.toFloat())
        measureView(holder.rootView, parent)
        holder.rootView.draw(c)
        c.restore()
    }

    /**
     * Returns the first index after position whose tag differs from data[position], or -1 if the
     * rest share it; for tags [A, A, B] and position 0 it returns 2. A position outside the data
     * throws, which onDrawOver catches.
     */
    private fun findNextTagPosition(position: Int): Int {
        val tag = builder.data[position]
        for (i in (position + 1)..(builder.data.size - 1)) {
            if (builder.data[i].getString("tag") != tag.getString("tag")) {
                return i
            }
        }
        return -1
    }

    /**
     * Example with tags [A, A, B]: item 0 gets only a bottom divider inset; item 1 gets nothing
     * because its neighbour differs; item 2 gets a tagHeight top inset and no bottom inset as the
     * last item. Item 0 never gets a top inset.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val pos = lp.viewLayoutPosition - builder.headerCount
        // Header rows and positions past the data get no offsets.
        if (pos !in 0..(builder.data.size - 1)) {
            return
        }
        // Creating the holder measures the tag view and updates the tag height
        if (type == ShowType.XML) viewHolder.get(parent)

        // Title
        if (pos != 0) {
            if (builder.data[pos].getString("tag") != builder.data[pos - 1].getString("tag")) {
                outRect.set(0, builder.tagHeight, 0, 0)
            }
        }

        //Divider
        val size = builder.data.size - 1
        // The bottom inset is reserved only when this item shares its tag with the next one.
        if (pos < size) {
            if (builder.data[pos].getString("tag") == builder.data[pos + 1].getString("tag")) {
                outRect.set(0, outRect.top, 0, builder.dividerHeight)
            }
        }
    }

    /**
     * Turns the view's layout params into measure specs: MATCH_PARENT measures exactly to the
     * list's inner size, WRAP_CONTENT measures at most that size, and an explicit size is used
     * exactly. Missing params default to full width and wrapped height.
     */
    private fun measureView(toDrawView: View, parent: RecyclerView) {
        var layoutParams = toDrawView.layoutParams
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            toDrawView.layoutParams = layoutParams
        }
        val widthSpecMode: Int
        val widthSpecSize: Int
        val widthSize = layoutParams.width
        when (widthSize) {
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                widthSpecMode = View.MeasureSpec.EXACTLY
                widthSpecSize = parent.width - parent.paddingLeft - parent.paddingRight
            }
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                widthSpecMode = View.MeasureSpec.AT_MOST
                widthSpecSize = parent.width - parent.paddingLeft - parent.paddingRight
            }
            else -> {
                widthSpecMode = View.MeasureSpec.EXACTLY
                widthSpecSize = widthSize
            }
        }
        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode)


        //measure height
        val heightSpecMode: Int
        val heightSpecSize: Int
        val heightSize = layoutParams.height
        when (heightSize) {
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                heightSpecMode = View.MeasureSpec.EXACTLY
                heightSpecSize = parent.height - parent.paddingTop - parent.paddingBottom
            }
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                heightSpecMode = View.MeasureSpec.AT_MOST
                heightSpecSize = parent.height - parent.paddingTop - parent.paddingBottom
            }
            else -> {
                heightSpecMode = View.MeasureSpec.EXACTLY
                heightSpecSize = heightSize
            }
        }
        val heightSpec = View.MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode)
        toDrawView.measure(widthSpec, heightSpec)

        //layout
        toDrawView.layout(
            parent.paddingLeft,
            parent.paddingTop,
            parent.paddingLeft + toDrawView.measuredWidth,
            parent.paddingTop + toDrawView.measuredHeight
        )
    }

    /**
     * Replaces the data and resets every stored header top; call it whenever the adapter's data
     * changes.
     */
    fun notifyDataSetChanged(data: List<Map>) {
        builder.notifyDataSetChanged(data)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // 顶部Item
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val pos = lp.viewLayoutPosition - builder.headerCount
            if (pos !in 0..(builder.data.size - 1)) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "onDraw: outOfBounds: pos = $pos, size = ${builder.data.size}",
                    null, "unknown_file", "unknown_method", 0
                )
                continue
            }
            builder.tops[pos] = INVALID_TOP
            val tag = builder.data[pos].getString("tag")
            // The header occupies the tagHeight gap that getItemOffsets reserved directly above
            // the child, minus its top margin.
            val top = child.top - lp.topMargin - builder.tagHeight
            val bottom = child.top - lp.topMargin
            //表示新组
            if (top >= 0) {
                if (pos != 0) {
                    if (tag != builder.data[pos - 1].getString("tag")) {
                        dispatchDraw(c, pos, parent, top, bottom)
                    }
                }
            }
        }

        //分割线
        val childCount2 = childCount - 1
        if (childCount2 > 0) {
            for (i in 0 until childCount2) {
                val child = parent.getChildAt(i)
                val pos = parent.getChildAdapterPosition(child)
                // The upper bound is size - 2 because each divider compares an item with the one
                // after it.
                if (pos !in 0..(builder.data.size - 2)) {
                    LoggerHolder.log(
                        4, LogTag.DEFAULT.name, "onDraw: outOfBounds: pos = $pos, size = ${builder.data.size}",
                        null, "unknown_file", "unknown_method", 0
                    )
                    continue
                }

                if (builder.data[pos].getString("tag") == builder.data[pos + 1].getString("tag")) {
                    val lp = child.layoutParams as RecyclerView.LayoutParams

                    // A positive margin is resolved as a dimension resource; the default -1 falls
                    // back to the list's left padding.
                    val left = if (builder.dividerLeftMargin > 0) {
                        DimenUtil.dp2px(builder.dividerLeftMargin)
                    } else {
                        parent.paddingLeft
                    }
                    val right = parent.width - parent.paddingRight
                    // The divider fills the bottom inset that getItemOffsets reserved below this
                    // child.
                    val top = child.bottom + lp.bottomMargin
                    val bottom = top + builder.dividerHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
        }
    }

    /**
     * Draws the sticky header after the items so it sits on top of them.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager as LinearLayoutManager
        val firstVisible = lm.findFirstVisibleItemPosition()
        var first = firstVisible
        // Starting one item above the first visible one means the header below can still be the
        // one pushing this header away.
        if (first > 0) {
            first -= 1
        }
        try {
            val second = findNextTagPosition(first)
            var hasNextTag = false
            var nextAdjust = 0
            if (second != -1) {
                parent.findViewHolderForLayoutPosition(second)?.let { nextVH ->
                    val nextTop = nextVH.itemView.top
                    // The next group's header is drawn from nextTop - tagHeight to nextTop, so it
                    // touches the sticky band at [0, tagHeight] when nextTop equals 2 * tagHeight;
                    // nextAdjust is the resulting overlap. With tagHeight 100 and nextTop 150,
                    // nextAdjust is -50 and the sticky header is drawn 50 px higher.
                    nextAdjust = nextTop - builder.tagHeight * 2
                    // The next group's tag is close enough to push the sticky tag upwards
                    if (nextAdjust <= 0 && nextAdjust > 0 - builder.tagHeight) {
                        c.save()
                        c.translate(0f, nextAdjust.toFloat())
                        hasNextTag = true
                    } else {
                        // When no push applies, the header of the first visible item is used
                        // instead of the one above it, except at the top of the list.
                        if (firstVisible != 0) {
                            first += 1
                        }
                        nextAdjust = 0
                    }
                }
            }

            dispatchDraw(c, first, parent, 0, builder.tagHeight)
            if (hasNextTag) {
                // drawXML stored 0 for this header; adding the shift keeps tap hit-testing aligned
                // with where it actually appears.
                builder.tops[first] = builder.tops[first] + nextAdjust
                c.restore()
            }
        } catch (e: Exception) {
            // Any exception, such as findNextTagPosition indexing -1 when nothing is visible,
            // falls back to drawing the header unshifted at the top.
            dispatchDraw(c, first, parent, 0, builder.tagHeight)
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returns the item of the first visible child whose recorded header band contains y, with
        // both edges inclusive.
        fun findTag(builder: Builder<*>, view: RecyclerView, y: Int): Map? {
            val childCount = view.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val lp = view.getChildAt(i).layoutParams as RecyclerView.LayoutParams
                    val position = lp.viewLayoutPosition - builder.headerCount
                    if (position in 0..(builder.tops.size - 1)) {
                        val top = builder.tops[position]
                        if (top != INVALID_TOP) {
                            if (!(top > y || y > top + builder.tagHeight)) {
                                return builder.data[position]
                            }
                        }
                    }
                }
            }
            return null
        }

        // Only a completed single tap reports true, so scrolls and flings pass through untouched.
        val consumed = detector.onTouchEvent(e)
        if (consumed) {
            val tagMap = findTag(builder, rv, detector.tapY)
            if (tagMap != null) {
                builder.presenter?.onClick(tagMap.getString("tag"))
                // Returning true intercepts the gesture so the list does not also treat the tap as
                // an item touch; only taps on a header are intercepted.
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    /**
     * A child claiming the touch stream clears any half-detected tap so it cannot fire later.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (disallowIntercept) {
            detector.reset()
        }
    }

    fun setTagClickable(enable: Boolean) {
        detector.enable = enable
    }

    /**
     * Wraps a GestureDetector and reduces it to one question per event: did this event complete a
     * single tap, and at what y.
     */
    class TagClickHelper(ctx: Context) : GestureDetector.OnGestureListener {
        /**
         * Off by default, so headers are not clickable until setTagClickable(true); turning it off
         * also clears detector state.
         */
        var enable = false
            set(v) {
                field = v
                if (!v) reset()
            }
        private var found = false
        private val detector = GestureDetector(ctx, this)
        var tapY = 0
            private set

        /**
         * Records the tap instead of consuming it; onTouchEvent reads the flag right after feeding
         * the event.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            found = true
            tapY = e.y.toInt()
            return false
        }

        fun onTouchEvent(e: MotionEvent): Boolean {
            if (!enable) return false
            // The flag is cleared before each event so true is returned only for the event that
            // finished the tap.
            found = false
            detector.onTouchEvent(e)
            return found
        }

        fun reset() {
            // A synthetic ACTION_CANCEL makes the GestureDetector drop any gesture it is tracking;
            // the event is recycled after use.
            val cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            detector.onTouchEvent(cancel)
            cancel.recycle()
        }

        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent?) {}

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent?) {}
    }

    /**
     * Defaults are raw pixel and ARGB values; the setters instead take resource ids and resolve
     * them through the context.
     */
    @Suppress("unused")
    class Builder<BT : VariantSubclass>(val context: Context) {
        internal var data: List<Map> = emptyList()
        /**
         * Sized to data and filled with INVALID_TOP by notifyDataSetChanged, holding one header
         * top per data item.
         */
        internal var tops: IntArray = intArrayOf()
        internal var presenter: TagPresenter<*>? = null
        private val resources: Resources = context.resources
        /**
         * Always 0 here because the setter is private and unused, so layout positions map directly
         * to data indices.
         */
        internal var headerCount = 0
            private set
        internal var tagHeight = 300
        internal var tagBgColor = 0xFFFFEBCD.toInt()
        internal var tagTextSize = 42
        internal var tagTextColor = Color.BLACK
        internal var tagTextLeftPadding = 30
        internal var dividerHeight = 3
        internal var dividerColor = 0xFF20B2AA.toInt()
        internal var dividerLeftMargin = -1

        fun dividerLeftMargin(@DimenRes dividerLeftMargin: Int): Builder<BT> {
            this.dividerLeftMargin = dividerLeftMargin
            return this
        }

        fun tagHeight(@DimenRes tagHeight: Int): Builder<BT> {
            this.tagHeight = resources.getDimensionPixelSize(tagHeight)
            return this
        }

        fun tagBgColor(@ColorRes tagBgColor: Int): Builder<BT> {
            this.tagBgColor = ContextCompat.getColor(context, tagBgColor)
            return this
        }

        fun tagTextSize(@DimenRes tagTextSize: Int): Builder<BT> {
            this.tagTextSize = resources.getDimensionPixelSize(tagTextSize)
            return this
        }

        fun tagTextColor(@ColorRes tagTextColor: Int): Builder<BT> {
            this.tagTextColor = ContextCompat.getColor(context, tagTextColor)
            return this
        }

        fun tagTextLeftPadding(@DimenRes tagTextLeftPadding: Int): Builder<BT> {
            this.tagTextLeftPadding = resources.getDimensionPixelSize(tagTextLeftPadding)
            return this
        }

        fun dividerHeight(@DimenRes dividerHeight: Int): Builder<BT> {
            this.dividerHeight = resources.getDimensionPixelSize(dividerHeight)
            return this
        }

        /**
         * A zero divider height removes the bottom inset and makes each divider drawable zero
         * pixels tall.
         */
        fun noDivider(): Builder<BT> {
            this.dividerHeight = 0
            return this
        }

        fun dividerColor(@ColorRes dividerColor: Int): Builder<BT> {
            this.dividerColor = ContextCompat.getColor(context, dividerColor)
            return this
        }

        fun tagPresenter(presenter: TagPresenter<BT>): Builder<BT> {
            this.presenter = presenter
            return this
        }

        fun notifyDataSetChanged(data: List<Map>) {
            this.data = data
            this.tops = IntArray(data.size) { INVALID_TOP }
        }

        /**
         * Whether headers are text or XML is decided here from whether tagPresenter was called
         * first.
         */
        fun build(): EasyListDecoration<BT> {
            return EasyListDecoration(this)
        }
    }

    /**
     * layoutId is inflated once; onBind is called for every header drawn, and onClick gets the tag
     * string of a tapped header.
     */
    abstract class TagPresenter<DT : VariantSubclass>(@LayoutRes val layoutId: Int) {
        open fun onBind(vh: EasyListViewHolder, item: Map) {}
        open fun onClick(tag: String) {}
    }

    enum class ShowType { TEXT, XML }
}
