/*
 * An always-visible placeholder card with the fixed identifier "com.drarezo.native.empty" that
 * builds an McEmptyLayout in code, showing the card-empty text and image, instead of inflating
 * XML.
 */
package com.drarezo.app.card

import android.view.View
import android.view.ViewGroup
import app.activity.LifecycleHost
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McEmptyLayout
import com.branoro.connect.R
import com.branoro.map.sdk.model.ModuleInfo

class EmptyCardView(provider: LifecycleHost) : AbsCardView(provider, ModuleInfo().apply {
    this.identifier = "com.drarezo.native.empty"
    this.showCard = true
    this.cardStatus = 1
    this.cardSeq = -100
}) {
    override fun visible(): Boolean {
        return true
    }

    override fun getView(): View? {
        return container
    }

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = McEmptyLayout(provider.context).apply {
            // Full width and a fixed height of 356dp, converted to pixels for the screen density,
            // so the placeholder keeps the same size whatever it contains.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(context, 356F))
            setStateAppearance(0, R.string.p_app_card_empty, R.drawable.p_app_card_empty)
        }
        return container!!
    }

    override fun onDestroy() {

    }
}
