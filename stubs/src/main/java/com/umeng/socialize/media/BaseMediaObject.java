package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK (not served): what a shared link or picture has in common, its thumbnail. */
public abstract class BaseMediaObject {
    public UMImage thumb;
}
