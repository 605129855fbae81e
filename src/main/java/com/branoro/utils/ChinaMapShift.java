package com.branoro.utils;

import com.drarezo.util.GPSUtils;

/** Map datum shifts: a GCJ-02 point as the BD-09 point that Baidu's links take. */
public class ChinaMapShift {

    public static class Location {
        public double lat;
        public double lng;

        public Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** GCJ-02 to BD-09. */
    public static Location bd_encrypt(Location gcj) {
        double[] bd = GPSUtils.gcj02_To_Bd09(gcj.lat, gcj.lng);
        return new Location(bd[0], bd[1]);
    }
}
