package app.util.file;

import android.text.TextUtils;

import com.branoro.transfer.Transfer;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;

import java.io.File;

import app.util.message.MessageFilter;

/**
 * Where a file message's file is on this device: a download's file is kept in the message's
 * local ext under "extra_file_path", a sent file is the element's own path.
 */
public final class FileMessageUtil {
    public static final String EXTRA_FILE_PATH = "extra_file_path";
    /** Set while the last download of the message's file failed. */
    public static final String EXTRA_FILE_ERROR = "extra_file_error";

    private FileMessageUtil() {
    }

    /** The file on this device, null when it is not here. */
    public static String getTransferFilePath(IMMessage message) {
        String path = message.getLocalExtValue(EXTRA_FILE_PATH);
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) return path;
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        if (file != null && !TextUtils.isEmpty(file.path) && new File(file.path).isFile()) return file.path;
        return null;
    }

    public static boolean isLocalFile(IMMessage message) {
        return getTransferFilePath(message) != null;
    }

    /** A message that may not be forwarded may not be sent on as a file either. */
    public static boolean isTransferDisabled(IMMessage message) {
        return MessageFilter.isForwardDisabled(message);
    }

    public static FileState getFileState(IMMessage message) {
        if (Transfer.stateInfoFor(message) != null) return FileState.PROCESS;
        if (isLocalFile(message)) return FileState.DONE;
        if (message.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.state) return FileState.ERROR_EXPIRE;
        if ("1".equals(message.getLocalExtValue(EXTRA_FILE_ERROR))) return FileState.ERROR;
        return FileState.NORMAL;
    }
}
