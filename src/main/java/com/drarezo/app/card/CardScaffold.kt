/*
 * Keeps the cards in a list and each card's view in a map, so viewOf builds a card's view once and
 * reuses it across rebinds and holder recycling. Each holder is an empty FrameLayout, and binding
 * moves the card's cached view into it. As the CardController, it looks up a card's view to show
 * or hide it, and the card's position to rebind it. setData and removeData call onDestroy on cards
 * that leave and drop their cached views.
 */
package com.drarezo.app.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.map.sdk.model.ModuleInfo

/**
 * The workplace's card list: shows the cards it is handed in order, each card's view made once
 * through [CardView.onCreateView]; hands badges, module updates and visibility on to the cards.
 */
class CardScaffold @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), CardController {

    /**
     * Order here is the display order.
     */
    private val cards = ArrayList<CardView>()
    /**
     * Views are created lazily in viewOf and removed together with their card.
     */
    private val views = HashMap<CardView, View>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = CardAdapter()
    }

    val cardList: List<CardView> get() = cards

    fun setData(list: List<CardView>) {
        // Cards that are still in the new list keep their views and are not destroyed. Membership
        // uses equals.
        cards.filter { it !in list }.forEach { removed ->
            removed.onDestroy()
            views.remove(removed)
        }
        cards.clear()
        cards.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    fun removeData(card: CardView) {
        val index = cards.indexOf(card)
        if (index >= 0) {
            cards.removeAt(index)
            views.remove(card)
            card.onDestroy()
            adapter?.notifyItemRemoved(index)
        }
    }

    fun updateBadge(map: Map<String, Int>) = cards.forEach { it.updateBadge(map) }

    /** Rebinds the cards that show the module. */
    fun updateModule(module: ModuleInfo) {
        // A card matches when any module in its getData has the same identifier. A null data list
        // matches nothing.
        cards.filter { card -> card.data?.any { it.identifier == module.identifier } == true }
            .forEach { it.onBind(arrayListOf(module)) }
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) = cards.forEach { it.setUserVisibleHint(isVisibleToUser) }

    override fun showCard(card: CardView) {
        // Has no effect until the card's view exists.
        views[card]?.visibility = View.VISIBLE
    }

    override fun hideCard(card: CardView) {
        views[card]?.visibility = View.GONE
    }

    override fun notifyCard(card: CardView, payload: Any?) {
        val index = cards.indexOf(card)
        if (index >= 0) adapter?.notifyItemChanged(index, payload)
    }

    /**
     * The first call creates the view. onViewCreated runs right after, and a card whose visible()
     * is false starts GONE.
     */
    private fun viewOf(card: CardView): View = views.getOrPut(card) {
        card.onCreateView(this).also {
            card.onViewCreated()
            if (!card.visible()) it.visibility = View.GONE
        }
    }

    private inner class CardAdapter : Adapter<ViewHolder>() {
        override fun getItemCount(): Int = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val frame = holder.itemView as FrameLayout
            val view = viewOf(cards[position])
            // A view can have only one parent. When recycling has moved it to another frame, it is
            // detached from there first. It is left alone when it is already in this frame.
            if (view.parent !== frame) {
                (view.parent as? ViewGroup)?.removeView(view)
                frame.removeAllViews()
                frame.addView(view)
            }
        }
    }
}
