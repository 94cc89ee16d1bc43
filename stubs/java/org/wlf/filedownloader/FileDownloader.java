// Stand-in for file-downloader 0.3.2 (org.wlf.filedownloader), which no registry here serves: only the members this project calls.
package org.wlf.filedownloader;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.wlf.filedownloader.file_download.http_downloader.HttpDownloader.HttpDownloadException;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over HTTP on a pool sized by the configured task count, resuming with a Range
 * request from the bytes already on disk. Listeners are called on the main thread; the task list
 * is kept as JSON in SharedPreferences.
 */
public final class FileDownloader {
    private static final String TAG = "FileDownloader";
    private static final int WAITING = 1, PREPARING = 2, PREPARED = 3, DOWNLOADING = 4, COMPLETED = 5,
            PAUSED = 6, ERROR = 7, FILE_NOT_EXIST = 8, RETRYING = 9;
    private static final String TYPE_NETWORK = "TYPE_NETWORK_DENIED", TYPE_HTTP_CODE = "TYPE_BAD_HTTP_RESPONSE_CODE",
            TYPE_STORAGE = "TYPE_SAVE_FILE_FAILED";
    private static final Map<String, DownloadFileInfo> TASKS = new LinkedHashMap<>();
    private static final Set<OnFileDownloadStatusListener> LISTENERS = new CopyOnWriteArraySet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static FileDownloadConfiguration config;
    private static ExecutorService pool;
    private static OkHttpClient client;

    private FileDownloader() {
    }

    public static synchronized void init(FileDownloadConfiguration configuration) {
        config = configuration;
        pool = Executors.newFixedThreadPool(configuration.taskSize);
        client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        TASKS.clear();
        String json = prefs().getString("tasks", null);
        List<DownloadFileInfo> saved = json == null ? null
                : GSON.<List<DownloadFileInfo>>fromJson(json, new TypeToken<List<DownloadFileInfo>>() {}.getType());
        if (saved != null) {
            for (DownloadFileInfo info : saved) {
                if (isActive(info.status)) {
                    info.status = PAUSED; // the app stopped while it ran
                }
                if (info.status != COMPLETED && info.status != FILE_NOT_EXIST) {
                    info.downloaded = tempFile(info).length();
                }
                TASKS.put(info.url, info);
            }
        }
    }

    public static synchronized DownloadFileInfo getDownloadFile(String url) {
        return checkFile(TASKS.get(url));
    }

    public static synchronized List<DownloadFileInfo> getDownloadFiles() {
        for (DownloadFileInfo info : TASKS.values()) {
            checkFile(info);
        }
        return new ArrayList<>(TASKS.values());
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        LISTENERS.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        LISTENERS.remove(listener);
    }

    /** Starts a new task, or resumes a paused / failed one. */
    public static synchronized void start(String url) {
        DownloadFileInfo info = checkFile(TASKS.get(url));
        if (info == null) {
            info = new DownloadFileInfo(url, new File(config.dir, fileName(url)).getPath());
            tempFile(info).delete();
            TASKS.put(url, info);
        } else if (isActive(info.status)) {
            info.paused = false; // cancels a pause the worker has not acted on yet
            return;
        } else if (info.status == COMPLETED) {
            post(info, COMPLETED, 0, -1, 0, null);
            return;
        } else if (info.status == FILE_NOT_EXIST) {
            info.downloaded = 0;
            info.eTag = null;
        }
        final DownloadFileInfo task = info;
        task.paused = false;
        setStatus(task, WAITING, 0, null);
        task.future = pool.submit(() -> run(task));
    }

    public static synchronized void pause(String url) {
        DownloadFileInfo info = TASKS.get(url);
        if (info == null || !isActive(info.status)) {
            return;
        }
        info.paused = true;
        // A task still queued is dropped here; a running one stops at its next check.
        if (info.status == WAITING && info.future.cancel(false)) {
            setStatus(info, PAUSED, 0, null);
        }
    }

    /** Removes the task (stopping it) and, if asked, its file. */
    public static void delete(final String url, boolean deleteDownloadedFile, final OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info;
        synchronized (FileDownloader.class) {
            info = TASKS.remove(url);
            if (info != null) {
                info.paused = true;
                if (info.future != null) {
                    info.future.cancel(false);
                }
                save();
                if (deleteDownloadedFile) {
                    tempFile(info).delete();
                    new File(info.filePath).delete();
                }
            }
        }
        if (listener != null) {
            MAIN.post(() -> {
                if (info == null) {
                    listener.onDeleteDownloadFileFailed(null,
                            new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason("no task for " + url));
                    return;
                }
                listener.onDeleteDownloadFilePrepared(info);
                listener.onDeleteDownloadFileSuccess(info);
            });
        }
    }

    private static void run(DownloadFileInfo info) {
        int retries = 0;
        while (true) {
            try {
                transfer(info);
                return;
            } catch (FileDownloadStatusFailReason e) {
                if (config.debug) {
                    Log.w(TAG, info.url + " failed: " + e.getType(), e);
                }
                if (stopIfPaused(info)) {
                    return;
                }
                if (retries >= config.retryTimes || HttpDownloadException.TYPE_ETAG_CHANGED.equals(e.getType())) {
                    setStatus(info, ERROR, 0, e);
                    return;
                }
                if (!setStatus(info, RETRYING, ++retries, null)) {
                    return;
                }
            }
        }
    }

