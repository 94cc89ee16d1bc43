/*
 * Holds one game's download record as stored in DOWNLOAD_INFO. It is built either from one of four
 * game models or, by DownloadInfoDao.readEntity, from all nine columns in table order. The model
 * constructors never set id or installed, so new records get their id on insert and start
 * unmarked.
 */
package com.valnofen.wankegame.download.db.entity;

import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.OpenServiceItemModel;

/**
 * @description: 下载数据库实体类
 */

public class DownloadInfo {
    /**
     * Null until the row is inserted. DownloadInfoDao.updateKeyAfterInsert then sets it to the row
     * id, and update and delete by key rely on it.
     */
    private Long id;
    /**
     * Stored in a UNIQUE column, so two records with the same non-null game id cannot both remain
     * in the table.
     */
    private String gameId;
    private String name;
    private String logo;
    private String packageName;
    /**
     * Saved as download_url. DownloadRecordStore finds, replaces and deletes records by this
     * value.
     */
    private String url;
    private String size;
    private String desc;
    /**
     * Holds text; "1" is the value DownloadRecordStore writes and queries to mark a record as
     * installed.
     */
    private String installed;

    public DownloadInfo(GameInfoModel infoModel) {
        this.name = infoModel.getName();
        this.logo = infoModel.getLogo();
        this.url = infoModel.getUrl();
        this.packageName = infoModel.getPackage_name();
        this.size = infoModel.getSize();
        this.desc = infoModel.getDesc();
        this.gameId = infoModel.getId();
    }

    public DownloadInfo(GameItemModel infoModel) {
        this.name = infoModel.getName();
        this.logo = infoModel.getLogo();
        this.url = infoModel.getUrl();
        this.packageName = infoModel.getPackage_name();
        this.size = infoModel.getSize();
        this.desc = infoModel.getShort_desc();
        this.gameId = infoModel.getId();
    }

    /**
     * The gift and open-service constructors set no description, so desc stays null for records
     * built from those models.
     */
    public DownloadInfo(GiftItemModel infoModel) {
        this.name = infoModel.getGame_name();
        this.logo = infoModel.getLogo();
        this.url = infoModel.getUrl();
        this.packageName = infoModel.getPackage_name();
        this.size = infoModel.getSize();
        this.gameId = infoModel.getGame_id();
    }

    public DownloadInfo(OpenServiceItemModel infoModel) {
        this.name = infoModel.getGame_name();
        this.logo = infoModel.getGame_logo();
        this.url = infoModel.getGame_url();
        this.packageName = infoModel.getPackage_name();
        this.size = infoModel.getGame_size();
        this.gameId = infoModel.getGame_id();
    }

    /**
     * Argument order follows the table's column order, which readEntity relies on when it reads
     * columns by offset.
     */
    public DownloadInfo(Long id, String gameId, String name, String logo, String packageName, String url, String size, String desc, String installed) {
        this.id = id;
        this.gameId = gameId;
        this.name = name;
        this.logo = logo;
        this.packageName = packageName;
        this.url = url;
        this.size = size;
        this.desc = desc;
        this.installed = installed;
    }

    /**
     * Leaves every field null until setters fill it.
     */
    public DownloadInfo() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getInstalled() {
        return this.installed;
    }

    public void setInstalled(String installed) {
        this.installed = installed;
    }


}
