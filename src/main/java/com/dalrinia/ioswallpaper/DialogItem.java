package com.dalrinia.ioswallpaper;

/**
 * One entry of the remote dialog list that Custom_Dialog shows.
 */
public class DialogItem {
    /**
     * Every field, including the visibilities, the dismiss time and the custom tab setting, is
     * kept as the String that was set, and stays null until its setter runs.
     */
    private String link, title, imageVisibility, image, description, buttonName, dismissButtonVisibility, dismissButtonTime, customTab;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageVisibility() {
        return imageVisibility;
    }

    public void setImageVisibility(String imageVisibility) {
        this.imageVisibility = imageVisibility;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getDismissButtonVisibility() {
        return dismissButtonVisibility;
    }

    public void setDismissButtonVisibility(String dismissButtonVisibility) {
        this.dismissButtonVisibility = dismissButtonVisibility;
    }

    /**
     * Returned as text; any number in it is not parsed here.
     */
    public String getDismissButtonTime() {
        return dismissButtonTime;
    }

    public void setDismissButtonTime(String dismissButtonTime) {
        this.dismissButtonTime = dismissButtonTime;
    }

    public String getCustomTab() {
        return customTab;
    }

    public void setCustomTab(String customTab) {
        this.customTab = customTab;
    }
}
