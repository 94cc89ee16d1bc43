package com.valnofen.wankegame.mvp.view.user;

import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.view.base.ToastView;

/**
 * Login form that supplies account and password and receives the login result.
 */
public interface LoginView extends ToastView {

    void showLoginSuccess(LoginInfoModel loginInfo);

    String getAccount();

    String getPassword();
}
