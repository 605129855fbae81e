package com.drarezo.app.card

import android.view.View
import android.widget.TextView
import app.activity.LifecycleHost
import com.branoro.map.sdk.model.ModuleInfo

/** The workplace's banner card of a tag: the ad module's card, titled with the module's name. */
class BannerCardViewCustom(provider: LifecycleHost, module: ModuleInfo, val tagIdentifier: String) :
    AbsCardView(provider, module) {

    override fun visible(): Boolean = true

    override fun getView(): View? = container

    override fun onCreateView(controller: CardController): View {
        val view = super.onCreateView(controller)
        addView(TextView(provider.context).apply { text = module.name })
        return view
    }

    override fun onDestroy() {
    }
}
