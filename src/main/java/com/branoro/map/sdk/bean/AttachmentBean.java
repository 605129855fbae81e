/*
 * Downloads an attachment by its id from the module store into the cache's attachment folder, then
 * opens it with whatever app handles its type. The download runs on the IO scheduler through a
 * MapSDK download task carrying the current access token; opening happens on the main thread, and
 * failures are only logged.
 */
package com.branoro.map.sdk.bean;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.drarezo.log.MLog;
import com.drarezo.util.FileProvider7;
import com.branoro.map.sdk.MapSDK;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import updater.app.task.UpdateAppTask;

/**
 * Attachments an H5 page opens with an mc_open_file link: the module store serves the file by its
 * id; it is downloaded into the cache and opened with the app the system has for its type.
 */
public class AttachmentBean {
    /**
     * A singleton holding the application context, set by the first getInstance call.
     */
    private static AttachmentBean instance;
    private final Context context;

    private AttachmentBean(Context context) {
        this.context = context;
    }

    public static synchronized AttachmentBean getInstance(Context context) {
        if (instance == null) {
            instance = new AttachmentBean(context.getApplicationContext());
        }
        return instance;
    }

    public String getDownloadUrl(String attachmentId) {
        // Appended directly to the base URL, so that URL must end with "/"; Uri.encode keeps the
        // id in one path segment, e.g. "a b/c" becomes "a%20b%2Fc".
        return MapSDK.getBaseUrl() + "mam/v5/app/attachment/download/" + Uri.encode(attachmentId);
    }

    public void downloadFile(String attachmentId) {
        File folder = new File(context.getCacheDir(), "attachment");
        UpdateAppTask task = MapSDK.getUpdateAppTask(getDownloadUrl(attachmentId), MapSDK.getAccessToken(), folder.getPath());
        // The task is registered in MapSDK's download list and leaves it once execute ends.
        Observable.fromCallable(task::execute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::open, MLog::e);
    }

    private void open(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider7.getUriForFile(context, file), mimeType == null ? "*/*" : mimeType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MLog.e(e);
        }
    }
}
