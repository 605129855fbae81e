/*
 * Backend POI search that also observes a lifecycle. Its default onDestroy does nothing and is
 * called on ON_DESTROY only once the provider is registered as an observer.
 */
package com.drarezo.location

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

@Keep
interface PoiProvider :LifecycleObserver {
    fun poiSearch(keyword: String?, pageSize:Int,currentPage:Int,latitude: Double, longitude:Double, cityCode:String?,listener: PoiSearchListener)
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){

    }
}
