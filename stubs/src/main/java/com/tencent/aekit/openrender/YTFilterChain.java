package com.tencent.aekit.openrender;

import com.tencent.aekit.api.standard.filter.AEFilterGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class YTFilterChain {
    public final List<AEFilterBase> filters = new ArrayList<AEFilterBase>();
    public AEFilterGallery lut;
    public int processedFrames;
    public boolean destroyed;

    public void init() {
    }

    public void addLut(AEFilterGallery lut) {
        this.lut = lut;
    }

    public void add(AEFilterBase filter) {
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public void remove(AEFilterBase filter) {
        filters.remove(filter);
    }

    /** Draws the read texture into the draw texture through the filters; here it only counts. */
    public void process(int texForReadId, int texForDrawId, int width, int height) {
        processedFrames++;
    }

    public void destroy() {
        filters.clear();
        destroyed = true;
    }
}
