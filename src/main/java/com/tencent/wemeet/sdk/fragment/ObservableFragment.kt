/*
 * Gives a fragment a listener registry: implementers supply a copy-on-write list, and the default
 * methods add observers or remove one, reporting whether it was present.
 */
package com.tencent.wemeet.sdk.fragment

import java.util.concurrent.CopyOnWriteArrayList

interface ObservableFragment {
    val fragmentVisibilityChangedListeners: CopyOnWriteArrayList<OnFragmentVisibilityChangedListener>

    fun addOnHiddenChangedObserver(observer: OnFragmentVisibilityChangedListener) {
        fragmentVisibilityChangedListeners.add(observer)
    }

    fun removeOnHiddenChangedObserver(observer: OnFragmentVisibilityChangedListener): Boolean {
        return fragmentVisibilityChangedListeners.remove(observer)
    }
}
