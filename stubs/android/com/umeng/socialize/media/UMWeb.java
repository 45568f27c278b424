package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web link: a URL with its title, description and thumbnail.
 */
public class UMWeb {
    final String url;
    String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
