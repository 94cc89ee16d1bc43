/*
 * Starts, pauses and deletes downloads through the FileDownloader library and keeps the app's own
 * download records in step with it. init sets up the library and has to run before any other
 * method here, since each of them calls FileDownloader. Each start uses the item's URL as the task
 * key. That same string goes to FileDownloader.start and into the saved DownloadInfo, and later
 * pause and delete calls name the task by it too. After each start, an update-count event is sent
 * one second later through a Handler on the calling thread.
 */
package com.valnofen.wankegame.download;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.valnofen.wankegame.config.AppConfig;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.download.db.entity.DownloadInfo;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.OpenServiceItemModel;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.FileUtils;
import com.valnofen.wankegame.util.NetworkUtils;
import com.valnofen.wankegame.util.ToastUtil;

import java.io.File;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

/**
 * Every startDownload overload follows the same steps: check the network and the URL, confirm when
 * not on WiFi, call FileDownloader.start, save the record, then post a delayed count update.
 */
public class DownloadStarter {

    /**
     * Subfolder of FileUtils.getAppCacheDir() that init gives the library as its download
     * directory, so APK files land in <cache dir>/apk.
     */
    private static final String APK_DIR = "apk";

    /**
     * Configures the library: files go under the apk subfolder, the task size is set to 3, retries
     * to 1, and debug logging follows AppConfig.DEBUG.
     */
    public static void init(Application context) {
        FileDownloader.init(new FileDownloadConfiguration.Builder(context).configFileDownloadDir(FileUtils.getAppCacheDir() +
                File.separator + APK_DIR)
                .configDownloadTaskSize(3)
                .configRetryDownloadTimes(1)
                .configDebugMode(AppConfig.DEBUG)
                .build());
    }

