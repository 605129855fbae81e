package com.tencent.wemeet.sdk.sharing.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The thumbnail of a shared page: a remote URL or a local picture when there is one, else the
 * drawable [res] (written to a cache file named [name] where a sharing target wants a file).
 * Results are handed to a {@link Callback}; null means it could not be made.
 */
public class Thumb {

    public enum ThumbPriority {
        USE_REMOTE_URL,
        USE_LOCAL_PATH,
        USE_DEFAULT_RES
    }

    public interface Callback<T> {
        void onResult(T result);
    }

    private final String name;
    private final int res;
    private String remoteUrl;
    private String localPath;

    public Thumb(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public int getRes() {
        return res;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    /** A remote URL first, then a local picture, then the resource. */
    public ThumbPriority getThumbProcessingPriority() {
        if (remoteUrl != null && !remoteUrl.isEmpty()) return ThumbPriority.USE_REMOTE_URL;
        if (localPath != null && new File(localPath).isFile()) return ThumbPriority.USE_LOCAL_PATH;
        return ThumbPriority.USE_DEFAULT_RES;
    }

    private static byte[] toPng(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Bitmap resBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    /** The resource as PNG bytes. */
    public void getThumbData(Context context, Callback<byte[]> callback) {
        callback.onResult(toPng(resBitmap(context)));
    }

    /** The picture as PNG bytes at once (a WeWork link card's cover): the local picture, else the resource. */
    public byte[] getData() {
        if (localPath != null) return toPng(BitmapFactory.decodeFile(localPath));
        return toPng(resBitmap(com.tencent.wemeet.sdk.app.AppGlobals.INSTANCE.getApplication()));
    }

    /** The local picture as PNG bytes. */
    public void getThumbDataViaPath(Callback<byte[]> callback) {
        callback.onResult(localPath == null ? null : toPng(BitmapFactory.decodeFile(localPath)));
    }

    public void getThumbBitmapViaPath(Callback<Bitmap> callback) {
        callback.onResult(localPath == null ? null : BitmapFactory.decodeFile(localPath));
    }

    /** The resource written to the cache as "<name>.png"; its path. */
    public void getThumbFilePath(Context context, Callback<String> callback) {
        byte[] data = toPng(resBitmap(context));
        if (data == null) {
            callback.onResult(null);
            return;
        }
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            callback.onResult(file.getAbsolutePath());
        } catch (IOException e) {
            callback.onResult(null);
        }
    }

    /** The app logo for a share: the resource's cache file. */
    public void getShareLogoPath(Context context, Callback<String> callback) {
        getThumbFilePath(context, callback);
    }
}
