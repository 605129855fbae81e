package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

/**
 * Stand-in for the AMap POI search (an online service, not reachable here): called members only.
 * The search answers asynchronously with error 1802 (network failure) and no result.
 */
public class PoiSearch {
    public static final int CODE_NETWORK_ERROR = 1802;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword, category, city;
        private int pageSize = 20, pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return keyword; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onPoiSearched(null, CODE_NETWORK_ERROR);
            }
        });
    }
}
