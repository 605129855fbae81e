package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Stand-in for the AMap 3D map SDK (native map renderer, not available on the JVM): called members only. */
public class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng); }
}
