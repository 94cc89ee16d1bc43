/*
 * Reports download counts. mType chooses which count field a constructor fills, and the isFrom
 * methods tell receivers which case applies.
 */
package com.valnofen.wankegame.manager.event.object;

public class DownloadEvent extends BaseEvent {

    /**
     * Event type sent while downloading
     */
    public static int TYPE_FROM_DOWNLOADING = 0x01;

    /**
     * Event type sent for downloaded games
     */
    public static int TYPE_FROM_DOWNLOADED = 0x02;

    /**
     * Event type sent after an install succeeds
     */
    public static int TYPE_FROM_INSTALL_SUCCESS = 0x03;

    private int mType = 0;
    private int mDownloadingGameCount = 0;
    private int mDownloadedGameCount = 0;

    /**
     * Install-success events reuse the downloading count field, so receivers read
     * getDownloadingGameCount for them.
     */
    public DownloadEvent(int count) {
        this.mType = TYPE_FROM_INSTALL_SUCCESS;
        this.mDownloadingGameCount = count;
    }

    public DownloadEvent(int type, int count) {

        this.mType = type;

        // Only types 0x01 and 0x02 store the count, and any other type leaves both counts at 0;
        // for example (TYPE_FROM_DOWNLOADED, 3) gives downloaded 3 and downloading 0.
        if (isFromDownloadingSend()) {

            this.mDownloadingGameCount = count;

        } else if (isFromDownloadedSend()) {

            this.mDownloadedGameCount = count;
        }
    }

    public int getDownloadingGameCount() {
        return mDownloadingGameCount;
    }

    public int getDownloadedGameCount() {
        return mDownloadedGameCount;
    }

    public boolean isFromInstallSuccessSend() {
        return mType == TYPE_FROM_INSTALL_SUCCESS;
    }

    public boolean isFromDownloadingSend() {
        return mType == TYPE_FROM_DOWNLOADING;
    }

    public boolean isFromDownloadedSend() {
        return mType == TYPE_FROM_DOWNLOADED;
    }
}
