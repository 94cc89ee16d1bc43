/*
 * Wraps one screenshot URL, such as an entry of GameInfoModel.getAlbum(), as a list row of item
 * type 1.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

/**
 * One screenshot of a game's album.
 */
public class GameInfoImageItemModel extends BaseItemModel {
    private String image;

    public GameInfoImageItemModel(String image) {
        this.image = image;
    }

    public String getImage() { return image; }
}
