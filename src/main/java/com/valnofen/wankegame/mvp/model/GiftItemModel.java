/*
 * Gift row with its game's data. The gift_type, end_time and game_type codes are read through
 * boolean helpers, and isOutdate checks end_time against the device clock.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

/**
 * Gift and its game. gift_type 1 claims a code, 2 draws an already claimed code ("tao"), 3 joins a
 * QQ group; rest_rate is 0..100; start_time/end_time are Unix seconds, end_time "0" never expires;
 * game_type 1 is a mobile game (APK), 2 an H5 game; size is in MB.
 */
public class GiftItemModel extends BaseItemModel {
    private String id;
    private String gift_id;
    private String gift_name;
    private String content;
    private int gift_type;
    private int rest_rate;
    private String qq_group_num;
    private String qq_android_key;
    private String start_time;
    private String end_time;
    private String code;
    private String game_id;
    private String game_name;
    private int game_type;
    private String logo;
    private String url;
    private String package_name;
    private String size;

    public String getId() { return id; }

    public String getGift_id() { return gift_id; }

    public String getGift_name() { return gift_name; }

    public String getContent() { return content; }

    /**
     * At most one of isGetGift, isTao and isQQGroup is true, each for its own code 1 to 3; any
     * other code makes all three false.
     */
    public boolean isGetGift() { return gift_type == 1; }

    public boolean isTao() { return gift_type == 2; }

    public boolean isQQGroup() { return gift_type == 3; }

    public int getRest_rate() { return rest_rate; }

    public String getQq_group_num() { return qq_group_num; }

    public String getQq_android_key() { return qq_android_key; }

    public String getStart_time() { return start_time; }

    public String getEnd_time() { return end_time; }

    /**
     * Only the exact text "0" counts, so a null end_time is not never-expiring.
     */
    public boolean isNeverExpires() { return "0".equals(end_time); }

    public boolean isOutdate() {
        // Seconds times 1000 gives milliseconds: end_time "100" becomes 100000 ms, long before any
        // current clock, so the result is true. A null or non-numeric end_time makes parseLong
        // throw NumberFormatException.
        return !isNeverExpires() && Long.parseLong(end_time) * 1000 < System.currentTimeMillis();
    }

    public String getCode() { return code; }

    public String getGame_id() { return game_id; }

    public String getGame_name() { return game_name; }

    /**
     * Code 2, the H5 game, and any other value give false.
     */
    public boolean isMobileGame() { return game_type == 1; }

    public String getLogo() { return logo; }

    public String getUrl() { return url; }

    public String getPackage_name() { return package_name; }

    public String getSize() { return size; }
}
