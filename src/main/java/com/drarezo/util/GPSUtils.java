/*
 * Checks whether location is switched on and converts coordinates from GCJ-02 to WGS-84 or BD-09,
 * each result as {latitude, longitude}. gcj02_To_Gps84 relies on offset(), which holds the
 * polynomial-and-sine shift model and turns it into degrees with the constants A and EE.
 * gcj02_To_Bd09 uses its own closed-form adjustment.
 */
package com.drarezo.util;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtils {

    /**
     * Whether location by GPS or network is switched on.
     */
    public static boolean isGpsAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled is enough; this reads the settings switch, not whether a
        // position fix is available.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** GCJ-02 (the map SDK's coordinates) to WGS-84: {latitude, longitude}. */
    public static double[] gcj02_To_Gps84(double lat, double lon) {
        // Points outside this latitude/longitude box come back unchanged; inside it the shift is
        // subtracted once.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lat, lon};
        double[] offset = offset(lat, lon);
        // The shift is evaluated at the GCJ-02 point rather than the unknown WGS-84 one, so the
        // inversion is approximate by the change of the shift between the two points.
        return new double[]{lat - offset[0], lon - offset[1]};
    }

    /** GCJ-02 to BD-09: {latitude, longitude}. */
    public static double[] gcj02_To_Bd09(double lat, double lon) {
        // Converts to polar form around the origin, nudges the radius and the angle by small terms
        // that vary with latitude and longitude, then converts back and adds the fixed 0.006 and
        // 0.0065.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** The GCJ-02 shift at a WGS-84 point (close enough at the GCJ-02 point): {dLat, dLon}. */
    private static double[] offset(double lat, double lon) {
        // x and y measure the point in degrees from longitude 105 and latitude 35, where the model
        // is centred.
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // The raw shifts become degrees by dividing by the meridian radius for latitude and by the
        // parallel radius, which shrinks with cos(lat), for longitude; both radii are built from A
        // and EE.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }
}
