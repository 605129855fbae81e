/*
 * Runs nearby POI searches through the AMap search SDK and hands the results to a caller-supplied
 * listener. poiSearch stores the listener, builds a paged keyword query bounded to a radius of 400
 * around the given point, and starts it asynchronously. The SDK then calls back into this object,
 * which turns the results into LongiAMapPoiItem entries. Only the latest listener is kept, so a
 * new search replaces it, and onDestroy clears it so later callbacks reach no one.
 */
package com.drarezo.attendance.map

import android.content.Context
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.drarezo.attendance.model.LongiAMapPoiItem
import com.drarezo.location.PoiSearchListener
import com.drarezo.util.LocaleHelper
import java.util.Locale

class LongiAMapPoiProvider(private val context: Context) : LongiPoiProvider, PoiSearch.OnPoiSearchListener {
    private var mPoiSearchListener: PoiSearchListener? = null

    init {
        // The language is set on the shared SDK singleton: the Simplified Chinese locale gives
        // zh-CN, and any other locale gives en.
        ServiceSettings.getInstance().language =
                if (LocaleHelper.getLocale(context) == Locale.SIMPLIFIED_CHINESE) "zh-CN"
                else "en"
    }

    override fun onDestroy() {
        mPoiSearchListener = null
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, errorCode: Int) {
        // A null item still triggers a callback, with an empty list and the error code.
        val result = mutableListOf<LongiAMapPoiItem>()
        poiItem?.let {
            result.add(LongiAMapPoiItem(it))
        }
        mPoiSearchListener?.onPoiSearched(result, errorCode)
    }

    override fun onPoiSearched(pageResult: PoiResult?, errorCode: Int) {
        val result = mutableListOf<LongiAMapPoiItem>()
        pageResult?.let {
            it.pois.forEach { item ->
                result.add(LongiAMapPoiItem(poiItem = item))
            }
        }
        mPoiSearchListener?.onPoiSearched(result, errorCode)
    }

    override fun poiSearch(keyword: String?, poiType: String?, pageSize: Int, currentPage: Int, latitude: Double, longitude: Double, cityCode: String?, listener: PoiSearchListener) {
        mPoiSearchListener = listener
        ServiceSettings.getInstance().language
        val query = PoiSearch.Query(keyword, poiType, cityCode)
        query.pageSize = pageSize
        query.pageNum = currentPage

        val poiSearch = PoiSearch(context, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(latitude, longitude), 400)
        poiSearch.searchPOIAsyn()
    }
}
