package com.amap.api.maps.model;

/** Stand-in for the AMap 3D map SDK (native map renderer, not available on the JVM): called members only. */
public class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
}
