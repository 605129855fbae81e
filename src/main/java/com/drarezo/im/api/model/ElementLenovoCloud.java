package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a net-disk share message. */
@Keep
public class ElementLenovoCloud implements Serializable {
    public String fileName;
    public long fileSize;
    public String shareLink;
    public String expiration;
    public boolean needLogin;
    public boolean allowDownload;
    public boolean folderType;

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getExpiration() {
        return expiration;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public boolean isFolderType() {
        return folderType;
    }

}
