/*
 * Immutable platform entry: the dialog row shows name and the iconRes drawable, and
 * ShareHelper.share sends to media.
 */
package com.valnofen.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One share platform as shown in the share dialog.
 */
public class ShareItem {
    private final String name;
    private final int iconRes;
    /**
     * Picks the SDK platform through setPlatform.
     */
    private final SHARE_MEDIA media;

    public ShareItem(String name, int iconRes, SHARE_MEDIA media) {
        this.name = name;
        this.iconRes = iconRes;
        this.media = media;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }
}
