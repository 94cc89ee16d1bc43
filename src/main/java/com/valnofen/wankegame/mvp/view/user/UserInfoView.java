package com.valnofen.wankegame.mvp.view.user;

import com.valnofen.wankegame.mvp.view.base.ToastView;

/**
 * Password change form that supplies the old password, the new one and its confirmation.
 */
public interface UserInfoView extends ToastView {

    String getOldPassword();
    String getNewPassword();
    String getConfirmPassword();

    void onPasswordChanged();
}