    private static void transfer(DownloadFileInfo info) throws FileDownloadStatusFailReason {
        if (stopIfPaused(info) || !setStatus(info, PREPARING, 0, null)) {
            return;
        }
        File temp = tempFile(info);
        long have = temp.length();
        Request request = new Request.Builder().url(info.url).header("Range", "bytes=" + have + "-").build();
        try (Response response = client.newCall(request).execute()) {
            String eTag = response.header("ETag");
            if (have > 0 && info.eTag != null && eTag != null && !info.eTag.equals(eTag)) {
                throw new FileDownloadStatusFailReason(info.url, "ETag changed to " + eTag, HttpDownloadException.TYPE_ETAG_CHANGED);
            }
            int code = response.code();
            boolean whole = code == 416 && have > 0 && have == info.fileSize; // nothing left to fetch
            if (!whole) {
                if (code != 200 && code != 206) {
                    throw new FileDownloadStatusFailReason(info.url, "HTTP " + code, TYPE_HTTP_CODE);
                }
                if (code == 200) {
                    have = 0; // the server ignored the Range: start over
                }
                long length = response.body().contentLength();
                info.fileSize = length < 0 ? 0 : have + length;
                info.downloaded = have;
                if (have == 0 || info.eTag == null) {
                    info.eTag = eTag;
                }
                if (!setStatus(info, PREPARED, 0, null) || stopIfPaused(info) || !setStatus(info, DOWNLOADING, 0, null)) {
                    return;
                }
                temp.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp, have > 0)) {
                    byte[] buffer = new byte[8192];
                    long mark = SystemClock.elapsedRealtime(), markBytes = have;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        info.downloaded += n;
                        if (info.paused && stopIfPaused(info)) {
                            return;
                        }
                        long now = SystemClock.elapsedRealtime();
                        if (now - mark >= 500) {
                            float speed = (info.downloaded - markBytes) / 1024f / ((now - mark) / 1000f);
                            long remaining = info.fileSize > 0 && speed > 0 ? (long) ((info.fileSize - info.downloaded) / 1024f / speed) : -1;
                            post(info, DOWNLOADING, speed, remaining, 0, null);
                            mark = now;
                            markBytes = info.downloaded;
                        }
                    }
                }
                if (info.fileSize > 0 && info.downloaded < info.fileSize) {
                    throw new FileDownloadStatusFailReason(info.url, "connection closed early", TYPE_NETWORK);
                }
                info.fileSize = info.downloaded;
            }
        } catch (IOException e) {
            throw new FileDownloadStatusFailReason(info.url, e.toString(), TYPE_NETWORK);
        }
        synchronized (FileDownloader.class) {
            if (stopIfPaused(info)) {
                return;
            }
            File file = new File(info.filePath);
            file.delete();
            if (!temp.renameTo(file)) {
                throw new FileDownloadStatusFailReason(info.url, "cannot save " + file, TYPE_STORAGE);
            }
            setStatus(info, COMPLETED, 0, null);
        }
    }

    /** Reports a pause the user asked for; true when the worker must stop (paused or deleted). */
    private static synchronized boolean stopIfPaused(DownloadFileInfo info) {
        if (!info.paused) {
            return false;
        }
        setStatus(info, PAUSED, 0, null);
        return true;
    }

    /** Sets, saves and reports a status; false when the task has been deleted meanwhile. */
    private static synchronized boolean setStatus(DownloadFileInfo info, int status, int retries, FileDownloadStatusFailReason reason) {
        if (TASKS.get(info.url) != info) {
            return false;
        }
        info.status = status;
        save();
        post(info, status, 0, -1, retries, reason);
        return true;
    }

    private static void post(final DownloadFileInfo info, final int status, final float speed, final long remaining,
                             final int retries, final FileDownloadStatusFailReason reason) {
        MAIN.post(() -> {
            for (OnFileDownloadStatusListener listener : LISTENERS) {
                switch (status) {
                    case WAITING: listener.onFileDownloadStatusWaiting(info); break;
                    case PREPARING: listener.onFileDownloadStatusPreparing(info); break;
                    case PREPARED: listener.onFileDownloadStatusPrepared(info); break;
                    case DOWNLOADING: listener.onFileDownloadStatusDownloading(info, speed, remaining); break;
                    case PAUSED: listener.onFileDownloadStatusPaused(info); break;
                    case COMPLETED: listener.onFileDownloadStatusCompleted(info); break;
                    case ERROR: listener.onFileDownloadStatusFailed(info.url, info, reason); break;
                    case RETRYING:
                        if (listener instanceof OnRetryableFileDownloadStatusListener) {
                            ((OnRetryableFileDownloadStatusListener) listener).onFileDownloadStatusRetrying(info, retries);
                        }
                        break;
                }
            }
        });
    }

    private static boolean isActive(int status) {
        return status == WAITING || status == PREPARING || status == PREPARED || status == DOWNLOADING || status == RETRYING;
    }

    /** A completed task whose file was removed becomes FILE_NOT_EXIST. */
    private static DownloadFileInfo checkFile(DownloadFileInfo info) {
        if (info != null && info.status == COMPLETED && !new File(info.filePath).exists()) {
            info.status = FILE_NOT_EXIST;
            save();
        }
        return info;
    }

    /** The URL's last path segment, prefixed with a hash when another task already uses the name. */
    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "download";
        }
        for (DownloadFileInfo other : TASKS.values()) {
            if (new File(other.filePath).getName().equals(name)) {
                return Integer.toHexString(url.hashCode()) + "_" + name;
            }
        }
        return name;
    }

    private static File tempFile(DownloadFileInfo info) {
        return new File(info.filePath + ".temp");
    }

    /**
     * Every call rewrites the whole task list as one JSON string in SharedPreferences, whereas the
     * real file-downloader keeps its download records in an SQLite database.
     */
    private static synchronized void save() {
        prefs().edit().putString("tasks", GSON.toJson(new ArrayList<>(TASKS.values()))).apply();
    }

    private static SharedPreferences prefs() {
        return config.context.getSharedPreferences("file_downloader", 0);
    }
}
