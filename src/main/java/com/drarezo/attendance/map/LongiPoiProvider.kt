/*
 * Contract for paged nearby POI searches that report results to a listener. Its default onDestroy
 * does nothing, so implementers may skip it.
 */
package com.drarezo.attendance.map

import androidx.lifecycle.LifecycleObserver
import com.drarezo.location.PoiSearchListener

interface LongiPoiProvider : LifecycleObserver {
    /**
     * 周围批量搜索
     */
    fun poiSearch(keyword: String?, poiType: String?, pageSize: Int, currentPage: Int, latitude: Double, longitude: Double, cityCode: String?, listener: PoiSearchListener)

    fun onDestroy(){}
}
