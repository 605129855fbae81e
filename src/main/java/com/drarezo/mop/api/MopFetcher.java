package com.drarezo.mop.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Supplies the ids the operation reports carry, read afresh on each report.
 */
public interface MopFetcher {

    @Nullable
    String fetchEmpId();

    @Nullable
    String fetchDeviceId(@NonNull Context context);
}
