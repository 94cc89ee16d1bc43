package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

import java.util.List;

/**
 * Game detail (also a hot-search row). game_type 1 is a mobile game (APK), 2 an H5 game; size is
 * in MB, desc is HTML, album holds screenshot URLs.
 */
public class GameInfoModel extends BaseItemModel {
    private String id;
    private String name;
    private String logo;
    private String url;
    private String package_name;
    private String size;
    private String desc;
    private String version;
    private String game_type_name;
    private int game_type;
    private List<String> album;

    public String getId() { return id; }

    public String getName() { return name; }

    public String getLogo() { return logo; }

    public String getUrl() { return url; }

    public String getPackage_name() { return package_name; }

    public String getSize() { return size; }

    public String getDesc() { return desc; }

    public String getVersion() { return version; }

    public String getGame_type_name() { return game_type_name; }

    public boolean isMobileGame() { return game_type == 1; }

    public List<String> getAlbum() { return album; }
}
