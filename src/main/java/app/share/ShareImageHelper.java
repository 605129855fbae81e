/*
 * Writes an image into the app's external cache and then hands it on. A Base64 string is decoded
 * into a file and shared to a given platform, or a URL is downloaded into a file and passed to
 * ChooseActivity. Both public entry points do their work on a new background thread. Each names
 * its cache file by the hashCode of the data or URL, so a file already on disk is reused rather
 * than written again. shareImage chooses the route by whether a platform was given.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.log.MLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShareImageHelper {

    /**
     * Set lazily by getInstance. The class keeps no other state, so each call works only from its
     * arguments.
     */
    public static ShareImageHelper instance;

    public static ShareImageHelper getInstance() {
        // Locking on the class object means concurrent first calls create only one instance.
        synchronized (ShareImageHelper.class) {
            if (instance == null) {
                instance = new ShareImageHelper();
            }
            return instance;
        }
    }

    /**
     * With scale 2, a 1000x800 image decodes to 500x400, a quarter of the pixels. System.gc() runs
     * first as a request to free memory before the bitmap is allocated.
     */
    private BitmapFactory.Options createDecodeOptions(int scale) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = scale;
        return options;
    }

    private void shareImage(Activity activity, File file, SHARE_MEDIA platform) {
        // A null platform sends the file path to ChooseActivity as its qrCodePath, with actionType
        // 7, single selection and a custom title.
        if (platform == null) {
            ChooseActivity.intent(activity)
                    .actionType(7)
                    .supportCustomerTitle(true)
                    .isSingle(true)
                    .qrCodePath(file.getAbsolutePath())
                    .start();
        } else {
            // Decoding runs on the caller's thread, the worker thread in saveBase64ImageAndShare.
            // Only building and firing the ShareAction is posted to the UI thread.
            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), createDecodeOptions(2));
            activity.runOnUiThread(() -> new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(new UMImage(activity, bmp))
                    .share());
        }
    }

    /**
     * Any exception from building or checking the File gives false, for example the
     * NullPointerException from a null name.
     */
    public boolean fileExists(String fileName) {
        boolean status;
        try {
            File file = new File(fileName);
            status = file.exists() ? true : false;
        } catch (Exception e) {
            return false;
        }
        if (status) {
            return true;
        }
        return false;
    }

    /**
     * Logs an IOException instead of throwing it, so cleanup in a finally block cannot replace the
     * earlier outcome.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            MLog.e(e);
        }
    }

    public void saveBase64ImageAndShare(Activity activity, String base64Image, SHARE_MEDIA platform) {
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            // the first 22 characters are a prefix in front of the Base64 data
            String base64Str = base64Image.substring(22);
            // The same Base64 text always maps to the same file. For example, a hash of -12345
            // gives "-12345.png".
            String fileName = base64Str.hashCode() + ".png";
            File file = new File(context.getExternalCacheDir(), fileName);
            FileOutputStream fileOutputStream = null;
            try {
                // A file left by an earlier call is shared directly, with no decode or write.
                if (file.exists()) {
                    shareImage(activity, file, platform);
                    return;
                }
                file.createNewFile();
                // Base64.decode throws IllegalArgumentException on malformed input. The catch
                // below logs it and deletes the empty file created just before.
                byte[] decode = Base64.decode(base64Str, android.util.Base64.DEFAULT);
                InputStream inputStream = new ByteArrayInputStream(decode);
                byte[] buffer = new byte[1024];
                fileOutputStream = new FileOutputStream(file);
                int len;
                // Copies the decoded bytes in 1024-byte chunks. read returns -1 once the array is
                // used up.
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                // Sharing starts only after every decoded byte has been written to the file.
                shareImage(activity, file, platform);
            } catch (IOException | IllegalArgumentException e) {
                MLog.e(e);
                // Deleting on failure keeps an empty or partial file from counting as a cache hit
                // on the next call.
                file.delete();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    MLog.e(e);
                }
            }
        }).start();
    }

    public void downloadImageAndChoose(Activity activity, String url) {
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            // An empty or null url ends the thread at once, with no download and no screen opened.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            URL mUrl = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            File file = null;
            try {
                mUrl = new URL(url);
                // The stream is opened before the cache check, so a connection failure goes to the
                // catch even when a cached file exists.
                URLConnection conn = mUrl.openConnection();
                inputStream = conn.getInputStream();
                Log.e("", "文件长度 = " + conn.getContentLength());
                // Names the file by the URL's hashCode, so repeated calls for one URL reuse the
                // same file.
                String fileName = url.hashCode() + ".png";
                file = new File(context.getExternalCacheDir(), fileName);
                if (fileExists(file.getAbsolutePath())) {
                    ChooseActivity.intent(activity)
                            .actionType(7)
                            .supportCustomerTitle(true)
                            .isSingle(true)
                            .qrCodePath(file.getAbsolutePath())
                            .start();
                } else {
                    byte[] buffer = new byte[1024];
                    outputStream = new FileOutputStream(file.getAbsolutePath());
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    // Both streams are closed before ChooseActivity starts, so the file is
                    // complete when its path is handed on.
                    outputStream.close();
                    inputStream.close();
                    ChooseActivity.intent(activity)
                            .actionType(7)
                            .supportCustomerTitle(true)
                            .isSingle(true)
                            .qrCodePath(file.getAbsolutePath())
                            .start();
                }
            } catch (Exception e) {
                MLog.e(e);
                // outputStream is non-null only after the file was opened for writing. A failure
                // before that leaves any existing cached file alone, and a failure after it
                // deletes the partial download.
                if (outputStream != null) {
                    file.delete();
                }
            } finally {
                closeQuietly(outputStream);
                closeQuietly(inputStream);
            }
        }).start();
    }
}
