/*
 * Holds the logged-in user's LoginInfoModel as a process-wide singleton, with an in-memory copy
 * that mirrors the application preferences. Writes and clears update both copies, while reads fall
 * back to preferences whenever the memory copy is null.
 */
package com.valnofen.wankegame.manager;

import android.text.TextUtils;

import com.valnofen.wankegame.LSApplication;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;

public class UserManager {

    private static UserManager instance;
    private LoginInfoModel loginInfo;

    private UserManager() {

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void setLoginInfo(LoginInfoModel loginInfo) {
        this.loginInfo = loginInfo;
        LSApplication.getPreferences().saveLoginInfo(loginInfo);
    }

    public LoginInfoModel getLoginInfo() {
        // A null cache, as after clearLoginInfo or logout, triggers a reload, so each call after
        // clearing reads preferences again until they return a non-null value.
        if (loginInfo == null) {
            loginInfo = LSApplication.getPreferences().getLoginInfo();
        }
        return loginInfo;
    }

    public void clearLoginInfo() {
        this.loginInfo = null;
        LSApplication.getPreferences().clearLoginInfo();
    }

    public boolean hasId() {
        return !TextUtils.isEmpty(getLoginInfo().getId());
    }

    public boolean isAuthenticated() {
        return getLoginInfo().isAuthentic();
    }

    public boolean hasMobile() {
        return !TextUtils.isEmpty(getLoginInfo().getMobile());
    }

    /**
     * Clear the stored login info
     */
    public void logout() {
        this.loginInfo = null;
        LSApplication.getPreferences().clearLoginInfo();
    }
}
