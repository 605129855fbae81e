/*
 * Carries an online WPS document's ids, storage key, bucket, name, size and share time as public
 * serialisable fields with plain getters.
 */
package com.drarezo.im.biz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of an online WPS document message. */
@Keep
public class ElementOnlineWps implements Serializable {
    public String fileWpsId;
    public String fileKey;
    public String bucketId;
    public String fName;
    public long fSize;
    /** when the document was shared (ms) */
    public long createTime;

    public String getFileWpsId() {
        return fileWpsId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getBucketId() {
        return bucketId;
    }

    /**
     * getFileName and getFName both return fName, and getFileSize and getFSize both return fSize,
     * so either pair of names reads the same field.
     */
    public String getFileName() {
        return fName;
    }

    public long getFileSize() {
        return fSize;
    }

    public String getFName() {
        return fName;
    }

    public long getFSize() {
        return fSize;
    }

    public long getCreateTime() {
        return createTime;
    }
}
