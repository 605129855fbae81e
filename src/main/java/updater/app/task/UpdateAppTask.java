/*
 * Downloads an update package synchronously with OkHttp into a file in the given folder, adding an
 * accessToken header when a token is given. getTarget derives the file name, and execute copies
 * the response body into that file in 8 KB chunks. Calling cancel from another thread sets the
 * volatile flag, so the copy loop throws an IOException at its next chunk.
 */
package updater.app.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an app update package into a folder, sending the module store token. The file is
 * named after the URL's last path segment.
 */
public class UpdateAppTask {
    private final OkHttpClient client;
    private final String updateUrl;
    private final String token;
    private final String folder;
    private volatile boolean cancelled;

    public UpdateAppTask(OkHttpClient client, String updateUrl, String token, String folder) {
        this.client = client;
        this.updateUrl = updateUrl;
        this.token = token;
        this.folder = folder;
    }

    /**
     * Keeps the text after the last slash and cuts off any query. For example, a/b/app-2.apk?v=3
     * gives app-2.apk, and a URL with no slash keeps its whole text.
     */
    public File getTarget() {
        String name = updateUrl.substring(updateUrl.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return new File(folder, query >= 0 ? name.substring(0, query) : name);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Blocks until the package is on disk; returns it. */
    public File execute() throws IOException {
        Request.Builder request = new Request.Builder().url(updateUrl);
        if (token != null) {
            request.header("accessToken", token);
        }
        File target = getTarget();
        target.getParentFile().mkdirs();
        try (Response response = client.newCall(request.build()).execute()) {
            // A non-2xx status or a missing body throws with the HTTP code before the target file
            // is opened, so no file is created.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code());
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buf, 0, n);
                }
            }
        }
        return target;
    }
}
