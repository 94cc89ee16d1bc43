package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

/**
 * Article row of a game's news list; ctime is Unix seconds.
 */
public class GameHomeNewsItemModel extends BaseItemModel {
    private String id;
    private String type_name;
    private String title;
    private String ctime;

    public String getId() { return id; }

    public String getType_name() { return type_name; }

    public String getTitle() { return title; }

    public String getCtime() { return ctime; }
}
