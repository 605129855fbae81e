/*
 * Carries the module whose install failed; ModuleUpdateListener matches it by identifier and skips
 * events whose module is null.
 */
package com.branoro.map.sdk.event;

import com.branoro.map.sdk.model.ModuleInfo;

/** Installing or updating a module failed. */
public class RefreshModuleFailEvent {
    private final ModuleInfo module;

    public RefreshModuleFailEvent(ModuleInfo module) {
        this.module = module;
    }

    public ModuleInfo getModule() {
        return module;
    }
}
