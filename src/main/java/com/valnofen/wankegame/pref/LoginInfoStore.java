/*
 * Stores the signed-in user's LoginInfoModel as one Gson JSON string under the key loginInfo in
 * private SharedPreferences, and parses it back on each read.
 */
package com.valnofen.wankegame.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.util.SpUtils;

/**
 * 用户信息Shared存储
 */
public class LoginInfoStore {
    private static final String TAG = "LSPreference";

    private static final String PREFERENCE_NAME = "xianpipa";

    private SharedPreferences preferences;
    /**
     * One editor, made in the constructor, is reused by save and clear; each writes through
     * SpUtils.applyEditor.
     */
    private SharedPreferences.Editor editor;

    public LoginInfoStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public LoginInfoModel getLoginInfo() {
        String result = preferences.getString("loginInfo", "");
        // A missing key or an empty string yields a fresh LoginInfoModel without parsing.
        if (TextUtils.isEmpty(result)) {
            return new LoginInfoModel();
        } else {
            try {
                return new Gson().fromJson(result, LoginInfoModel.class);
            } catch (Exception e) {
                // JSON that fails to parse likewise yields a fresh model instead of an exception.
                return new LoginInfoModel();
            }
        }
    }

    public void saveLoginInfo(LoginInfoModel userInfo) {
        String result = new Gson().toJson(userInfo);
        editor.putString("loginInfo", result);
        SpUtils.applyEditor(editor);
    }

    public void clearLoginInfo() {
        // After removal, the next getLoginInfo returns a fresh model.
        editor.remove("loginInfo");
        SpUtils.applyEditor(editor);
    }

}
