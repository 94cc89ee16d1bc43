// Stand-in for Umeng share SDK (com.umeng.socialize), which no registry here serves: only the members this project calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Shares here finish without opening a platform app, so no activity result or held activity is left. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
