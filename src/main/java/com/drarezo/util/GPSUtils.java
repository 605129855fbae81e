package com.drarezo.util;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtils {

    /**
     * Whether location by GPS or network is switched on.
     */
    public static boolean isGpsAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
