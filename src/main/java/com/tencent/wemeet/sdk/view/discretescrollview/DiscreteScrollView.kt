/*
 * Pairs a LinearLayoutManager with a PagerSnapHelper so that each drag or fling ends with one item
 * centred, and derives every event from RecyclerView callbacks. A drag reports onScrollStart for
 * the current item. Each scroll step runs the transformer on every child and reports a signed
 * progress towards the neighbour item. Going idle calls settle, which adopts the snapped item as
 * currentItem and reports onScrollEnd. currentItem starts as NO_POSITION and is first set by
 * settle, after a layout change, a scroll or scrollToPosition.
 */
package com.tencent.wemeet.sdk.view.discretescrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.view.discretescrollview.transform.DiscreteScrollItemTransformer

/**
 * A list that always settles with one item in its centre (a pager of items): it tells its
 * listeners when a scroll starts, how far it has moved, when it ends and which item is now the
 * current one, and lets a transformer change each item by its distance from the centre.
 */
class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /** How far the list has moved from the current item towards the next one (-1..1). */
    fun interface ScrollListener<T : ViewHolder> {
        fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: T?, newCurrent: T?)
    }

    /**
     * onScrollStart comes only from a user drag. onScrollEnd comes from every settle, including
     * settles where the item did not change.
     */
    interface ScrollStateChangeListener<T : ViewHolder> {
        fun onScrollStart(currentItemHolder: T, adapterPosition: Int)
        fun onScrollEnd(currentItemHolder: T, adapterPosition: Int)
        fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: T?, newCurrent: T?)
    }

    /**
     * Called only when settle finds a centred position different from the previous one.
     */
    fun interface OnItemChangedListener<T : ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }

    /**
     * Horizontal until setOrientation changes it.
     */
    private val layout = LinearLayoutManager(context, HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    private val scrollListeners = ArrayList<ScrollListener<ViewHolder>>()
    private val stateListeners = ArrayList<ScrollStateChangeListener<ViewHolder>>()
    private val itemChangedListeners = ArrayList<OnItemChangedListener<ViewHolder>>()
    private var transformer: DiscreteScrollItemTransformer? = null
    /**
     * The duration of every smoothScrollToPosition, whatever the distance.
     */
    private var transitionTimeMillis = 150

    /** The adapter position of the centred item. */
    var currentItem = NO_POSITION
        private set

    init {
        layoutManager = layout
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Nothing is reported before the first settle, or when the current item has no
                    // laid-out holder.
                    SCROLL_STATE_DRAGGING -> if (currentItem != NO_POSITION) {
                        findViewHolderForAdapterPosition(currentItem)?.let { holder ->
                            stateListeners.forEach { it.onScrollStart(holder, currentItem) }
                        }
                    }
                    SCROLL_STATE_IDLE -> settle()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                applyTransformation()
                // A scroll can arrive before any settle. Settling here gives the maths below a
                // current item.
                if (currentItem == NO_POSITION) settle()
                val centre = centredView() ?: return
                val centrePos = getChildAdapterPosition(centre)
                val offset = offsetFromCentre(centre)
                // positive when the list moved towards the next item
                val scrollPosition = if (centrePos == currentItem) -offset else (if (centrePos > currentItem) 1f else -1f) * (1 - kotlin.math.abs(offset))
                // A scrollPosition of exactly 0 picks currentItem - 1.
                val newPosition = if (scrollPosition > 0) currentItem + 1 else currentItem - 1
                val current = findViewHolderForAdapterPosition(currentItem)
                // Null when no laid-out child has that position, as at either end of the list.
                val next = findViewHolderForAdapterPosition(newPosition)
                scrollListeners.forEach { it.onScroll(scrollPosition, currentItem, newPosition, current, next) }
                stateListeners.forEach { it.onScroll(scrollPosition, currentItem, newPosition, current, next) }
            }
        })
        // A layout change moves children without a scroll, so transforms are redone. It also sets
        // the first current item once children exist.
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            applyTransformation()
            if (currentItem == NO_POSITION) settle()
        }
    }

    private fun isHorizontal() = layout.orientation == HORIZONTAL

    private fun centredView(): View? = snapHelper.findSnapView(layout)

    /** How far [child]'s centre lies from the list's centre, in child sizes (-1..1). */
    private fun offsetFromCentre(child: View): Float {
        // The child's size along the scroll axis is the unit, so 1 means one whole item away. A
        // size of 0 (not measured yet) counts as centred.
        val size = if (isHorizontal()) child.width else child.height
        if (size == 0) return 0f
        val childCentre = if (isHorizontal()) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
        val parentCentre = if (isHorizontal()) width / 2f else height / 2f
        // Clamping keeps items two or more steps away at -1 or 1.
        return ((childCentre - parentCentre) / size).coerceIn(-1f, 1f)
    }

    private fun applyTransformation() {
        val t = transformer ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            t.transformItem(child, offsetFromCentre(child))
        }
    }

    private fun settle() {
        val centre = centredView() ?: return
        val pos = getChildAdapterPosition(centre)
        // The snapped child's adapter position can be unknown, for example during an adapter
        // update. Nothing is reported then.
        if (pos == NO_POSITION) return
        val holder = getChildViewHolder(centre)
        // Item-changed listeners hear of each new position once.
        if (pos != currentItem) {
            currentItem = pos
            itemChangedListeners.forEach { it.onCurrentItemChanged(holder, pos) }
        }
        stateListeners.forEach { it.onScrollEnd(holder, pos) }
    }

    fun setOrientation(orientation: DSVOrientation) {
        layout.orientation = orientation.recyclerOrientation
    }

    /**
     * Used by smooth scrolls only, not by drags or flings.
     */
    fun setItemTransitionTimeMillis(millis: Int) {
        transitionTimeMillis = millis
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        this.transformer = transformer
        // Applied at once to the children already laid out.
        applyTransformation()
    }

    fun addScrollListener(listener: ScrollListener<ViewHolder>) {
        scrollListeners += listener
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewHolder> addScrollStateChangeListener(listener: ScrollStateChangeListener<T>) {
        // The cast is unchecked: a listener typed for a narrower holder receives whatever holders
        // this list's adapter creates.
        stateListeners += listener as ScrollStateChangeListener<ViewHolder>
    }

    fun <T : ViewHolder> removeScrollStateChangeListener(listener: ScrollStateChangeListener<T>) {
        // Matched by identity, so the same instance that was added must be passed.
        stateListeners.removeAll { it === listener }
    }

    fun addOnItemChangedListener(listener: OnItemChangedListener<ViewHolder>) {
        itemChangedListeners += listener
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        // Posted because the new children are laid out after this call. Settling at once would
        // read the old centre.
        post { settle() }
    }

    override fun smoothScrollToPosition(position: Int) {
        // An empty adapter has nothing to scroll to.
        if (layout.itemCount == 0) return
        val scroller = object : LinearSmoothScroller(context) {
            override fun calculateTimeForScrolling(dx: Int): Int = transitionTimeMillis
            override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
                if (!isHorizontal()) return 0
                // Moves the target's centre onto the list's centre instead of just bringing it
                // into view. For example, width 1080 and a target at 1200..1500 give 540 - 1350 =
                // -810.
                return (width / 2) - (view.left + view.right) / 2
            }
            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                if (isHorizontal()) return 0
                return (height / 2) - (view.top + view.bottom) / 2
            }
        }
        scroller.targetPosition = position
        layout.startSmoothScroll(scroller)
    }
}
