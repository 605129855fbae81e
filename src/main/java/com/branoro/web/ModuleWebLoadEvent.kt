package com.branoro.web

/** A page of the H5 container started or finished loading (posted on RxBus). */
class ModuleWebLoadEvent(val action: ACTION) {
    enum class ACTION {
        PAGE_START,
        PAGE_FINISH
    }
}
