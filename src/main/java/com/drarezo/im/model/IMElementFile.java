package com.drarezo.im.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a file-like message (file, image, voice, video): what the file channel needs. */
@Keep
public class IMElementFile implements Serializable {
    /** file id on the file server */
    public String fileKey;
    public String fName;
    public String bucketId;
    public long fSize;
    public String md5;
    /** local path once uploaded from / downloaded to this device */
    public String path;
    public String url;
    public String text;
    public int width;
    public int height;
    /** voice/video length in ms */
    public long duration;

    /** The file's id in its group's shared files (group files only). */
    public long shareFileId;

    public String getFileKey() { return fileKey; }
    public long getShareFileId() { return shareFileId; }
    public String getName() { return fName; }
    public long getSize() { return fSize; }
    public String getPath() { return path; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public long getDuration() { return duration; }
}
