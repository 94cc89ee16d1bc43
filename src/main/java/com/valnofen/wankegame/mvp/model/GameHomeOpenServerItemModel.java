package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

/**
 * Server opening of one game; online_time is Unix seconds.
 */
public class GameHomeOpenServerItemModel extends BaseItemModel {
    private String online_time;
    private String server_name;

    public String getOnline_time() { return online_time; }

    public String getServer_name() { return server_name; }
}
