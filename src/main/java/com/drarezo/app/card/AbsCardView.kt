package com.drarezo.app.card

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.activity.LifecycleHost
import com.drarezo.widget.McEmptyLayout
import com.branoro.map.sdk.model.ModuleInfo

/**
 * A card for one module: placed by the module's card seq and widget id; its view is built in
 * onCreateView inside [container], over an [emptyLayout] that shows loading/empty states until
 * the content is added.
 */
abstract class AbsCardView(val provider: LifecycleHost, var module: ModuleInfo) : CardView {
    var controller: CardController? = null
    var container: ViewGroup? = null
    var emptyLayout: McEmptyLayout? = null

    /** Set by the list or pager that holds the card (e.g. the page position). */
    var tag: Any? = null

    override fun seq(): Int = module.cardSeq

    override fun id(): Long = module.widgetId

    override fun identifier(): String = module.identifier

    override fun getData(): ArrayList<ModuleInfo> = arrayListOf(module)

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        val layout = FrameLayout(provider.context)
        emptyLayout = McEmptyLayout(provider.context).also { layout.addView(it) }
        container = layout
        return layout
    }

    override fun onViewCreated() {
    }

    /** Adds the card's content view above the empty layout. */
    fun addView(view: View?) {
        if (view != null) {
            container?.addView(view)
        }
    }
}
