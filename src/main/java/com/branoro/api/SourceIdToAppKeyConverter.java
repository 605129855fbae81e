package com.branoro.api;

import androidx.annotation.NonNull;

import com.branoro.IOrgContext;
import com.branoro.model.OrganizationUser;

/**
 * Maps a user's source (the directory the user comes from) to the app key of that source.
 */
public interface SourceIdToAppKeyConverter {
    void init(@NonNull IOrgContext context);

    void refreshSourceIdToAppKeyCache();

    String getAppKey(@NonNull OrganizationUser orgUser);

    String getDefaultAppKey();

    String toAppKey(String sourceId);
}
