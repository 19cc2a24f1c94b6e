package com.dalrinia.ioswallpaper;

/**
 * An app of the promoted app list on the skip screen.
 */
public class AppItem {
    /**
     * Plain holder; every field stays null until its setter runs.
     */
    private String title, iconUrl, link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
