package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Stand-in for the AMap 3D map SDK (native map renderer, not available on the JVM): called members only. */
public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) { this.target = target; }
}
