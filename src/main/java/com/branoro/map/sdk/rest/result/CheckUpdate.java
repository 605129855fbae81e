package com.branoro.map.sdk.rest.result;

import com.branoro.map.sdk.model.VersionInfo;

/**
 * Reply of the app update check.
 */
public class CheckUpdate {
    public VersionInfo latestVersion;

    public VersionInfo getLatestVersion() {
        return latestVersion;
    }
}
