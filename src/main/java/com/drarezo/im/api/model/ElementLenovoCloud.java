package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a net-disk share message. */
@Keep
public class ElementLenovoCloud implements Serializable {
    public String fileName;
    /** the size as the net disk words it */
    public String fileSize;
    public String shareLink;
    /** when the share ends (seconds); null or 0 when it doesn't */
    public Long expiration;
    /** null means the preview needs a login */
    public Boolean needLogin;
    public boolean allowDownload;
    public boolean folderType;

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getShareLink() {
        return shareLink;
    }

    public Long getExpiration() {
        return expiration;
    }

    public Boolean getNeedLogin() {
        return needLogin;
    }

    public boolean allowDownload() {
        return allowDownload;
    }

    public boolean isFolderType() {
        return folderType;
    }

}
