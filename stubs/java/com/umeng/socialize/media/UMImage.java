// Stand-in for Umeng share SDK (com.umeng.socialize), which no registry here serves: only the members this project calls.
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by URL. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
