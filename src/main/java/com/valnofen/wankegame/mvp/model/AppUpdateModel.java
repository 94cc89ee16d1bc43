/*
 * Read-only update info; download_url and version_name are the two inputs APPUpdateService.start
 * takes.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseModel;

/**
 * Latest app version offered by the server; size is in MB.
 */
public class AppUpdateModel extends BaseModel {
    private int version_code;
    private String version_name;
    private String size;
    private String desc;
    private String download_url;

    public int getVersion_code() { return version_code; }

    public String getVersion_name() { return version_name; }

    /**
     * A string, so the MB figure must be parsed before any arithmetic.
     */
    public String getSize() { return size; }

    public String getDesc() { return desc; }

    public String getDownload_url() { return download_url; }
}
