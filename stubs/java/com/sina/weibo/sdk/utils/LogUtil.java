// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves: only the members this project calls.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
