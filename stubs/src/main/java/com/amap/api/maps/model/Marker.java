package com.amap.api.maps.model;

/** Stand-in for the AMap 3D map SDK (native map renderer, not available on the JVM): called members only. */
public class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) { this.options = options; }
    public LatLng getPosition() { return options.getPosition(); }
    public String getTitle() { return options.getTitle(); }
    public void showInfoWindow() { infoWindowShown = true; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
}
