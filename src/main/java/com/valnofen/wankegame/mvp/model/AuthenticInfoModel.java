/*
 * Read-only pair shown by AuthenticView.showAuthenticInfo: the real name and the ID card number.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseModel;

/**
 * Stored real-name verification info.
 */
public class AuthenticInfoModel extends BaseModel {
    private String realname;
    private String idcard;

    public String getRealname() { return realname; }

    public String getIdcard() { return idcard; }
}
