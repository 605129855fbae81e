package app.util.transfer;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;

/** Where a message's file is fetched from and sent from (what its transfer request carries). */
public final class MessageTransfers {
    private MessageTransfers() {
    }

    public static String downloadUrl(IMMessage message) {
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        return file == null ? null : file.url;
    }

    public static String uploadPath(IMMessage message) {
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        return file == null ? null : file.path;
    }
}
