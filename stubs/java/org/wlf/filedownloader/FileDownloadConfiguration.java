// Stand-in for file-downloader 0.3.2 (org.wlf.filedownloader), which no registry here serves: only the members this project calls.
package org.wlf.filedownloader;

import android.content.Context;

import java.io.File;

public class FileDownloadConfiguration {
    final Context context;
    final String dir;
    final int taskSize;
    final int retryTimes;
    final boolean debug;

    private FileDownloadConfiguration(Builder b) {
        context = b.context;
        dir = b.dir != null ? b.dir : new File(b.context.getFilesDir(), "file_downloader").getPath();
        taskSize = b.taskSize;
        retryTimes = b.retryTimes;
        debug = b.debug;
    }

    public static class Builder {
        private final Context context;
        private String dir;
        private int taskSize = 2;
        private int retryTimes;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder configFileDownloadDir(String dir) {
            this.dir = dir;
            return this;
        }

        /** How many tasks download at once (at least 1). */
        public Builder configDownloadTaskSize(int size) {
            taskSize = Math.max(1, size);
            return this;
        }

        public Builder configRetryDownloadTimes(int times) {
            retryTimes = Math.max(0, times);
            return this;
        }

        public Builder configDebugMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
