/*
 * Server-opening row carrying its game's data; the two transient values are filled on the client,
 * and game_type is read through isMobileGame.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

/**
 * Server opening with its game. online_time is Unix seconds; game_type 1 is a mobile game (APK),
 * 2 an H5 game; game_size is in MB. online_time_stamp (day label) and etagError are set on the
 * client.
 */
public class OpenServiceItemModel extends BaseItemModel {
    private String id;
    private String game_id;
    private String game_name;
    private String game_logo;
    private String game_url;
    private String game_size;
    private String game_type_name;
    private int game_type;
    private String package_name;
    private String server_name;
    private String online_time;
    private String header_name;
    /**
     * transient keeps it out of Java serialization, so a stored copy comes back with null here
     * until setOnline_time_stamp runs again.
     */
    private transient String online_time_stamp;
    /**
     * Also transient, so it reads false after deserialization until set.
     */
    private transient boolean etagError;

    public String getId() { return id; }

    public String getGame_id() { return game_id; }

    public String getGame_name() { return game_name; }

    public String getGame_logo() { return game_logo; }

    public String getGame_url() { return game_url; }

    public String getGame_size() { return game_size; }

    public String getGame_type_name() { return game_type_name; }

    /**
     * game_type 2 and any other value give false.
     */
    public boolean isMobileGame() { return game_type == 1; }

    public String getPackage_name() { return package_name; }

    public String getServer_name() { return server_name; }

    public String getOnline_time() { return online_time; }

    public String getHeader_name() { return header_name; }

    public String getOnline_time_stamp() { return online_time_stamp; }

    public void setOnline_time_stamp(String online_time_stamp) { this.online_time_stamp = online_time_stamp; }

    public boolean isEtagError() { return etagError; }

    public void setEtagError(boolean etagError) { this.etagError = etagError; }
}
