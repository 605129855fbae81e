package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Stand-in for the AMap 3D map SDK (native map renderer, not available on the JVM): called members only. */
public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) { super(context); }

    public AMap getMap() { return map; }

    /** The map is ready as soon as it is created here. */
    public void onCreate(Bundle savedInstanceState) {
        if (map.mapLoadedListener != null) map.mapLoadedListener.onMapLoaded();
    }

    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
    public void onSaveInstanceState(Bundle outState) { }
}
