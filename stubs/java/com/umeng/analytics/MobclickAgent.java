// Stand-in for Umeng analytics (com.umeng.analytics): only the members this project calls; it records nothing remote.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String userId) {
        log("sign in " + userId);
    }

    public static void onProfileSignOff() {
        log("sign off");
    }

    private static void log(String msg) {
        if (UMConfigure.logEnabled) Log.d("MobclickAgent", msg);
    }
}
