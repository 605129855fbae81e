/*
 * Callback that receives one page of POI search results together with an error code.
 */
package com.drarezo.location

import androidx.annotation.Keep

@Keep
interface PoiSearchListener {
    fun onPoiSearched(poiItemList: List<IPoiItem>, errorCode: Int)
}
