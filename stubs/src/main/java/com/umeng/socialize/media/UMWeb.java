package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK (not served): a link to share with its title, text and thumb. */
public class UMWeb extends BaseMediaObject {
    public final String url;
    public String title;
    public String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }
}
