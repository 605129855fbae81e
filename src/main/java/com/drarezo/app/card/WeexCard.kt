package com.drarezo.app.card

import app.activity.LifecycleHost
import com.drarezo.app.card.event.WeexCardPageAppearEvent
import com.drarezo.app.card.event.WeexRefreshByUserEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.ModuleInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A module's Weex card in the workplace card list (WorkplaceFragmentV2/V3): a [WeexCardView] that
 * also follows the page's pull-to-refresh and its visibility, which the page announces through
 * [notifyRefreshByUser] and [notifyCardPageVisible].
 */
class WeexCard(provider: LifecycleHost, module: ModuleInfo) : WeexCardView(provider, module) {

    /** The event-bus index names this handler on the Weex card itself; the card view's runs. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(e: RefreshModuleProgressEvent) {
        super.onEvent(e)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeexRefreshByUserEvent) {
        onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeexCardPageAppearEvent) {
        setUserVisibleHint(event.isAppear)
    }

    companion object {
        @JvmStatic
        fun notifyRefreshByUser() {
            EventBus.getDefault().post(WeexRefreshByUserEvent())
        }

        @JvmStatic
        fun notifyCardPageVisible(visible: Boolean) {
            EventBus.getDefault().post(WeexCardPageAppearEvent(visible))
        }
    }
}
