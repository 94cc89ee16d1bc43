package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseModel;

/**
 * Gift code that was claimed or drawn.
 */
public class GetGiftModel extends BaseModel {
    private String code;

    public String getCode() { return code; }
}
