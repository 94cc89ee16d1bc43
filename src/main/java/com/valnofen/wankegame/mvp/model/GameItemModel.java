package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

/**
 * Game row of the lists. game_type 1 is a mobile game (APK), 2 an H5 game; have_gift 1 means it
 * has gifts; size is in MB. etagError is set on the client when a download failed its ETag check.
 */
public class GameItemModel extends BaseItemModel {
    private String id;
    private String game_id;
    private String name;
    private String logo;
    private String url;
    private String package_name;
    private String size;
    private String short_desc;
    private String game_type_name;
    private String pos_image;
    private int game_type;
    private int have_gift;
    private transient boolean etagError;

    public String getId() { return id; }

    public String getGame_id() { return game_id; }

    public String getName() { return name; }

    public String getLogo() { return logo; }

    public String getUrl() { return url; }

    public String getPackage_name() { return package_name; }

    public String getSize() { return size; }

    public String getShort_desc() { return short_desc; }

    public String getGame_type_name() { return game_type_name; }

    public String getPos_image() { return pos_image; }

    public boolean isMobileGame() { return game_type == 1; }

    public boolean haveGift() { return have_gift == 1; }

    public boolean isEtagError() { return etagError; }

    public void setEtagError(boolean etagError) { this.etagError = etagError; }
}
