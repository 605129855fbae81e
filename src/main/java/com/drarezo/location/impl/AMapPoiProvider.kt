/*
 * Runs AMap keyword POI searches near a coordinate and turns the results into AMapPoiItem lists
 * for a caller's listener. poiSearch stores the listener, sets privacy consent and search language
 * once, and starts an asynchronous search whose callbacks come back to this object. Only the
 * latest listener is kept, so results from an earlier search still in flight reach the newest
 * listener. onDestroy clears the listener, so results that arrive later are dropped.
 */
package com.drarezo.location.impl

import android.content.Context
import app.location.amap.AMapPoiItem
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.drarezo.location.PoiProvider
import com.drarezo.location.PoiSearchListener
import com.drarezo.util.LocaleHelper
import java.util.Locale

class AMapPoiProvider(private val context: Context) : PoiProvider, PoiSearch.OnPoiSearchListener {
    /**
     * Runs once per provider. The language is zh-CN only when the locale equals Simplified Chinese
     * exactly, and en otherwise.
     */
    private val settingsInitializer by lazy {
        ServiceSettings.updatePrivacyShow(context, true, true)
        ServiceSettings.updatePrivacyAgree(context, true)
        ServiceSettings.getInstance().setLanguage(
            if (LocaleHelper.getLocale(context) == Locale.SIMPLIFIED_CHINESE) {
                "zh-CN"
            } else {
                "en"
            }
        )
        true
    }

    private fun ensureInitialized() = settingsInitializer

    private var listener: PoiSearchListener? = null

    override fun onDestroy() {
        listener = null
    }

    /**
     * A single-item lookup is reported as a list too. A null item gives an empty list along with
     * the code.
     */
    override fun onPoiItemSearched(item: PoiItem?, code: Int) {
        val list = ArrayList<AMapPoiItem>()
        item?.let {
            list.add(AMapPoiItem(item))
        }
        listener?.onPoiSearched(list, code)
    }

    /**
     * A null result still notifies the listener, with an empty list and the code.
     */
    override fun onPoiSearched(result: PoiResult?, code: Int) {
        val list = java.util.ArrayList<AMapPoiItem>()
        result?.let {
            result.pois.forEach { poiItem ->
                list.add(AMapPoiItem(poiItem))
            }
        }
        listener?.onPoiSearched(list, code)
    }

    override fun poiSearch(
        keyword: String?,
        pageSize: Int,
        currentPage: Int,
        latitude: Double,
        longitude: Double,
        cityCode: String?,
        listener: PoiSearchListener
    ) {
        this.listener = listener
        ensureInitialized()
        val query = PoiSearch.Query(keyword, null, cityCode)
        query.pageSize = pageSize
        query.pageNum = currentPage
        query.location = LatLonPoint(latitude, longitude)
        val search = PoiSearch(context, query)
        search.setOnPoiSearchListener(this)
        search.searchPOIAsyn()
    }
}
