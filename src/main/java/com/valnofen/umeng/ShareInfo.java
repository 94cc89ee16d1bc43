/*
 * Mutable holder read by ShareHelper.share: targetUrl becomes the UMWeb link, title and content
 * its title and description, and imageUrl its thumbnail.
 */
package com.valnofen.umeng;

/**
 * What to share: a web link with title, text and an optional thumbnail URL.
 */
public class ShareInfo {
    private String targetUrl;
    private String title;
    private String content;
    /**
     * Null or empty means the share goes out without a thumbnail.
     */
    private String imageUrl;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
