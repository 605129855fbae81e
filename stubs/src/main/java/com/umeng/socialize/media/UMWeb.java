package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK (not served): a link to share with its title, text and thumb. */
public class UMWeb {
    public final String url;
    public final String title;
    public final String description;
    public final UMImage thumb;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }
}
