package com.branoro.glide.model;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.branoro.glide.McUri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the file of an IM message (McUri.toImUri) from where the message keeps it on this device.
 * The message comes with the request as the option MSG. A file that is not here fails with a
 * FileException whose code tells expired, bucket gone or not downloaded apart.
 */
public final class IMUriLoader implements ModelLoader<Uri, InputStream> {
    /**
     * As a memory option, the message only travels with the request and is not folded into the
     * disk cache key; a request that leaves it unset reaches the Fetcher with null and fails with
     * CODE_NOT_FOUND.
     */
    public static final Option<IMMessage> MSG = Option.memory("com.branoro.glide.model.IMUriLoader.MSG");
    /** The thumbnail size a picture is asked in; 0 for the picture itself. */
    public static final Option<Integer> THUM = Option.memory("com.branoro.glide.model.IMUriLoader.THUM", 0);

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // The key is the uri alone, so two requests for the same uri share cache entries even if
        // their messages differ.
        return new LoadData<>(new ObjectKey(uri), new Fetcher(options.get(MSG)));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // Only the scheme and authority are checked; the path segments are not validated here.
        return McUri.SCHEME.equals(uri.getScheme()) && McUri.HOST_IM.equals(uri.getAuthority());
    }

    /** The local file of a message, null while it is not on this device. */
    public static File localFile(IMMessage message) {
        // Null results from four cases that callers cannot tell apart: no message, no file
        // element, an empty path, or a path with nothing on disk.
        if (message == null) return null;
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        if (file == null || TextUtils.isEmpty(file.path)) return null;
        File f = new File(file.path);
        return f.exists() ? f : null;
    }

    /** Why a message's file can't be loaded. */
    public static final class FileException extends IOException {
        /**
         * The codes ImUriRequestListener switches on: CODE_EXPIRE and CODE_BUCKET get their own
         * hooks, and every other code goes to onFileError.
         */
        public static final int CODE_NOT_FOUND = 1;
        public static final int CODE_EXPIRE = 2;
        public static final int CODE_BUCKET = 3;
        public final int code;

        public FileException(int code) {
            super("im file error " + code);
            this.code = code;
        }
    }

    private static final class Fetcher implements DataFetcher<InputStream> {
        private final IMMessage message;
        private InputStream stream;

        Fetcher(IMMessage message) {
            this.message = message;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            File file = localFile(message);
            if (file == null) {
                // For example, a message with no local file whose delivery state is
                // FILE_REMOTE_DELETE fails with CODE_EXPIRE, while any other state, or a null
                // message, fails with CODE_NOT_FOUND.
                callback.onLoadFailed(new FileException(message != null && message.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.state
                        ? FileException.CODE_EXPIRE : FileException.CODE_NOT_FOUND));
                return;
            }
            try {
                // The stream is kept in a field so that cleanup can close it after Glide has read
                // it.
                stream = new FileInputStream(file);
                callback.onDataReady(stream);
            } catch (IOException e) {
                // If the file vanishes between the exists check and opening, this plain
                // IOException is not a FileException, so ImUriRequestListener leaves it to Glide.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            try {
                // The stream is null when loadData failed before opening it; an error on close is
                // dropped because the data has already been delivered.
                if (stream != null) stream.close();
            } catch (IOException ignored) {
            }
        }

        /**
         * There is nothing to cancel, because loadData finishes its work before returning.
         */
        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new IMUriLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
