/*
 * Read-only login data except mobile and authentic, the only values the client can change on a
 * held instance.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseModel;

/**
 * Logged-in user; token_string is the access_token of later requests.
 */
public class LoginInfoModel extends BaseModel {
    private String id;
    private String username;
    private String mobile;
    private String token_string;
    /**
     * False when the response leaves it out, as for any unset boolean field.
     */
    private boolean authentic;

    public String getId() { return id; }

    public String getUsername() { return username; }

    public String getMobile() { return mobile; }

    public void setMobile(String mobile) { this.mobile = mobile; }

    public String getToken_string() { return token_string; }

    public boolean isAuthentic() { return authentic; }

    public void setAuthentic(boolean authentic) { this.authentic = authentic; }
}
