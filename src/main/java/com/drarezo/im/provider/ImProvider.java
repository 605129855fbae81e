package com.drarezo.im.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.Response;
import com.drarezo.im.core.ConnectManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The IM side's provider for the app's other screens and processes: "remove_team_sharefile"
 * removes files from a group's shared files on the IM server (answer: "result"). It serves no
 * tables.
 */
public class ImProvider extends ContentProvider {
    public static final String METHOD_REMOVE_TEAM_SHARE_FILE = "remove_team_sharefile";

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".im.provider";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Bundle answer = new Bundle();
        if (METHOD_REMOVE_TEAM_SHARE_FILE.equals(method) && extras != null) {
            JsonObject data = new JsonObject();
            data.addProperty("sid", extras.getString("teamId"));
            data.addProperty("name", extras.getString("nickName"));
            JsonArray ids = new JsonArray();
            long[] files = extras.getLongArray("shareFileList");
            if (files != null) for (long id : files) ids.add(id);
            data.add("ids", ids);
            Response response = ConnectManager.getInstance().newCall("team.sharefile.remove", data).execute();
            answer.putBoolean("result", response.isSuccessful());
        }
        return answer;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
