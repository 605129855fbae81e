package com.amap.api.location;

/** Stand-in for the AMap location SDK (device positioning, not available on the JVM): called members only. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