    /**
     * Game-detail variant. Nothing starts until canStartDownload passes. On a mobile network
     * nothing starts unless the user confirms, because the start, save and notify calls sit only
     * in the positive listener.
     */
    public static void startDownload(final Activity activity, final GameInfoModel model) {
        if (!canStartDownload(activity, model.getUrl()))
            return;

        if (!NetworkUtils.isWifiConnected(activity)) {
            DialogUtils.showConfirmDialog(activity, "当前非WiFi环境，将使用移动网络下载?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The record is saved under the same URL passed to FileDownloader.start. DownloadingFragment
                    // looks rows up by that URL with findByUrl.
                    FileDownloader.start(model.getUrl());
                    // Saved after start, so a record is written only for URLs the library was just
                    // asked to download.
                    DownloadRecordStore.getInstance().save(new DownloadInfo(model));
                    notifyDownloadCountDelayed();
                }
            });
        } else {
            FileDownloader.start(model.getUrl());
            DownloadRecordStore.getInstance().save(new DownloadInfo(model));
            notifyDownloadCountDelayed();
        }
    }

    /**
     * Same flow as the game-detail variant, keyed by getGame_url() instead of getUrl().
     */
    public static void startDownload(final Activity activity, final OpenServiceItemModel model) {
        if (!canStartDownload(activity, model.getGame_url()))
            return;
        if (!NetworkUtils.isWifiConnected(activity)) {
            DialogUtils.showConfirmDialog(activity, "当前非WiFi环境，将使用移动网络下载?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FileDownloader.start(model.getGame_url());
                    DownloadRecordStore.getInstance().save(new DownloadInfo(model));
                    notifyDownloadCountDelayed();
                }
            });
        } else {
            FileDownloader.start(model.getGame_url());
            DownloadRecordStore.getInstance().save(new DownloadInfo(model));
            notifyDownloadCountDelayed();
        }
    }

    /**
     * The checks run in a fixed order, so with no network and an empty URL only the network toast
     * appears. A null URL counts as empty through TextUtils.isEmpty. Returns true only when both
     * checks pass.
     */
    public static boolean canStartDownload(Context context, String url) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast("当前网络未连接，无法下载");
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("下载链接不能为空");
            return false;
        }
        return true;
    }

    /**
     * Gift-item variant of the same flow, keyed by getUrl().
     */
    public static void startDownload(final Activity activity, final GiftItemModel model) {
        if (!canStartDownload(activity, model.getUrl())) {
            return;
        }
        if (!NetworkUtils.isWifiConnected(activity)) {
            DialogUtils.showConfirmDialog(activity, "当前非WiFi环境，将使用移动网络下载?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FileDownloader.start(model.getUrl());
                    DownloadRecordStore.getInstance().save(new DownloadInfo(model));
                    notifyDownloadCountDelayed();
                }
            });
        } else {
            FileDownloader.start(model.getUrl());
            DownloadRecordStore.getInstance().save(new DownloadInfo(model));
            notifyDownloadCountDelayed();
        }
    }

    /**
     * Restart from an existing record: the same DownloadInfo object is passed to save instead of a
     * new one built from a model.
     */
    public static void startDownload(Activity activity, final DownloadInfo info) {
        if (!canStartDownload(activity, info.getUrl())) {
            return;
        }
        if (!NetworkUtils.isWifiConnected(activity)) {
            DialogUtils.showConfirmDialog(activity, "当前非WiFi环境，将使用移动网络下载?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FileDownloader.start(info.getUrl());
                    DownloadRecordStore.getInstance().save(info);
                    notifyDownloadCountDelayed();
                }
            });
        } else {
            FileDownloader.start(info.getUrl());
            DownloadRecordStore.getInstance().save(info);
            notifyDownloadCountDelayed();
        }
    }

    /**
     * List-item variant of the same flow, keyed by getUrl().
     */
    public static void startDownload(Activity activity, final GameItemModel model) {
        if (!canStartDownload(activity, model.getUrl())) {
            return;
        }
        if (!NetworkUtils.isWifiConnected(activity)) {
            DialogUtils.showConfirmDialog(activity, "当前非WiFi环境，将使用移动网络下载?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FileDownloader.start(model.getUrl());
                    DownloadRecordStore.getInstance().save(new DownloadInfo(model));
                    notifyDownloadCountDelayed();
                }
            });
        } else {
            FileDownloader.start(model.getUrl());
            DownloadRecordStore.getInstance().save(new DownloadInfo(model));
            notifyDownloadCountDelayed();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread where dialog click listeners run. The event goes out
     * 1000 ms later, and two starts within a second post two separate events.
     */
    public static void notifyDownloadCountDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventManager.sendUpdateDownloadCountEvent();
            }
        }, 1000);
    }

    /**
     * Pauses by URL; the string must be the one the task was started with.
     */
    public static void pauseDownload(String url) {
        FileDownloader.pause(url);
    }

    /**
     * Unlike deleteTaskWithListener, this first checks that getDownloadFile(url) is non-null and passes no
     * listener.
     */
    public static void deleteTask(String url) {
        DownloadFileInfo task = FileDownloader.getDownloadFile(url);
        if (task != null) {
            // With a null listener the caller gets no result. DownloadingFragment calls this from
            // its install receiver and its ETag failure path without waiting.
            FileDownloader.delete(url, true,null);
        }
    }
    /**
     * callback may be null. It runs only from onDeleteDownloadFileSuccess; the other two callbacks do nothing.
     */
    public static void deleteTaskWithListener(String url,DownloadCallback callback){
        // The callback parameter is captured by the anonymous listener, which Java allows because
        // it is never reassigned.
        FileDownloader.delete(url, true, new org.wlf.filedownloader.listener.OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteDownloadFileSuccess(DownloadFileInfo fileTask) {
                if(callback!=null){
                    callback.onFinished();
                }
            }

            @Override
            public void onDeleteDownloadFilePrepared(DownloadFileInfo fileTask) {

            }

            @Override
            public void onDeleteDownloadFileFailed(DownloadFileInfo fileTask, org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason state) {

            }
        });
    }

    /**
     * Passes the caller's listener straight through, so the caller receives all three delete
     * callbacks itself.
     */
    public static void deleteTaskWithListener(String url, org.wlf.filedownloader.listener.OnDeleteDownloadFileListener listener) {
        FileDownloader.delete(url, true, listener);
    }

    /**
     * Has a single method, so callers such as DownloadingFragment.confirmDelete pass it as a
     * lambda.
     */
    public interface DownloadCallback{
        void onFinished();
    }
}
