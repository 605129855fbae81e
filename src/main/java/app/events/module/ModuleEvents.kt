package app.events.module

import com.branoro.map.sdk.event.MdEvent
import org.greenrobot.eventbus.EventBus

/** Module-store notices to the module lists and cards. */
class ModuleEvents private constructor() {

    /** A module is being brought up to date: the module lists reload (MdEvent.RefreshModuleEvent). */
    fun notifyUpdate() {
        EventBus.getDefault().post(MdEvent.RefreshModuleEvent())
    }

    companion object {
        private val instance = ModuleEvents()

        @JvmStatic
        fun getInstance(): ModuleEvents = instance
    }
}
