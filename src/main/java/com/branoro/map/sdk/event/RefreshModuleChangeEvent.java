package com.branoro.map.sdk.event;

import com.branoro.map.sdk.model.ModuleInfo;

/** A module's record changed (installed, updated, favourite state): views showing it reload it. */
public class RefreshModuleChangeEvent {
    private final ModuleInfo module;

    public RefreshModuleChangeEvent(ModuleInfo module) {
        this.module = module;
    }

    public ModuleInfo getModule() {
        return module;
    }
}
