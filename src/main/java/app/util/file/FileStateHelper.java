package app.util.file;

import com.drarezo.im.api.model.IMMessage;
import com.branoro.glide.model.IMUriLoader;

/** Whether a message's file is on this device. */
public final class FileStateHelper {
    private FileStateHelper() {
    }

    public static boolean isDownloaded(IMMessage message) {
        return IMUriLoader.localFile(message) != null;
    }
}
