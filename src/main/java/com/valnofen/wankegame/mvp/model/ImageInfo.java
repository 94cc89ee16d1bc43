package com.valnofen.wankegame.mvp.model;

import java.io.Serializable;

/**
 * Image for the preview screen, with the on-screen bounds of the view it opens from.
 */
public class ImageInfo implements Serializable {
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;
    private String bigImageUrl;

    public String getBigImageUrl() { return bigImageUrl; }

    public void setBigImageUrl(String bigImageUrl) { this.bigImageUrl = bigImageUrl; }
}
