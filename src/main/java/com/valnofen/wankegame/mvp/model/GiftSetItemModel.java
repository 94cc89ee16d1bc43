/*
 * Read-only gift set row: name, image, description and creation time in Unix seconds as text, with
 * list item type 1.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

/**
 * Gift set row; ctime is Unix seconds.
 */
public class GiftSetItemModel extends BaseItemModel {
    private String id;
    private String name;
    private String img;
    private String desc;
    private String ctime;

    public String getId() { return id; }

    public String getName() { return name; }

    public String getImg() { return img; }

    public String getDesc() { return desc; }

    public String getCtime() { return ctime; }
}
