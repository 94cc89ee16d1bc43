package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseModel;

/**
 * Home banner. type says where a tap leads: 1 game home, 2 gift, 3 news, 4 outside web page;
 * id is the game, gift or article id, or the page URL.
 */
public class BannerItemModel extends BaseModel {
    private String id;
    private String img;
    private int type;

    public String getId() { return id; }

    public String getImg() { return img; }

    public boolean isToGameHome() { return type == 1; }

    public boolean isToGift() { return type == 2; }

    public boolean isToNews() { return type == 3; }

    public boolean isToOutWeb() { return type == 4; }
}
