package com.drarezo.appbrand

import com.branoro.map.sdk.event.MdEvent
import com.drarezo.web.McCordovaActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The mini-program container: the screen every mini-program slot runs in. */
open class AppBrandUI : McCordovaActivity() {
    /**
     * The event-bus index names this handler (EventBus reads it when the screen registers); what the
     * container does on a language change is named nowhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshLanguageEvent) {
    }
}

/** The five mini-program slots: the container, each in a task of its own (see the manifest). */
class AppBrandUI1 : AppBrandUI()
class AppBrandUI2 : AppBrandUI()
class AppBrandUI3 : AppBrandUI()
class AppBrandUI4 : AppBrandUI()
class AppBrandUI5 : AppBrandUI()
