/*
 * Menu entry made through its constructor, not parsed: id is an int chosen by the menu code, name
 * the label, iconResource a drawable resource id.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

/**
 * Entry of the "mine" menu.
 */
public class MineMenuModel extends BaseItemModel {
    private int id;
    private String name;
    private int iconResource;

    public MineMenuModel(int id, String name, int iconResource) {
        this.id = id;
        this.name = name;
        this.iconResource = iconResource;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public int getIconResource() { return iconResource; }
}
