/*
 * Gives CardView default behaviour through extension functions and one extension property. Most of
 * them return false or null or do nothing. The two with real logic derive an ordering and an item
 * type from the card's seq() and id(). A member of CardView with the same signature takes
 * precedence over these extensions.
 */
package app.card

import com.drarezo.app.card.CardView
import com.branoro.map.sdk.model.ModuleInfo

fun CardView.areItemsTheSame(data: ArrayList<*>): Boolean = false

val CardView.data: ArrayList<*>?
    get() = null

fun CardView.name(): String? = null

fun CardView.onBind(data: ArrayList<*>) {
    // no-op
}

fun CardView.onRefresh() {
    // no-op
}

fun CardView.setUserVisibleHint(isVisible: Boolean) {
    // no-op
}

fun CardView.updateBadge(map: Map<*, *>) {
    // no-op
}

/**
 * Orders cards by descending seq, then by descending id. For example, if this card has seq 5 and
 * other has seq 3, the result is 3 - 5 = -2, so this card sorts first. It is not marked operator,
 * so it must be called by name.
 */
fun CardView.compareTo(other: CardView): Int {
    val seqCompare = other.seq() - this.seq()
    if (seqCompare == 0) {
        return other.id().compareTo(this.id())
    }
    return seqCompare
}

/**
 * Uses the card's id as its list view type, so two cards with equal ids share a type.
 */
fun CardView.itemType(): Int = id().toInt()

fun CardView.updateModule(module: ModuleInfo, data: List<*> = arrayListOf<Any?>()) {
    // no-op
}
