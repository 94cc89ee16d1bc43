/*
 * Resolves and creates the app's storage folders, registers image files with the system media
 * store, writes picture bytes to disk and formats byte counts and speeds as text. The four
 * context-based folder helpers use the external app cache when external storage reports
 * MEDIA_MOUNTED and fall back to the internal cache otherwise. Each creates its folder with mkdirs
 * before returning the absolute path. savePicture builds its folder from getAppCacheDir, which
 * reads the package name from the LSApplication singleton, so that instance must exist before
 * either is called.
 */
package com.valnofen.wankegame.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.valnofen.wankegame.LSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class FileUtils {
    private final static String appDirName = "/wankegame";
    private final static String logDirName = "/log/";
    private final static String apkCacheDirName = "/apkCache";
    private final static String dataCacheDirName = "/dataCache";
    private final static String picCacheDirName = "/picCache";

    /**
     * 获取图片缓存目录
     */
    public static String getPicCacheDir(Context context) {
        // Same base choice as the data, apk and log helpers: external app cache when mounted,
        // otherwise internal cache.
        File appCacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = context.getExternalCacheDir();
        } else {
            appCacheDir = context.getCacheDir();
        }

        File dir = new File(appCacheDir, picCacheDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取数据缓存目录
     */
    public static String getDataCacheDir(Context context) {
        File appCacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = context.getExternalCacheDir();
        } else {
            appCacheDir = context.getCacheDir();
        }

        File dir = new File(appCacheDir, dataCacheDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取apk缓存目录
     */
    public static String getApkCacheDir(Context context) {
        File appCacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = context.getExternalCacheDir();
        } else {
            appCacheDir = context.getCacheDir();
        }

        File dir = new File(appCacheDir, apkCacheDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取日志目录
     */
    public static String getLogDir(Context context) {
        File appCacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = context.getExternalCacheDir();
        } else {
            appCacheDir = context.getCacheDir();
        }

        File dir = new File(appCacheDir, logDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取图片文件在媒体库中的Uri，未收录时插入
     */
    public static Uri getMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Finds the image's row by matching its absolute path against the DATA column of the
        // external images table, fetching only the row id.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        Uri uri = null;

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();

            // With no row yet, an existing file is inserted with only its path set and the
            // insert's Uri is returned; a missing file returns null without touching the media
            // store.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        return uri;

    }

    /**
     * Only writes when external storage is mounted, naming the file after the current time in
     * milliseconds plus .jpg; otherwise it just shows a toast. Write errors propagate to the
     * caller after the stream is closed.
     */
    public static void savePicture(byte[] content) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = FileUtils.getAppCacheDir() + picCacheDirName;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            String filePath = path + "/" + fileName;
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                out.write(content);
            } finally {
                out.close();
            }
            ToastUtil.showToast("图片已成功保存到" + path);
        } else {
            ToastUtil.showToast("SD卡不存在或者不可读写");
        }
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Returns null for null, empty or whitespace-only paths such as three spaces; any other string
     * becomes a File as given.
     */
    public static File toFile(String pathname) {
        if (isBlank(pathname)) {
            return null;
        }
        return new File(pathname);
    }

    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Integer division picks the largest unit with a quotient of at least one, and float division
     * gives the two-decimal value: 1536 gives "1.50KB " and 3145728 gives "3.00MB ". Zero and
     * negative sizes reach the byte branch, for example -5 gives "-5B ", and every result ends
     * with a space.
     */
    public static String formatSize(int size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String sizeString = "";
        if (size / (1024 * 1024 * 1024) >= 1) {//GB
            sizeString = df.format((float) size / (1024 * 1024 * 1024)) + "GB ";
        } else if (size / (1024 * 1024) >= 1) {//MB
            sizeString = df.format((float) size / (1024 * 1024)) + "MB ";
        } else if (size / 1024 >= 1) {//KB
            sizeString = df.format((float) size / 1024) + "KB ";
        } else {//B
            sizeString = size + "B ";
        }
        return sizeString;
    }

    /**
     * The input is taken as KB/s: 512 gives "512 KB/s", while 1536 is divided by 1024 to give
     * "1.50 MB/s".
     */
    public static String formatSpeed(int speed) {
        String speedString = null;
        if (speed < 1024) {
            speedString = String.valueOf(speed) + " KB/s";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            speedString = df.format((float) speed / 1024) + " MB/s";
        }
        return speedString;
    }

    /**
     * Folder named after the package, at the external storage root when mounted, else inside the
     * internal cache; created if absent.
     */
    public static String getAppCacheDir() {
        LSApplication application = LSApplication.getInstance();
        String packageName = application.getPackageName();
        File file;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), packageName);
        } else {
            file = new File(application.getCacheDir(), packageName);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
