package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 3D map SDK (native map renderer, not available on the JVM): called members
 * only. Keeps the camera target, markers and listeners; draws nothing.
 */
public class AMap {
    public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    private LatLng cameraTarget;
    private Location myLocation;
    private final List<Marker> markers = new ArrayList<>();
    OnMyLocationChangeListener myLocationChangeListener;
    OnMapClickListener mapClickListener;
    OnMapLoadedListener mapLoadedListener;
    OnMarkerClickListener markerClickListener;

    public void moveCamera(CameraUpdate update) { cameraTarget = update.target; }
    public LatLng getCameraTarget() { return cameraTarget; }
    public Location getMyLocation() { return myLocation; }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) { myLocationChangeListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMapLoadedListener(OnMapLoadedListener l) { mapLoadedListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() { return markers; }

    /** What a tap on the map does. */
    public void click(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    /** What the device's positioning layer does when it gets a fix. */
    public void updateMyLocation(Location location) {
        myLocation = location;
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
    }
}
