package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

/**
 * Stand-in for the AMap POI search (an online service, not reachable here): called members only.
 * Without places the search answers asynchronously with error 1802 (network failure) and no
 * result; places added to {@link #PLACES} are answered (code 1000) when they lie within the
 * search bound, nearest first (to the bound's centre, else to the query's location), a page at a time.
 */
public class PoiSearch {
    public static final int CODE_NETWORK_ERROR = 1802;
    public static final int CODE_SUCCESS = 1000;
    /** The places this stand-in knows (a test adds them). */
    public static final java.util.List<PoiItem> PLACES = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static class SearchBound {
        private final com.amap.api.services.core.LatLonPoint center;
        private final int radius;

        public SearchBound(com.amap.api.services.core.LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        double distanceTo(com.amap.api.services.core.LatLonPoint p) {
            double dLat = Math.toRadians(p.getLatitude() - center.getLatitude());
            double dLon = Math.toRadians(p.getLongitude() - center.getLongitude());
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(center.getLatitude()))
                    * Math.cos(Math.toRadians(p.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        }
    }

    /**
     * onPoiItemSearched is never called here, as this stub has no search by id such as AMap's
     * searchPOIIdAsyn.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword, category, city;
        private int pageSize = 20, pageNum = 1;
        private com.amap.api.services.core.LatLonPoint location;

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
        public com.amap.api.services.core.LatLonPoint getLocation() { return location; }
        public void setLocation(com.amap.api.services.core.LatLonPoint location) { this.location = location; }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final java.util.ArrayList<PoiItem> hits = new java.util.ArrayList<>();
        // Keyword, category and city are not matched, unlike AMap's search; any place inside the
        // bound, or every place when there is no bound, is a hit.
        for (PoiItem p : PLACES) {
            if (bound == null || bound.distanceTo(p.getLatLonPoint()) <= bound.radius) hits.add(p);
        }
        final SearchBound near = bound != null ? bound : query.getLocation() != null ? new SearchBound(query.getLocation(), 0) : null;
        if (near != null) hits.sort(java.util.Comparator.comparingDouble(p -> near.distanceTo(p.getLatLonPoint())));
        int from = Math.min(hits.size(), Math.max(0, query.getPageNum() - 1) * query.getPageSize());
        final java.util.ArrayList<PoiItem> page =
                new java.util.ArrayList<>(hits.subList(from, Math.min(hits.size(), from + query.getPageSize())));
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (l != null) {
                if (PLACES.isEmpty()) l.onPoiSearched(null, CODE_NETWORK_ERROR);
                else l.onPoiSearched(new PoiResult(page), CODE_SUCCESS);
            }
        });
    }
}
