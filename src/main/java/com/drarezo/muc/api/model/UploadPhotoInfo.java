package com.drarezo.muc.api.model;

/** Answer of a photo upload: where the new photo is. */
public class UploadPhotoInfo {
    public String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }
}
