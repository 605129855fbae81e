package com.drarezo.im.api.listener

import androidx.lifecycle.LifecycleObserver
import com.drarezo.im.api.model.IMSession

/**
 * Hears a session list load: onPrepare with what is at hand, onFinished with the loaded list.
 * It observes the lifecycle given to SessionLoader.build; remove runs when that ends.
 */
interface SessionLoaderListener : LifecycleObserver {
    fun onReset(id: Int)

    fun onPrepare(data: MutableList<IMSession>)

    fun onFinished(id: Int, data: MutableList<IMSession>)

    fun remove() {
    }
}
