/*
 * Reflects one download task's status in a DownloadProgressButton, as a listener for the
 * file-downloader library's status callbacks. Each callback logs its name and then acts only when
 * the reported URL equals getTaskTag(), so events for other tasks leave the button untouched. The
 * waiting, preparing and downloading callbacks copy the file size and the downloaded size into the
 * button's max and progress. The paused, completed and failed callbacks set a state number and a
 * text. A failure whose type is an ETag change deletes the task first, and the button is reset
 * only after the delete listener runs.
 */
package com.valnofen.wankegame.download.binder;

import android.text.TextUtils;

import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.util.ToastUtil;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public abstract class DownloadStatusListener extends org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener {

    private static final String TAG = "FileDownloadStatusListener";
    /**
     * Read once in the constructor from getProgressButton(). Every callback writes to this field,
     * so a later change in what getProgressButton returns is not seen.
     */
    DownloadProgressButton progressButton;

    public DownloadStatusListener() {
        progressButton = getProgressButton();
    }

    protected abstract DownloadProgressButton getProgressButton();

    protected abstract String getTaskTag();

    @Override
    public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
        LogUtils.logError(TAG, "onFileDownloadStatusRetrying");
        // The URL of the reported task must equal getTaskTag(). For any other task the callbacks
        // here return right after the log line.
        if (!TextUtils.equals(downloadFileInfo.getUrl(), getTaskTag())) return;
        progressButton.setCurrentText("\u6b63\u5728\u5c1d\u8bd5\u91cd\u8bd5\u4e0b\u8f7d");
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        LogUtils.logError(TAG, "onFileDownloadStatusWaiting");
        if (!TextUtils.equals(downloadFileInfo.getUrl(), getTaskTag())) return;
        progressButton.setCurrentText("\u7b49\u5f85\u4e0b\u8f7d");
        // Max and progress come straight from the library's sizes, so a waiting task that already
        // has bytes shows its partial progress rather than zero.
        progressButton.setMaxProgress((int) downloadFileInfo.getFileSizeLong());
        progressButton.setProgress(downloadFileInfo.getDownloadedSizeLong());
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        LogUtils.logError(TAG, "onFileDownloadStatusPreparing");
        if (!TextUtils.equals(downloadFileInfo.getUrl(), getTaskTag())) return;
        progressButton.setCurrentText("\u6b63\u5728\u8fde\u63a5\u8d44\u6e90");
        progressButton.setMaxProgress((int) downloadFileInfo.getFileSizeLong());
        progressButton.setProgress(downloadFileInfo.getDownloadedSizeLong());
    }

    /**
     * 开始下载
     */
    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        // Only logs. The button keeps the text set by the preparing callback until the first
        // downloading callback replaces it.
        LogUtils.logError(TAG, "onFileDownloadStatusPrepared");
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float speed, long remainingTime) {
        LogUtils.logError(TAG, "onFileDownloadStatusDownloading");
        // Each status callback acts only for the task this button follows.
        if (TextUtils.equals(downloadFileInfo.getUrl(), getTaskTag())) {
            // Both sizes are read from the same DownloadFileInfo, so max, progress and the percent
            // text agree. For example, 512 of 2048 bytes gives max 2048 and progress 512.
            int finishedProgress = (int) downloadFileInfo.getDownloadedSizeLong();
            int totalProgress = (int) downloadFileInfo.getFileSizeLong();

            // 更新进度
            progressButton.setState(1);
            progressButton.setMaxProgress(totalProgress);
            progressButton.setProgress(finishedProgress);
            // The label is built by ClipboardUtils.formatPercent from the two sizes and overwrites
            // any earlier status text.
            progressButton.setCurrentText(ClipboardUtils.formatPercent(finishedProgress, totalProgress));
            LogUtils.logError(TAG, finishedProgress + ";" + totalProgress);
        }
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        LogUtils.logError(TAG, "onFileDownloadStatusPaused");
        if (!TextUtils.equals(downloadFileInfo.getUrl(), getTaskTag())) return;
        // A failure other than an ETag change also sets state 2 and this text, so a paused task
        // and a failed task look the same on the button.
        progressButton.setState(2);
        progressButton.setCurrentText("\u7ee7\u7eed\u4e0b\u8f7d");
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        LogUtils.logError(TAG, "onFileDownloadStatusCompleted");
        if (!TextUtils.equals(downloadFileInfo.getUrl(), getTaskTag())) return;
        progressButton.setState(3);
        progressButton.setCurrentText("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u70b9\u51fb\u5b89\u88c5");
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
        // 下载失败
        if (!TextUtils.equals(url, getTaskTag())) return;
        // The filter above uses the url argument rather than downloadFileInfo, and failures of
        // other tasks are not logged at all.
        String failType = failReason.getType();
        String failUrl = failReason.getUrl();

        // An ETag change means the server's file changed since the partial download began, so the
        // task is deleted. The button moves to state 0 only inside the delete listener, after the
        // deletion finishes.
        if (org.wlf.filedownloader.file_download.http_downloader.HttpDownloader.HttpDownloadException.TYPE_ETAG_CHANGED.equals(failType)) {
            DownloadStarter.deleteTaskWithListener(url, () -> {
                progressButton.setState(0);
                progressButton.setCurrentText("\u91cd\u65b0\u4e0b\u8f7d");
            });
        } else {
            LogUtils.logError(TAG, "onFileDownloadStatusFailed:" + failReason.getMessage()
                    + "failType:" + failType);
            // Other failures leave the task in place and show the same state and text as a pause,
            // so the user can resume.
            progressButton.setState(2);
            progressButton.setCurrentText("\u7ee7\u7eed\u4e0b\u8f7d");

        }
        // Shown after both branches, but only for the task this button follows.
        ToastUtil.showToast("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }
}
