package com.branoro.events;

import com.branoro.map.sdk.model.ModuleInfo;

/**
 * A module was opened from a web page.
 */
public class ModuleClickEvent {
    public ModuleInfo module;

    public ModuleClickEvent(ModuleInfo module) {
        this.module = module;
    }
}
