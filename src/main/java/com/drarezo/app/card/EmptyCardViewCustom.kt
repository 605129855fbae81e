/*
 * An always-visible placeholder card whose content is whatever layout resource the caller passes
 * in, inflated again each time its view is created.
 */
package com.drarezo.app.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.LifecycleHost
import com.branoro.map.sdk.model.ModuleInfo

class EmptyCardViewCustom(provider: LifecycleHost,resources:Int) : AbsCardView(provider, ModuleInfo().apply {
    this.identifier = "com.drarezo.native.EmptyCardViewCustom"
    this.showCard = true
    this.cardStatus = 1
    this.cardSeq = -100
}) {

    // Layout resource id handed to the inflater; its root must be a ViewGroup, because the
    // inflated view is cast to one.
    val resources:Int=resources
    override fun visible(): Boolean {
        return true
    }

    override fun getView(): View? {
        return container
    }

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = LayoutInflater.from(provider.context).inflate(resources, null, false) as ViewGroup
        return container!!
    }

    override fun onDestroy() {

    }
}
