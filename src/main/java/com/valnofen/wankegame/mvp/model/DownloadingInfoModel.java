/*
 * Only the URL is set at construction; the game fields, speed, remaining time and ETag flag arrive
 * later through setters.
 */
package com.valnofen.wankegame.mvp.model;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * Row of the downloading list: the task's URL plus the game data from the download record.
 */
public class DownloadingInfoModel {
    private String url;
    private String gameName;
    private String gameLogo;
    private String packageName;
    private float downloadSpeed;
    private long remainingTime;
    /**
     * True after the download failed its ETag check, like the same flag on GameItemModel and
     * OpenServiceItemModel.
     */
    private boolean etagError;

    /**
     * Reads nothing but the URL, so name, logo and package stay null, speed and time 0 and the
     * flag false until set.
     */
    public DownloadingInfoModel(DownloadFileInfo fileInfo) {
        this.url = fileInfo.getUrl();
    }

    public String getUrl() { return url; }

    public String getGameName() { return gameName; }

    public void setGameName(String gameName) { this.gameName = gameName; }

    public String getGameLogo() { return gameLogo; }

    public void setGameLogo(String gameLogo) { this.gameLogo = gameLogo; }

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public float getDownloadSpeed() { return downloadSpeed; }

    public void setDownloadSpeed(float downloadSpeed) { this.downloadSpeed = downloadSpeed; }

    public void setRemainingTime(long remainingTime) { this.remainingTime = remainingTime; }

    public boolean isEtagError() { return etagError; }

    public void setEtagError(boolean etagError) { this.etagError = etagError; }
}
