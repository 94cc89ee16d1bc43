// Stand-in for file-downloader 0.3.2 (org.wlf.filedownloader), which no registry here serves: only the members this project calls.
package org.wlf.filedownloader;

import java.util.concurrent.Future;

/** One download task; saved as JSON by FileDownloader, so the task list survives a restart. */
public class DownloadFileInfo {
    final String url;
    final String filePath;
    volatile long fileSize;
    volatile long downloaded;
    volatile int status;
    String eTag;
    transient volatile boolean paused;
    transient Future<?> future;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public long getDownloadedSizeLong() {
        return downloaded;
    }

    /** Total bytes, 0 while unknown. */
    public long getFileSizeLong() {
        return fileSize;
    }

    /** 1 waiting, 2 preparing, 3 prepared, 4 downloading, 5 completed, 6 paused, 7 error, 8 file missing, 9 retrying. */
    public int getStatus() {
        return status;
    }

    /** Where the finished file is (or will be) saved. */
    public String getFilePath() {
        return filePath;
    }
}
