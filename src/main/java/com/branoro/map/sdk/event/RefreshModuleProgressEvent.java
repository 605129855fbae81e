/*
 * Posted by ModuleBean at each install step, and read by ModuleUpdateListener through the module
 * identifier and state.
 */
package com.branoro.map.sdk.event;

import com.branoro.map.sdk.model.ModuleInfo;

/**
 * Progress of a module install or update. state: 1 failed, 2 installing, 3 done, 5 downloading
 * (progress in percent), 6 waiting.
 */
public class RefreshModuleProgressEvent {
    public static final int STATE_FAIL = 1;
    public static final int STATE_INSTALLING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_DOWNLOADING = 5;
    /**
     * The codes are not consecutive; 4 is unused here.
     */
    public static final int STATE_WAITING = 6;

    private final ModuleInfo moduleInfo;
    private final int state;
    private final int progress;

    public RefreshModuleProgressEvent(ModuleInfo moduleInfo, int state, int progress) {
        this.moduleInfo = moduleInfo;
        this.state = state;
        this.progress = progress;
    }

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public String getModuleId() {
        // Null when the event has no module, so listeners comparing identifiers see null.
        return moduleInfo == null ? null : moduleInfo.getIdentifier();
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }
}
