/*
 * A placeholder card that is always visible and shows one fixed inflated layout; only the
 * identifier in its module info comes from the caller, the other module values are fixed.
 */
package com.drarezo.app.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.LifecycleHost
import com.branoro.connect.R
import com.branoro.map.sdk.model.ModuleInfo

class EmptyCardLineView(provider: LifecycleHost, identifier: String) : AbsCardView(provider, ModuleInfo().apply {
    this.identifier = identifier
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
        // Inflated without a parent, so the layout_ attributes on the XML root are not turned into
        // layout params here.
        container = LayoutInflater.from(provider.context).inflate(R.layout.p_app_empty_view, null, false) as ViewGroup
        return container!!
    }

    override fun onDestroy() {

    }
}
