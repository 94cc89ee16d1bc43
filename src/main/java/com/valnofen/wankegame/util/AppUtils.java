package com.valnofen.wankegame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.manager.UserManager;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;

/**
 * Installed-app checks, game launch and APK install.
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the game's launcher activity. As with H5 games, play history is recorded only for
     * users with an id.
     */
    public static void launchAppFromActivity(Activity activity, String gameId, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtil.showToast(activity, "无法打开该游戏");
            return;
        }
        if (UserManager.getInstance().hasId()) {
            GameApi.addGamePlayed(activity, gameId);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the system installer. From Android 7 the file goes through the app's FileProvider
     * (authority "<package>.fileprovider", paths in res/xml/file_paths.xml).
     */
    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Installs the file downloaded from url, or runs onMissing when there is no task for the url
     * or its file is gone.
     */
    public static void installDownloadedApk(Activity activity, String url, Runnable onMissing) {
        DownloadFileInfo task = FileDownloader.getDownloadFile(url);
        String filePath = task == null ? null : task.getFilePath();
        if (filePath == null || !new File(filePath).exists()) {
            onMissing.run();
            return;
        }
        installApk(activity, filePath);
    }
}
