// Stand-in for file-downloader 0.3.2 (org.wlf.filedownloader), which no registry here serves: only the members this project calls.
package org.wlf.filedownloader.file_download.http_downloader;

public class HttpDownloader {

    public static class HttpDownloadException extends Exception {
        /** Failure type when the server's ETag differs from the one the download began with. */
        public static final String TYPE_ETAG_CHANGED = "HttpDownloadException.TYPE_ETAG_CHANGED";
    }
}
