package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web link: a URL with its title, description and thumbnail.
 */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
