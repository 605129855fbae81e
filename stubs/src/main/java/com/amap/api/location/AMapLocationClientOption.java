/*
 * Unlike the real class, there is no once-only setting, and the client here ignores every value
 * set on this option.
 */
package com.amap.api.location;

/** Stand-in for the AMap location SDK (device positioning, not available on the JVM): called members only. */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private boolean mockEnable;
    private boolean needAddress;
    private boolean wifiScan;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public boolean isMockEnable() { return mockEnable; }
    public AMapLocationClientOption setMockEnable(boolean v) { mockEnable = v; return this; }
    public boolean isNeedAddress() { return needAddress; }
    public AMapLocationClientOption setNeedAddress(boolean v) { needAddress = v; return this; }
    public boolean isWifiScan() { return wifiScan; }
    public AMapLocationClientOption setWifiScan(boolean v) { wifiScan = v; return this; }
    public AMapLocationMode getLocationMode() { return locationMode; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode v) { locationMode = v; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setInterval(long v) { interval = v; return this; }
}
