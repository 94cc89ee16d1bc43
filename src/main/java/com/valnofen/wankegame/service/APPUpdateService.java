/*
 * start packs the download URL and version name into intent extras and starts the service.
 * IntentService then runs onHandleIntent on its worker thread, one request at a time. The APK is
 * streamed into the cache directory and installed only if the download finished without an
 * exception.
 */
package com.valnofen.wankegame.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.valnofen.wankegame.util.AppUtils;
import com.valnofen.wankegame.util.FileUtils;
import com.valnofen.wankegame.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app in the background, then starts its install.
 */
public class APPUpdateService extends IntentService {

    private static final String KEY_URL = "key_url";
    private static final String KEY_VERSION_NAME = "key_version_name";

    public APPUpdateService() {
        super("APPUpdateService");
    }

    public static void start(Context context, String downloadUrl, String newVersionName) {
        Intent intent = new Intent(context, APPUpdateService.class);
        intent.putExtra(KEY_URL, downloadUrl);
        intent.putExtra(KEY_VERSION_NAME, newVersionName);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no URL, so there is nothing to fetch.
        if (intent == null) {
            return;
        }
        // Version "2.1" gives update_2.1.apk; a second download of the same version overwrites it,
        // and a missing version name yields update_null.apk.
        File apk = new File(FileUtils.getApkCacheDir(this), "update_" + intent.getStringExtra(KEY_VERSION_NAME) + ".apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra(KEY_URL)).openConnection();
            // try-with-resources closes both streams before the finally block disconnects.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            LogUtils.logError("APPUpdateService", "download failed: " + e.getMessage());
            return;
        }
        AppUtils.installApk(this, apk.getAbsolutePath());
    }
}
