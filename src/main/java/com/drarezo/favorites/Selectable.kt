package com.drarezo.favorites

/** A favourites screen part that can switch to picking several favourites (forward, delete). */
interface Selectable {
    fun enableSelect(enable: Boolean)
}
