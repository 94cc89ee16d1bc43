/*
 * Tells subscribers which account change happened, using one of five distinct type strings checked
 * by the is…Event methods, so each event answers true to at most one of them.
 */
package com.valnofen.wankegame.manager.event.object;

import android.text.TextUtils;

public class LoginEvent extends BaseEvent {

    public static final String TYPE_LOGIN_SUCCESS = "type_login_success";

    public static final String TYPE_MODIFY_NICKNAME = "type_modify_nickname";

    public static final String TYPE_MODIFY_INTRODUCTION = "type_modify_introduction";

    public static final String TYPE_LOGOUT = "type_logout";

    public static final String TYPE_UPLOAD_AVATAR = "type_upload_avatar";

    private String mType;

    /**
     * The type is not validated; since TextUtils.equals handles null, a null or unknown type makes
     * every is…Event method return false rather than throw.
     */
    public LoginEvent(String type) {
        this.mType = type;
    }

    public boolean isLoginEvent() {
        return TextUtils.equals(mType, TYPE_LOGIN_SUCCESS);
    }

    public boolean isLogoutEvent() {
        return TextUtils.equals(mType, TYPE_LOGOUT);
    }

    public boolean isModifyNicknameEvent() {
        return TextUtils.equals(mType, TYPE_MODIFY_NICKNAME);
    }

    public boolean isModifyIntroductionEvent() {
        return TextUtils.equals(mType, TYPE_MODIFY_INTRODUCTION);
    }

    public boolean isUploadAvatarEvent() {
        return TextUtils.equals(mType, TYPE_UPLOAD_AVATAR);
    }
}
