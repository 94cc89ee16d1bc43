package com.valnofen.wankegame.mvp.view.user;

import com.valnofen.wankegame.mvp.view.base.ToastView;

/**
 * Profile edit form that supplies the account, new password and nickname.
 */
public interface UserInfoView extends ToastView {

    String getAccount();
    String getNewPassword();
    String getNickname();

    void onSave();
}
