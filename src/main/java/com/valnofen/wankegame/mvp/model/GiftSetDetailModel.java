package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseModel;

/**
 * Gift set page; desc is HTML.
 */
public class GiftSetDetailModel extends BaseModel {
    private String img;
    private String desc;

    public String getImg() { return img; }

    public String getDesc() { return desc; }
}
